/*
 * Draws the drawable's color as a circle sized from its bounds. Three paints are stacked at the
 * same radius: an alpha-pattern shader, the fill color, then a fixed outline ring. A translucent
 * color therefore lets the pattern show through, and setColor triggers a redraw.
 */
package app.color;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import com.flask.colorpicker.builder.PaintBuilder;

public final class CircleColorDrawable extends ColorDrawable {
    private Paint fillPaint = PaintBuilder.newPaint().style(Paint.Style.FILL).color(Color.TRANSPARENT).build();
    private float strokeWidth;
    private Paint shaderPaint;
    /**
     * Built while strokeWidth is still 0; draw() sets the real width before every use.
     */
    private Paint strokePaint = PaintBuilder.newPaint().style(Paint.Style.STROKE).stroke(this.strokeWidth).color(-6381922).build();

    public CircleColorDrawable(int color) {
        super(color);

        PaintBuilder.PaintHolder holder = PaintBuilder.newPaint();
        holder.build().setShader(PaintBuilder.createAlphaPatternShader(26));
        this.shaderPaint = holder.build();
    }

    public final void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Sized from the bounds width: 80 gives halfSize 40, stroke 5 and radius 35.
        float halfSize = getBounds().width() / 2.0f;
        this.strokeWidth = halfSize / 8.0f;
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint.setColor(getColor());
        // The centre is (halfSize, halfSize) from the width alone, so on non-square bounds the
        // circle sits in the left square of the bounds.
        canvas.drawCircle(halfSize, halfSize, halfSize - this.strokeWidth, this.shaderPaint);
        canvas.drawCircle(halfSize, halfSize, halfSize - this.strokeWidth, this.fillPaint);
        canvas.drawCircle(halfSize, halfSize, halfSize - this.strokeWidth, this.strokePaint);
    }

    public final void setColor(int color) {
        super.setColor(color);
        // invalidateSelf makes the hosting view redraw the circle with the new fill color.
        invalidateSelf();
    }
}
