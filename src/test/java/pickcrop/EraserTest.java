/*
 * Robolectric tests for the eraser screen. open() puts a cut-out into AppSettings and builds
 * EraserActivity. Its EraserView then gets synthetic touches from stroke() and touch(), while
 * click() presses toolbar buttons and lets the main looper run. The tests check the view's
 * completed paths, its bitmap, its scale, or the croppedBitmap left in AppSettings when done
 * starts FrameFreeLandScapeActivity. open() must run first, because the other helpers use the
 * eraser field it sets.
 */
package pickcrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import photoeditor.EraserView;
import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.EraserActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.FrameFreeLandScapeActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import testkit.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    private static final int RED = 0xFFE02020;
    private static final int BLUE = 0xFF2040E0;
    private EraserActivity eraser;

    /** A photo of `size` with `color` filling left..right-1 x top..bottom-1 and transparent elsewhere. */
    private static Bitmap photo(int size, int color, int left, int top, int right, int bottom) {
        // A new ARGB_8888 bitmap is fully transparent, so only the drawn rectangle is opaque;
        // right and bottom are exclusive, so 20..280 fills columns 20 to 279.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(left, top, right, bottom, paint);
        return bitmap;
    }

    private EraserView open(Bitmap cutOut) {
        // The activity takes its input from these static fields, so they are set before
        // Screens.open builds it.
        AppSettings.backgroundBitmap = cutOut;
        AppSettings.zoomLevel = 1;
        Screens.afterSplash();
        eraser = Screens.open(EraserActivity.class, new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class));
        return eraser.paintView;
    }

    /** A finger stroke on the eraser view; it erases offsetDistance (170 px) above the finger. */
    private void stroke(float... xy) {
        long t = SystemClock.uptimeMillis();
        // Walks the x,y pairs plus one extra pass: the first pair is DOWN, the middle pairs are
        // MOVE, and the extra pass is UP at the last pair, because at is clamped to xy.length - 2.
        // For stroke(75, 250), i = 0 gives DOWN at (75, 250) and i = 2 gives UP at the same point;
        // event times rise with i.
        for (int i = 0; i <= xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int at = Math.min(i, xy.length - 2);
            eraser.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[at], xy[at + 1], 0));
        }
    }

    /** One event of `count` fingers at x0, y0, x1, y1; a pointer action names finger 1. */
    private void touch(int action, int count, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        eraser.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void click(int id) {
        eraser.findViewById(id).performClick();
        // Runs posted and delayed main-thread work up to 400 ms ahead, so the click's effects are
        // in place before the next assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void erasedStrokeSurvivesUndoRedoAndDoneHandsOnTheTrimmedCutOut() {
        // Red covers columns 20..279 and rows 30..269, and the stroke at y 320 erases along y 150
        // from x 100 to 200, inside the red.
        EraserView view = open(photo(300, RED, 20, 30, 280, 270));
        click(R.id.l_eraser);
        stroke(100, 320, 150, 320, 200, 320);
        assertEquals(1, view.completedPaths.size());
        click(R.id.undolayout);
        assertEquals(0, view.completedPaths.size());
        click(R.id.redolayout);
        assertEquals(1, view.completedPaths.size());

        click(R.id.iv_done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.nextStarted(FrameFreeLandScapeActivity.class);
        Bitmap handed = AppSettings.croppedBitmap;
        // The handed bitmap is trimmed to the red's bounds, so its corners are the red's corners
        // (20, 30) and (279, 269). (130, 120) is the erased point (150, 150) shifted by that 20,
        // 30 trim.
        assertEquals(RED, handed.getPixel(0, 0));
        assertEquals(RED, handed.getPixel(handed.getWidth() - 1, handed.getHeight() - 1));
        assertEquals(0, Color.alpha(handed.getPixel(150 - 20, 150 - 30)));
    }

    @Test
    public void autoEraseClearsTheTouchedColourAndUndoRedoStepThroughItsImages() {
        Bitmap photo = photo(300, BLUE, 150, 0, 300, 300);
        // DST_OVER paints red only behind what is already there, which gives an opaque red left
        // half and blue right half.
        new Canvas(photo).drawColor(RED, PorterDuff.Mode.DST_OVER);
        EraserView view = open(photo);
        click(R.id.l_autoerase);
        stroke(75, 250);
        // (10, 290) is far from the touch yet is cleared too, because the whole red area goes
        // while the blue half stays.
        assertEquals(0, Color.alpha(view.bitmap.getPixel(75, 80)));
        assertEquals(0, Color.alpha(view.bitmap.getPixel(10, 290)));
        assertEquals(BLUE, view.bitmap.getPixel(225, 80));

        click(R.id.undolayout);
        assertEquals(RED, view.bitmap.getPixel(75, 80));
        click(R.id.redolayout);
        assertEquals(0, Color.alpha(view.bitmap.getPixel(75, 80)));
        assertEquals(BLUE, view.bitmap.getPixel(225, 80));

        // Clearing the blue as well leaves no opaque pixel before done.
        stroke(225, 250);
        click(R.id.iv_done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.nextStarted(FrameFreeLandScapeActivity.class);
        assertEquals(0, Color.alpha(AppSettings.croppedBitmap.getPixel(0, 0)));
    }

    @Test
    public void liftingOneFingerOfAPinchKeepsTheZoom() {
        EraserView view = open(photo(300, RED, 0, 0, 300, 300));
        // Pointer index 1 is shifted into the action bits, so the POINTER_DOWN and POINTER_UP
        // below refer to the second finger.
        int finger1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, 1, 100, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | finger1, 2, 100, 100, 200, 200);
        // The fingers' span grows from about 141 px (100,100 to 200,200) to about 283 px (50,50 to
        // 250,250), twice as far, hence scale 2.
        touch(MotionEvent.ACTION_MOVE, 2, 50, 50, 250, 250);
        assertEquals(2f, view.currentScale, 0.01f);
        touch(MotionEvent.ACTION_POINTER_UP | finger1, 2, 50, 50, 250, 250);
        touch(MotionEvent.ACTION_MOVE, 1, 60, 60);
        assertEquals(2f, view.currentScale, 0.01f);
    }

    @Test
    public void cropBitmapKeepsEveryOpaqueRowAndColumn() {
        // Opaque columns 10..89 and rows 5..94 give 80 by 90; the second bitmap checks that opaque
        // pixels in row 0 and column 0 are kept.
        Bitmap inner = EraserActivity.cropBitmap(photo(100, RED, 10, 5, 90, 95));
        assertEquals(80, inner.getWidth());
        assertEquals(90, inner.getHeight());

        Bitmap atOrigin = EraserActivity.cropBitmap(photo(100, RED, 0, 0, 50, 60));
        assertEquals(50, atOrigin.getWidth());
        assertEquals(60, atOrigin.getHeight());
        assertEquals(RED, atOrigin.getPixel(0, 0));
    }
}
