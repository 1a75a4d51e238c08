/*
 * Checks StickerView touch rules on the landscape editor, and TextSticker's text fitting on its
 * own. The touch test adds two stickers through the sticker panel, then drags one, selects by
 * tapping, turns and scales with a corner handle, and deletes with a handle. It reads each
 * sticker's mapped points, in which indices 8 and 9 are used as the centre, 0 and 1 as the
 * top-left corner and 4 and 5 as the bottom-right corner. The text test draws a very long text and
 * checks that all ink stays inside the sticker's box.
 */
package editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.FrameFreeLandScapeActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.Sticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.StickerView;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.TextSticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import testkit.Screens;

import static editor.EditorKit.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerRulesTest {

    /**
     * Opens the sticker panel, chooses grid item position and returns the sticker that became
     * current, which is the one just added.
     */
    private static Sticker pick(FrameFreeLandScapeActivity editor, StickerView view, int position) {
        click(editor, R.id.btnSticker);
        GridView grid = editor.findViewById(R.id.gridStickerList);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return view.getCurrentSticker();
    }

    @Test
    public void touchesSelectDragScaleRotateAndDeleteStickers() {
        Screens.afterSplash();
        AppSettings.croppedBitmap = photo(60, 40);
        FrameFreeLandScapeActivity editor = Screens.open(FrameFreeLandScapeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FrameFreeLandScapeActivity.class));
        StickerView view = editor.findViewById(R.id.sticker_view);
        Sticker under = pick(editor, view, 0), top = pick(editor, view, 1);
        float[] p = top.getMappedPoints();
        // side is the width between the top-left and bottom-right corners; cx and cy are the later
        // sticker's centre.
        float cx = p[8], cy = p[9], side = p[4] - p[0];

        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        // Two moves carry the centre by side / 2 in total, which the check below expects, within
        // half a pixel.
        touch(view, MotionEvent.ACTION_MOVE, cx + side / 4, cy);
        touch(view, MotionEvent.ACTION_MOVE, cx + side / 2, cy);
        touch(view, MotionEvent.ACTION_UP, cx + side / 2, cy);
        assertEquals(cx + side / 2, top.getMappedPoints()[8], 0.5);
        // After the move only the first sticker still covers cx - side / 4, while cx + side / 4 is
        // under both, and there the later sticker wins.
        tap(view, cx - side / 4, cy);
        assertSame("only the first sticker is there", under, view.getCurrentSticker());
        tap(view, cx + side / 4, cy);
        assertSame("the later sticker lies on top", top, view.getCurrentSticker());

        p = top.getMappedPoints();
        // r is the distance from the centre to the bottom-right corner.
        float r = (float) Math.hypot(p[4] - p[8], p[5] - p[9]);
        touch(view, MotionEvent.ACTION_DOWN, p[4], p[5]);
        // Dragging that corner to 1.5r straight below the centre turns and scales the sticker
        // about its fixed centre, so the top-left corner ends at 1.5r straight above it.
        touch(view, MotionEvent.ACTION_MOVE, p[8], p[9] + 1.5f * r);
        touch(view, MotionEvent.ACTION_UP, p[8], p[9] + 1.5f * r);
        float[] q = top.getMappedPoints();
        assertArrayEquals("bottom-right handle follows the finger about the centre",
                new float[]{p[8], p[9] - 1.5f * r, p[8], p[9] + 1.5f * r, p[8], p[9]},
                new float[]{q[0], q[1], q[4], q[5], q[8], q[9]}, 0.5f);

        // After the frame button the handles are hidden, so tapping near the top-left corner only
        // selects and does not delete.
        click(editor, R.id.btnFrame);
        // One twentieth of the way from the top-left corner to the centre, inside the sticker next
        // to that corner.
        float tlx = q[0] + (q[8] - q[0]) / 20, tly = q[1] + (q[9] - q[1]) / 20;
        tap(view, tlx, tly);
        assertSame("hidden handles don't delete", top, view.getCurrentSticker());
        touch(view, MotionEvent.ACTION_DOWN, tlx, tly);
        // A press that ends in CANCEL, not in an up, must not delete, which the two taps below
        // confirm.
        touch(view, MotionEvent.ACTION_CANCEL, tlx, tly);
        tap(view, cx - side * 3 / 8, cy - side * 3 / 8);
        assertSame(under, view.getCurrentSticker());
        tap(view, q[8], q[9] + r);
        assertSame("removed only on finger up", top, view.getCurrentSticker());
        // With the later sticker selected by the tap just before, a down and up on the top-left
        // handle removes it and leaves no sticker current.
        touch(view, MotionEvent.ACTION_DOWN, tlx, tly);
        touch(view, MotionEvent.ACTION_UP, tlx, tly);
        assertNull(view.getCurrentSticker());
        // A tap where the removed sticker lay now selects nothing.
        tap(view, q[8], q[9] + r);
        assertNull("deleted sticker no longer hit", view.getCurrentSticker());
    }

    @Test
    public void textStickerFitsItsTextInsideItsBoxAndCutsOverflowWithEllipsis() {
        // 1500 NUL characters each replaced by "Ho " give 4500 characters, far more than the box
        // can hold.
        String text = new String(new char[1500]).replace("\0", "Ho ");
        TextSticker sticker = new TextSticker(RuntimeEnvironment.getApplication());
        sticker.text = text;
        sticker.setTextColor(Color.BLACK);
        // Fitting sets the size and cuts the text before the sticker is moved to (50, 50) and
        // drawn on a 400 by 250 bitmap.
        sticker.fitTextToBounds();
        sticker.matrix.setTranslate(50, 50);
        Bitmap canvas = Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(canvas));
        int top = 250, bottom = 0;
        for (int y = 0; y < 250; y++) {
            for (int x = 0; x < 400; x++) {
                if (Color.alpha(canvas.getPixel(x, y)) > 0) {
                    // Every non-transparent pixel must fall inside the sticker's width and height
                    // from (50, 50).
                    assertTrue("ink at " + x + "," + y,
                            x >= 50 && x < 50 + sticker.getWidth() && y >= 50 && y < 50 + sticker.getHeight());
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Ink spanning more than 100 rows shows the text wraps over many lines rather than
        // shrinking to one.
        assertTrue(bottom - top > 100);
        // The cut text ends with an ellipsis character and is shorter than the input.
        assertTrue(sticker.text.endsWith("\u2026") && sticker.text.length() < text.length());
    }
}
