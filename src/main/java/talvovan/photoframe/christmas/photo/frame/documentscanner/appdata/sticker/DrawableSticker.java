/*
 * Takes its size from the drawable's intrinsic size; draw sets the drawable's bounds to that box
 * each time and draws it under the sticker's matrix.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Sticker that draws a drawable at its intrinsic size under the sticker's matrix. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the matrix from applying to whatever the canvas draws next, such
        // as other stickers.
        canvas.save();
        canvas.concat(this.matrix);
        this.drawable.setBounds(0, 0, getWidth(), getHeight());
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }
}
