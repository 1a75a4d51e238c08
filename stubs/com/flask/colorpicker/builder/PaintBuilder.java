// Stand-in for the colour-picker library's PaintBuilder: newPaint() gives a paint holder,
// createAlphaPatternShader(size) the checkerboard shader drawn under translucent colours.
package com.flask.colorpicker.builder;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public final class PaintBuilder {
    public static PaintHolder newPaint() {
        return new PaintHolder();
    }

    /** A size x size tile of four squares, light and dark grey, repeated both ways. */
    public static Shader createAlphaPatternShader(int size) {
        Bitmap tile = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        Paint paint = new Paint();
        int half = size / 2;
        canvas.drawColor(0xFFF0F0F0);
        paint.setColor(0xFFC8C8C8);
        canvas.drawRect(0, 0, half, half, paint);
        canvas.drawRect(half, half, size, size, paint);
        return new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    /** Paint holder: each setter changes the paint and returns the holder; build() gives the paint. */
    public static final class PaintHolder {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private PaintHolder() {
        }

        public PaintHolder style(Paint.Style style) {
            paint.setStyle(style);
            return this;
        }

        public PaintHolder color(int color) {
            paint.setColor(color);
            return this;
        }

        public PaintHolder stroke(float width) {
            paint.setStrokeWidth(width);
            return this;
        }

        public Paint build() {
            return paint;
        }
    }
}
