/*
 * Builds the effect list afresh on each call, as new Filter objects from the photofilters library.
 * knots turns flat x,y pairs into CurveKnot arrays for CurveFilter, and filter bundles one or more
 * sub-filters into a Filter. The list order is the order in which the effects are offered.
 */
package filter;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

import java.util.ArrayList;
import java.util.List;

import imaging.curve.CurveKnot;
import imaging.filter.BrightnessFilter;
import imaging.filter.ContrastFilter;
import imaging.filter.CurveFilter;
import imaging.filter.SaturationFilter;

/**
 * The effects offered after the "none" thumbnail, in strip order.
 */
public final class FilterProvider {

    public static List<Filter> getFilters(Context context) {
        List<Filter> filters = new ArrayList<>();
        // warm: more red, less blue
        filters.add(filter(new CurveFilter(null, knots(0, 0, 128, 150, 255, 255), null, knots(0, 0, 128, 108, 255, 235))));
        // cool: more blue, less red
        filters.add(filter(new CurveFilter(null, knots(0, 0, 128, 110, 255, 240), null, knots(0, 10, 128, 150, 255, 255))));
        // bright
        filters.add(filter(new BrightnessFilter(40)));
        // contrast
        filters.add(filter(new ContrastFilter(1.4f)));
        // vivid
        filters.add(filter(new SaturationFilter(1.6f), new ContrastFilter(1.1f)));
        // faded: lifted blacks, lowered whites, softer colour
        filters.add(filter(new CurveFilter(knots(0, 50, 128, 135, 255, 220), null, null, null), new SaturationFilter(0.6f)));
        // black and white
        filters.add(filter(new SaturationFilter(0f), new ContrastFilter(1.2f)));
        // vintage: sepia-like tint on a faded grey
        filters.add(filter(new SaturationFilter(0.3f), new CurveFilter(knots(0, 30, 255, 230), knots(0, 20, 128, 150, 255, 255), null, knots(0, 0, 128, 100, 255, 200))));
        return filters;
    }

    private static Filter filter(SubFilter... subFilters) {
        Filter filter = new Filter();
        // Sub-filters are added in argument order, e.g. vivid gets saturation before contrast.
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }

    /**
     * Pairs of x, y on the 0..255 scale.
     */
    private static CurveKnot[] knots(float... xy) {
        // Integer division drops an unpaired last value, e.g. five values give two knots.
        CurveKnot[] knots = new CurveKnot[xy.length / 2];
        for (int i = 0; i < knots.length; i++) {
            knots[i] = new CurveKnot(xy[2 * i], xy[2 * i + 1]);
        }
        return knots;
    }
}
