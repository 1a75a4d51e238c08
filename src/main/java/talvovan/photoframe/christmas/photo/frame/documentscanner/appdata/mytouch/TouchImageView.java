/*
 * Draws only through one image matrix in MATRIX scale type. fitImage sets that matrix to fit and
 * centre the image whenever the bitmap or view size changes, discarding any pan or zoom. Touches
 * keep a mode, and at each first or second finger down the current matrix is saved. Each move
 * rebuilds the matrix from that saved copy plus the total offset or scale since then, instead of
 * adding up per-move steps.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.mytouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** ImageView that shows its image fitted and centred, then pans with one finger and zooms with two. */
public class TouchImageView extends ImageView {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startSpacing;
    private int mode = NONE;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In MATRIX scale type ImageView draws through the matrix from setImageMatrix, which
        // fitImage and the touch code rely on.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to fit the view and centres it. Waits for a size and an image. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        // E.g. a 1000x500 image in a 400x400 view gets scale min(0.4, 0.8) = 0.4, so it becomes
        // 400x200 and is shifted down by (400 - 200) / 2 = 100.
        float scale = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
        this.matrix.setScale(scale, scale);
        this.matrix.postTranslate((getWidth() - imageWidth * scale) / 2, (getHeight() - imageHeight * scale) / 2);
        setImageMatrix(this.matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.savedMatrix.set(this.matrix);
                this.start.set(event.getX(), event.getY());
                this.mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.savedMatrix.set(this.matrix);
                this.startSpacing = spacing(event);
                // Midpoint of the two fingers at the start; the zoom is anchored there, so that
                // point of the image stays in place.
                this.mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                this.mode = ZOOM;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger of several ends the gesture; the remaining finger does
                // nothing until a new first touch.
                this.mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == DRAG) {
                    this.matrix.set(this.savedMatrix);
                    // Offset from where the finger went down, not from the last move.
                    this.matrix.postTranslate(event.getX() - this.start.x, event.getY() - this.start.y);
                } else if (this.mode == ZOOM) {
                    // Ratio of the current to the starting finger spacing, e.g. 150px over 100px
                    // zooms the saved matrix 1.5 times.
                    float scale = spacing(event) / this.startSpacing;
                    this.matrix.set(this.savedMatrix);
                    this.matrix.postScale(scale, scale, this.mid.x, this.mid.y);
                }
                setImageMatrix(this.matrix);
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
