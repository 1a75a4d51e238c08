/*
 * Applies tone curves to a bitmap: one for all channels and one each for red, green and blue. A
 * null curve becomes the identity pair (0,0) to (255,255). Each process call sorts the knots by x.
 * Each lookup table is built on first use and then reused, and the four tables go to
 * ImageProcessor.applyCurves.
 */
package imaging.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.ImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

import imaging.curve.CurveBuilder;
import imaging.curve.CurveKnot;

public final class CurveFilter implements SubFilter {
    private static String label = "";
    private CurveKnot[] rgbCurve;
    private CurveKnot[] blueCurve;
    private CurveKnot[] redCurve;
    private CurveKnot[] greenCurve;

    private int[] rgbLut;
    private int[] redLut;
    private int[] greenLut;
    private int[] blueLut;

    public CurveFilter(CurveKnot[] rgbCurve, CurveKnot[] redCurve, CurveKnot[] greenCurve, CurveKnot[] blueCurve) {
        // One array is shared by every null curve. Sorting it in place leaves it unchanged, since
        // it is already in order.
        CurveKnot[] defaultCurve = new CurveKnot[]{
                new CurveKnot(0f, 0f),
                new CurveKnot(255f, 255f)};

        if (rgbCurve == null) this.rgbCurve = defaultCurve;
        else this.rgbCurve = rgbCurve;
        if (redCurve == null) this.redCurve = defaultCurve;
        else this.redCurve = redCurve;
        if (greenCurve == null) this.greenCurve = defaultCurve;
        else this.greenCurve = greenCurve;
        if (blueCurve == null) this.blueCurve = defaultCurve;
        else this.blueCurve = blueCurve;
    }

    /**
     * A bubble sort by x that reorders the caller's array in place, e.g. x values 200, 50, 128
     * become 50, 128, 200. Knots with equal x are never swapped.
     */
    private static CurveKnot[] sortKnots(CurveKnot[] knots) {
        if (knots == null) return null;
        for (int i = 0; i < knots.length - 1; i++) {
            int j = 0;
            while (j <= knots.length - 2) {
                if (knots[j].pointX > knots[j + 1].pointX) {
                    CurveKnot temp = knots[j];
                    knots[j] = knots[j + 1];
                    knots[j + 1] = temp;
                }
                j++;
            }
        }
        return knots;
    }

    @Override
    public final Bitmap process(Bitmap input) {
        this.rgbCurve = sortKnots(this.rgbCurve);
        this.redCurve = sortKnots(this.redCurve);
        this.greenCurve = sortKnots(this.greenCurve);
        this.blueCurve = sortKnots(this.blueCurve);
        // The tables are cached, so changing a knot array after the first process call does not
        // affect later output.
        if (this.rgbLut == null) this.rgbLut = CurveBuilder.createLut(this.rgbCurve);
        if (this.redLut == null) this.redLut = CurveBuilder.createLut(this.redCurve);
        if (this.greenLut == null) this.greenLut = CurveBuilder.createLut(this.greenCurve);
        if (this.blueLut == null) this.blueLut = CurveBuilder.createLut(this.blueCurve);
        return ImageProcessor.applyCurves(this.rgbLut, this.redLut, this.greenLut, this.blueLut, input);
    }
}
