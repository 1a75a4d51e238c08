/*
 * Subclasses supply the size, drawable and drawing. The shared matrix, set by StickerView when it
 * places, drags or scales a sticker, drives both the hit test and the corner points used for the
 * selection box and handles.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Something StickerView draws over its children. The matrix maps the sticker's own coordinates
 * (0,0 to getWidth(),getHeight()) into the view.
 */
public abstract class Sticker {
    public Matrix matrix = new Matrix();

    public abstract Drawable getDrawable();

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * The four corners in view coordinates as x,y pairs: top-left, top-right, bottom-right,
     * bottom-left, then the centre.
     */
    public float[] getMappedPoints() {
        // E.g. a 100x50 sticker translated by (10,20) gives 10,20, 110,20, 110,70, 10,70 and
        // centre 60,45.
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight(), getWidth() / 2f, getHeight() / 2f};
        this.matrix.mapPoints(points);
        return points;
    }

    /** True when the view point (x, y) lies on the sticker, whatever its scale and rotation. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into sticker coordinates. E.g. a sticker scaled by 2 at the origin
        // turns view x 150 into 75, inside a width of 100; the edges count as inside.
        this.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
