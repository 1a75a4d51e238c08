/*
 * Holds a color picker's pointer position, its HSV components and the packed ARGB color derived
 * from them. update copies the three components instead of keeping the caller's array.
 */
package app.color;

import android.graphics.Color;

public final class HsvColor {
    private float[] cachedHsv;
    public int color;
    public float pointerX;
    public float pointerY;
    float[] hsv = new float[3];

    public HsvColor(float x, float y, float[] hsv) {
        update(x, y, hsv);
    }

    public final void update(float x, float y, float[] hsv) {
        this.pointerX = x;
        this.pointerY = y;
        this.hsv[0] = hsv[0];
        this.hsv[1] = hsv[1];
        this.hsv[2] = hsv[2];
        // color is recomputed only here, so it always matches the HSV values set by the last
        // update.
        this.color = Color.HSVToColor(this.hsv);
    }

    /**
     * Returns one reused array holding hsv with its value replaced; for example, hsv {120, 0.5, 1}
     * and v 0.2 give {120, 0.5, 0.2}. Each call overwrites the array returned by the previous
     * call, and hsv itself is left unchanged.
     */
    public final float[] withValue(float v) {
        if (this.cachedHsv == null) {
            this.cachedHsv = this.hsv.clone();
        }
        this.cachedHsv[0] = this.hsv[0];
        this.cachedHsv[1] = this.hsv[1];
        this.cachedHsv[2] = v;
        return this.cachedHsv;
    }
}
