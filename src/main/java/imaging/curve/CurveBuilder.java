/*
 * Builds a 256-entry lookup table of output levels 0 to 255 from curve knots. Control points for a
 * smooth curve through the knots come from two tridiagonal solves, one per axis. The path runs
 * from (0,0) to the first knot, through the knots by quadratic segments, then to (255,255).
 * Lollipop and later sample the path with PathInterpolator, and older versions walk it with
 * PathMeasure. Both pin the two ends, then round and clamp every entry.
 */
package imaging.curve;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.view.animation.PathInterpolator;

public final class CurveBuilder {
    /**
     * Rounds and clamps each value, e.g. 300.2 to 255, -4 to 0 and 127.6 to 128. It reads exactly
     * 256 entries.
     */
    private static int[] clampToLut(float[] values) {
        int[] result = new int[256];
        for (int i = 0; i < 256; i++) {
            if (values[i] > 255) result[i] = 255;
            else if (values[i] < 0) result[i] = 0;
            else result[i] = Math.round(values[i]);
        }
        return result;
    }

    /**
     * Knots are used in array order. CurveFilter sorts them by x before calling.
     */
    public static int[] createLut(CurveKnot[] knots) {
        if (knots == null) throw new NullPointerException("Knots cannot be null");
        if (knots.length - 1 <= 0) throw new IllegalArgumentException("Atleast two points are required");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return buildPathLut(knots);
        else return buildMeasuredLut(knots);
    }

    private static float[] solveTridiagonal(float[] rhs) {
        // Solves a tridiagonal system for one of coordinates (x or y) of
        // first Bezier control points.
        int n = rhs.length;

        float[] x = new float[n];
        float[] tmp = new float[n];
        // Off-diagonals are 1; the diagonal is 2 on the first row, 4 inside and 3.5 on the last.
        float b = 2.0f;
        x[0] = rhs[0] / b;

        int i;
        // For example, with n of 2 the diagonals are 2, then 3.5 - 0.5 = 3. So x[1] = (rhs[1] -
        // rhs[0] / 2) / 3, and back substitution takes half of x[1] from x[0].
        for (i = 1; i < n; i++) {
            tmp[i] = 1 / b;
            b = (i < (n - 1) ? 4.0F : 3.5F) - tmp[i];
            x[i] = (rhs[i] - x[i - 1]) / b;
        }

        // Back substitution; with n of 1 neither loop runs and rhs[0] / 2 comes back.
        for (i = 1; i < n; i++)
            x[n - i - 1] -= tmp[n - i] * x[n - i];

        return x;
    }

    private static int[] buildPathLut(CurveKnot[] knots) {
        CurveKnot[] controlPoints = computeControlPoints(knots);
        Path path = new Path();

        // Dividing by 255 fits the path to the unit square PathInterpolator needs, from (0,0) to
        // the (1,1) reached by the last lineTo.
        path.moveTo(0, 0);
        path.lineTo(knots[0].pointX / 255f, knots[0].pointY / 255f);

        path.moveTo(knots[0].pointX / 255f, knots[0].pointY / 255f);

        for (int i = 1; i < knots.length; i++) {
            path.quadTo(
                    controlPoints[i - 1].pointX / 255f,
                    controlPoints[i - 1].pointY / 255f,
                    knots[i].pointX / 255f,
                    knots[i].pointY / 255f
            );
            path.moveTo(knots[i].pointX / 255f, knots[i].pointY / 255f);
        }

        path.lineTo(1, 1);
        path.moveTo(1, 1);

        float[] lut = new float[256];
        // Ask the library to create the LUT for us by sampling at 256 points.
        PathInterpolator interpolator = new PathInterpolator(path);
        for (int i = 0; i < 256; i++) {
            // i / 255 is the x to sample, and the answer is scaled back up, e.g. i of 51 asks for
            // x 0.2.
            lut[i] = interpolator.getInterpolation(i / 255f) * 255f;
        }

        // The ends take the end knots' y, so knots from (0,10) to (255,240) map 0 to 10 and 255 to
        // 240.
        lut[0] = knots[0].pointY;

        lut[255] = knots[knots.length - 1].pointY;


        return clampToLut(lut);
    }

    private static int[] buildMeasuredLut(CurveKnot[] knots) {
        //Create smoothed control points
        CurveKnot[] controlPoints = computeControlPoints(knots);
        Path path = new Path();
        path.moveTo(0f, 0f);

        path.lineTo(knots[0].pointX, knots[0].pointY);

        path.moveTo(knots[0].pointX, knots[0].pointY);


        for (int i = 1; i < knots.length; i++) {
            path.quadTo(
                    controlPoints[i - 1].pointX,
                    controlPoints[i - 1].pointY,
                    knots[i].pointX,
                    knots[i].pointY
            );
            path.moveTo(knots[i].pointX, knots[i].pointY);
        }

        path.lineTo(255, 255);
        path.moveTo(255, 255);


        float[] validValues = new float[256];
        PathMeasure measure = new PathMeasure(path, false);
        // -1 marks the levels that the walk below has not yet reached.
        for (int i = 0; i < 256; i++) validValues[i] = -1;
        {
            float[] coord = new float[]{0f, 0f};
            int lastTouchedX = 0;
            while (true) {
                float length = measure.getLength();
                float target = 0.00f;
                // Walks each contour in steps of 0.08. Whenever the sampled x passes the next
                // unfilled level, that level takes the sampled y. Levels therefore fill in order,
                // at most one per step.
                while (target <= length) {
                    measure.getPosTan(target, coord, null);
                    if ((int) coord[0] > lastTouchedX && lastTouchedX < 256) {
                        lastTouchedX++;
                        validValues[lastTouchedX - 1] = coord[1];
                    }
                    if (lastTouchedX > 255) break;
                    target += 0.08f;
                }
                if (measure.nextContour()) continue;
                else break;
            }
        }

        validValues[0] = knots[0].pointY; // Try to keep it as accurate as possible.
        // 'Fix' invalid values from the
        //start
        for (int i = 0; i < 256; i++) {
            // An unreached level copies the one before it, e.g. levels 10 to 12 after level 9 at
            // 40 all become 40.
            if (validValues[i] == -1) validValues[i] = validValues[i - 1];
        }

        validValues[255] = knots[knots.length - 1].pointY;


        return clampToLut(validValues);
    }

    /**
     * Two knots give one control point a third of the way along, e.g. (0,0) and (255,255) give
     * (85,85), a straight quadratic. More knots need the solve for x and for y.
     */
    private static CurveKnot[] computeControlPoints(CurveKnot[] knots) {
        CurveKnot[] result = new CurveKnot[knots.length - 1];
        if (knots.length - 1 == 1) {
            result[0] = new CurveKnot(
                    (2.0f * knots[0].pointX + knots[1].pointX) / 3.0f,
                    (2.0f * knots[0].pointY + knots[1].pointY) / 3.0f);
            return result;
        }
        int n = knots.length - 1;

        float[] xs = new float[n];
        float[] ys = new float[n];
        
        xs[0] = knots[0].pointX + 2 * knots[1].pointX;
        for (int i = 1; i < n - 1; i++)
            xs[i] = 4 * knots[i].pointX + 2 * knots[i + 1].pointX;
        xs[n - 1] = (8 * knots[n - 1].pointX + knots[n].pointX) / 2.0f;

        xs = solveTridiagonal(xs);

        ys[0] = knots[0].pointY + 2 * knots[1].pointY;
        for (int i = 1; i < n - 1; i++)
            ys[i] = 4 * knots[i].pointY + 2 * knots[i + 1].pointY;
        ys[n - 1] = (8 * knots[n - 1].pointY + knots[n].pointY) / 2.0f;
        ys = solveTridiagonal(ys);

        for (int i = 0; i < n; i++)
            result[i] = new CurveKnot(xs[i], ys[i]);

        return result;
    }
}
