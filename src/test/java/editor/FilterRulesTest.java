package editor;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import filter.FilterProvider;
import imaging.curve.CurveBuilder;
import imaging.curve.CurveKnot;
import imaging.filter.CurveFilter;

import static android.graphics.Color.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterRulesTest {
    private static final int MID = rgb(150, 100, 60), DARK = rgb(30, 30, 30), LIGHT = rgb(220, 220, 220);
    private static final int HALF_SEEN = argb(0x80, 150, 100, 60);

    /** The filtered pixels of MID, DARK, LIGHT and a half-transparent MID. */
    private static int[] apply(Filter filter) {
        Bitmap bitmap = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(new int[]{MID, DARK, LIGHT, HALF_SEEN}, 0, 4, 0, 0, 4, 1);
        int[] out = new int[4];
        filter.processFilter(bitmap).getPixels(out, 0, 4, 0, 0, 4, 1);
        return out;
    }

    private static int spread(int c) {
        return Math.max(red(c), Math.max(green(c), blue(c))) - Math.min(red(c), Math.min(green(c), blue(c)));
    }

    private static CurveKnot[] knots(float... xy) {
        CurveKnot[] knots = new CurveKnot[xy.length / 2];
        for (int i = 0; i < knots.length; i++) {
            knots[i] = new CurveKnot(xy[2 * i], xy[2 * i + 1]);
        }
        return knots;
    }

    @Test
    public void eachProvidedFilterShiftsColoursItsOwnWayAndKeepsAlpha() {
        List<Filter> filters = FilterProvider.getFilters(RuntimeEnvironment.getApplication());
        assertEquals(8, filters.size());
        int[] warm = apply(filters.get(0));
        assertTrue(red(warm[0]) > 150 && blue(warm[0]) < 60);
        assertEquals(100, green(warm[0]), 1);
        int[] cool = apply(filters.get(1));
        assertTrue(red(cool[0]) < 150 && blue(cool[0]) > 60);
        int[] bright = apply(filters.get(2));
        assertEquals(rgb(190, 140, 100), bright[0]);
        assertEquals(WHITE, bright[2] | 0xFF000000);
        int[] contrast = apply(filters.get(3));
        assertTrue(spread(contrast[0]) > 90);
        assertEquals(BLACK, contrast[1]);
        assertEquals(WHITE, contrast[2]);
        int[] vivid = apply(filters.get(4));
        assertTrue(spread(vivid[0]) > 120);
        assertEquals(0, spread(vivid[1]));
        int[] faded = apply(filters.get(5));
        assertTrue(red(faded[1]) > 50 && red(faded[2]) < 220 && spread(faded[0]) < 90);
        int[] grey = apply(filters.get(6));
        assertEquals(0, spread(grey[0]));
        int[] vintage = apply(filters.get(7));
        assertTrue(spread(vintage[0]) < 90 && red(vintage[1]) > blue(vintage[1]));
        for (Filter filter : filters) {
            assertEquals(0x80, alpha(apply(filter)[3]));
        }
    }

    @Test
    public void curveTableFollowsItsKnotsPinsItsEndsAndNeedsTwoKnots() {
        int[] identity = CurveBuilder.createLut(knots(0, 0, 255, 255));
        for (int i = 0; i < 256; i++) {
            assertEquals(i, identity[i], 1);
        }
        int[] lifted = CurveBuilder.createLut(knots(0, 50, 128, 135, 255, 220));
        assertEquals(50, lifted[0]);
        assertEquals(220, lifted[255]);
        assertEquals(135, lifted[128], 2);
        assertThrows(IllegalArgumentException.class, () -> CurveBuilder.createLut(knots(0, 0)));
        assertThrows(NullPointerException.class, () -> CurveBuilder.createLut(null));


        Filter sorted = new Filter(), unsorted = new Filter();
        sorted.addSubFilter(new CurveFilter(null, knots(0, 0, 128, 150, 255, 255), null, null));
        unsorted.addSubFilter(new CurveFilter(null, knots(128, 150, 255, 255, 0, 0), null, null));
        int[] redder = apply(sorted);
        assertTrue(red(redder[0]) > 160);
        assertEquals(100, green(redder[0]));
        assertEquals(60, blue(redder[0]));
        assertArrayEquals("knots in any order", redder, apply(unsorted));
    }
}
