package app.color;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;

import ci.d_2;

public final class CircleColorDrawable extends ColorDrawable {
    private Paint fillPaint = d_2.a().a(Paint.Style.FILL).a(0).a;
    private float strokeWidth;
    private Paint shaderPaint;
    /**
     * strokeWidth is still 0 here; draw sets the real width.
     */
    private Paint strokePaint = d_2.a().a(Paint.Style.STROKE).a(this.strokeWidth).a(-6381922).a;

    public CircleColorDrawable(int color) {
        super(color);

        d_2.a_2 holder = d_2.a();
        Shader shader = d_2.a(26);
        holder.a.setShader(shader);
        this.shaderPaint = holder.a;
    }

    public final void draw(Canvas canvas) {
        canvas.drawColor(0);
        // Sized from the bounds width: 80 gives halfSize 40, stroke 5 and radius 35.
        float halfSize = ((float) getBounds().width()) / 2.0f;
        this.strokeWidth = halfSize / 8.0f;
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint.setColor(getColor());
        // The same radius is drawn three times: the shader layer, the color fill over it, then the
        // outline, so a translucent color lets the shader show through.
        canvas.drawCircle(halfSize, halfSize, halfSize - this.strokeWidth, this.shaderPaint);
        canvas.drawCircle(halfSize, halfSize, halfSize - this.strokeWidth, this.fillPaint);
        canvas.drawCircle(halfSize, halfSize, halfSize - this.strokeWidth, this.strokePaint);
    }

    public final void setColor(int color) {
        super.setColor(color);
        invalidateSelf();
    }
}
