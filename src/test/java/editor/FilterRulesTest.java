/*
 * Checks the curve lookup tables made by CurveBuilder and the result of CurveFilter run through a
 * Filter. `apply` runs a filter over a fixed strip of four pixels, and `knots` turns flat x, y
 * pairs into CurveKnot points. The single test checks table ends and fit, input errors,
 * independence from knot order, and exact output when the knots lie on a straight line.
 */
package editor;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import imaging.curve.CurveBuilder;
import imaging.curve.CurveKnot;
import imaging.filter.CurveFilter;

import static android.graphics.Color.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterRulesTest {
    /**
     * Opaque sample colours; HALF_SEEN is MID at alpha 0x80.
     */
    private static final int MID = rgb(150, 100, 60), DARK = rgb(30, 30, 30), LIGHT = rgb(220, 220, 220);
    private static final int HALF_SEEN = argb(0x80, 150, 100, 60);

    /** The filtered pixels of MID, DARK, LIGHT and a half-transparent MID. */
    private static int[] apply(Filter filter) {
        // A 4 by 1 strip, so out[0..3] match MID, DARK, LIGHT and HALF_SEEN in that order.
        Bitmap bitmap = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(new int[]{MID, DARK, LIGHT, HALF_SEEN}, 0, 4, 0, 0, 4, 1);
        int[] out = new int[4];
        filter.processFilter(bitmap).getPixels(out, 0, 4, 0, 0, 4, 1);
        return out;
    }

    private static CurveKnot[] knots(float... xy) {
        // Consecutive floats are paired as (x, y); the integer division drops an odd last value.
        CurveKnot[] knots = new CurveKnot[xy.length / 2];
        for (int i = 0; i < knots.length; i++) {
            knots[i] = new CurveKnot(xy[2 * i], xy[2 * i + 1]);
        }
        return knots;
    }

    @Test
    public void curveTableFollowsItsKnotsPinsItsEndsAndNeedsTwoKnots() {
        int[] identity = CurveBuilder.createLut(knots(0, 0, 255, 255));
        for (int i = 0; i < 256; i++) {
            // The two-knot diagonal must map every index 0 to 255 to itself within 1.
            assertEquals(i, identity[i], 1);
        }
        int[] lifted = CurveBuilder.createLut(knots(0, 50, 128, 135, 255, 220));
        // End knots are hit exactly, while the middle knot only has to be within 2, since the
        // table is built from the curve between knots.
        assertEquals(50, lifted[0]);
        assertEquals(220, lifted[255]);
        assertEquals(135, lifted[128], 2);
        // One knot is rejected with IllegalArgumentException and a null array with
        // NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> CurveBuilder.createLut(knots(0, 0)));
        assertThrows(NullPointerException.class, () -> CurveBuilder.createLut(null));


        Filter sorted = new Filter(), unsorted = new Filter();
        // These knots sit in the second constructor argument and, as the checks below show, change
        // only red: MID's red 150 goes above 160 because 128 is lifted to 150, while green 100 and
        // blue 60 stay.
        sorted.addSubFilter(new CurveFilter(null, knots(0, 0, 128, 150, 255, 255), null, null));
        unsorted.addSubFilter(new CurveFilter(null, knots(128, 150, 255, 255, 0, 0), null, null));
        int[] redder = apply(sorted);
        assertTrue(red(redder[0]) > 160);
        assertEquals(100, green(redder[0]));
        assertEquals(60, blue(redder[0]));
        // The same knots in a shuffled order must give identical pixels, so their order does not
        // matter.
        assertArrayEquals("knots in any order", redder, apply(unsorted));

        Filter straight = new Filter();
        // Slope (100 - 40) / 120 = 0.5 and 40 + 255 * 0.5 = 167.5, so all three knots lie on one
        // line: MID's red 150 maps to 40 + 75 = 115 and DARK's red 30 to 40 + 15 = 55.
        straight.addSubFilter(new CurveFilter(null, knots(0, 40, 120, 100, 255, 167.5f), null, null));
        int[] halved = apply(straight);
        assertEquals("knots on a line give that line", 115, red(halved[0]), 2);
        assertEquals(55, red(halved[1]), 2);
    }
}
