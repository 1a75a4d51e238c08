/*
 * A mutable x,y point used both as a curve knot and as a control point.
 */
package imaging.curve;

public final class CurveKnot {
    public float pointX;
    public float pointY;

    public CurveKnot(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }
}
