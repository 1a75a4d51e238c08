/*
 * Robolectric tests for the free-crop screen, each opening CropImgActivity on an opaque 200 px
 * photo. A test traces a path on the crop view and presses done, which must leave the cut-out in
 * AppSettings.backgroundBitmap and start EraserActivity. Other tests press reset or rotate and
 * check the toast, or the crop layout's child count and width.
 */
package pickcrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.CropImgActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.EraserActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import testkit.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCropTest {
    private static final int PHOTO = 0xFF2060C0;
    private CropImgActivity crop;

    @Before
    public void openCropScreen() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // backgroundBitmap is cleared so that done() can only return what this run's done press
        // stored, and clearing started activities keeps nextStarted from finding an older intent.
        AppSettings.pickedBitmap = photo;
        AppSettings.backgroundBitmap = null;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        crop = Screens.open(CropImgActivity.class, new Intent(RuntimeEnvironment.getApplication(), CropImgActivity.class));
    }

    /** Touches the crop view on top (the last one initCropView added), in bitmap pixels. */
    private void trace(float... xy) {
        ViewGroup cropLayout = crop.findViewById(R.id.crop_it);
        View drawView = cropLayout.getChildAt(cropLayout.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        // Pairs become DOWN, then MOVEs, then a final UP at the last pair; a four-corner trace
        // never returns to its start, so closing the shape is left to the crop.
        for (int i = 0; i <= xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int at = Math.min(i, xy.length - 2);
            drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[at], xy[at + 1], 0));
        }
    }

    private Bitmap done() {
        crop.findViewById(R.id.done).performClick();
        // 200 ms of main-looper time lets done's posted work finish before the started activity
        // and the bitmap are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.nextStarted(EraserActivity.class);
        return AppSettings.backgroundBitmap;
    }

    @Test
    public void doneCutsThePhotoAlongTheTracedPathAndOpensTheEraser() {
        trace(20, 20, 200, 20, 200, 200, 20, 200);
        Bitmap cutOut = done();

        // Inside the square the photo's blue stays opaque, while the points further right and
        // further down come out transparent.
        int inside = cutOut.getPixel(110, 110);
        assertEquals(255, Color.alpha(inside));
        assertTrue(Color.blue(inside) > 150 && Color.red(inside) < 80);
        assertEquals(0, Color.alpha(cutOut.getPixel(300, 110)));
        assertEquals(0, Color.alpha(cutOut.getPixel(110, 320)));
    }

    @Test
    public void anOpenPathStartsAtItsFirstPointNotThePhotoCorner() {
        trace(100, 100, 190, 100, 190, 190, 100, 190);
        // (35, 50) is outside the square at 100..190; it would fall inside if the cut had been
        // joined from the photo's corner to the first point.
        assertEquals(0, Color.alpha(done().getPixel(35, 50)));
    }

    @Test
    public void doneWithNoPathAfterResetAsksForACrop() {
        trace(20, 20, 200, 20, 200, 200);
        // Reset discards the traced path, so done has nothing to cut.
        crop.findViewById(R.id.reset).performClick();
        crop.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals("Please Crop it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPathEnclosingNoAreaKeepsTheWholePhotoOutsideIt() {
        // Out and back along y 120 encloses no area, so photo pixels both on and off that line
        // survive.
        trace(40, 120, 260, 120, 40, 120);
        Bitmap cutOut = done();

        assertEquals(PHOTO, cutOut.getPixel(150, 120));
        assertEquals(PHOTO, cutOut.getPixel(160, 200));
    }

    @Test
    public void aStraightStrokeKeepsTheWholePhoto() {
        trace(40, 120, 260, 120);
        assertEquals(PHOTO, done().getPixel(150, 60));
    }

    @Test
    public void oneCropViewThatFitsTheScreenAfterResetAndRotate() {
        ViewGroup cropLayout = crop.findViewById(R.id.crop_it);
        int screenWidth = crop.getResources().getDisplayMetrics().widthPixels;
        assertTrue(cropLayout.getLayoutParams().width <= screenWidth);
        crop.findViewById(R.id.reset).performClick();
        crop.findViewById(R.id.rotate).performClick();
        // Reset and rotate must replace the crop view, not add one beside it.
        assertEquals(1, cropLayout.getChildCount());

        // A tall photo is rotated on a fresh screen, and the crop layout must still fit the screen
        // width.
        AppSettings.pickedBitmap = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
        crop = Screens.open(CropImgActivity.class, new Intent(RuntimeEnvironment.getApplication(), CropImgActivity.class));
        crop.findViewById(R.id.rotate).performClick();
        assertTrue(crop.findViewById(R.id.crop_it).getLayoutParams().width <= screenWidth);
    }
}
