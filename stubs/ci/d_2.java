// Stand-in for the colour-picker library's paint builder (obfuscated): a() gives a paint holder,
// a(size) the checkerboard shader drawn under translucent colours.
package ci;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public final class d_2 {
    public static a_2 a() {
        return new a_2();
    }

    /** A size x size tile of four squares, light and dark grey, repeated both ways. */
    public static Shader a(int size) {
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

    /** Paint holder: each setter changes the paint a and returns the holder. */
    public static final class a_2 {
        public Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);

        public a_2 a(Paint.Style style) {
            a.setStyle(style);
            return this;
        }

        public a_2 a(int color) {
            a.setColor(color);
            return this;
        }

        public a_2 a(float width) {
            a.setStrokeWidth(width);
            return this;
        }
    }
}
