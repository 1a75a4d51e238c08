// Stand-in for SimpleCropView's CropImageView: holds a bitmap, rotates it by quarter turns, crops its
// centred square and draws that square's outline over the image.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public enum CropMode {
        SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        outline.setColor(Color.WHITE);
    }

    /** Only the square mode is used, and the crop is always square. */
    public void setCropMode(CropMode mode) {
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void rotateImage(RotateDegrees rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** Outlines the square that getCroppedBitmap keeps, where the image shows it. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF square = new RectF(square());
        Rect shown = getDrawable().getBounds();
        Matrix toView = new Matrix();
        toView.setScale(shown.width() / (float) bitmap.getWidth(), shown.height() / (float) bitmap.getHeight());
        toView.postConcat(getImageMatrix());
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        toView.mapRect(square);
        canvas.drawRect(square, outline);
    }

    /**
     * Always crops the bitmap's centred square, while the library crops the frame the user can
     * drag and resize on screen.
     */
    public Bitmap getCroppedBitmap() {
        Rect square = square();
        return Bitmap.createBitmap(bitmap, square.left, square.top, square.width(), square.height());
    }

    /** The bitmap's centred square. */
    private Rect square() {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2, top = (bitmap.getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
