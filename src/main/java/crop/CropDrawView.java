/*
 * Freehand crop surface. Touches append points to the static points list, and onDraw paints the
 * bitmap and then an open red polyline through those points. keepInside measures the area the
 * points enclose, so the cropping code, which reads the same static list, knows which side to
 * keep.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bitmap at its own size and records the path the finger traces over it. The parent is
 * sized to the bitmap, so view coordinates are bitmap pixels.
 */
public final class CropDrawView extends View {
    /**
     * The traced points in bitmap pixels. Each new view starts a new, empty list, which is what
     * reset relies on; later strokes on the same view continue the same path.
     */
    public static List<PointF> points = new ArrayList<>();
    private Bitmap bitmap;
    private Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropDrawView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        points = new ArrayList<>();
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(5.0f);
        pathPaint.setColor(Color.RED);
    }

    /**
     * Nothing on the crop screen chooses a side, so the inside of the traced path is kept, unless
     * the path (closed back to its first point, as the cropper fills it) encloses no area, e.g. a
     * tap, a straight stroke or one that goes back over itself: its inside would be empty, so the
     * outside, which is the whole photo, is kept instead.
     */
    public static boolean keepInside() {
        // shoelace area of the polygon points..., back to the first point
        float doubleArea = 0.0f;
        // Starting from the last point makes the loop also add the closing edge back to the first.
        // E.g. the triangle (0,0),(10,0),(0,10) sums 0+0+100 = 100, an area of 50, so the inside
        // is kept. The line (0,0),(5,5),(10,10) sums 0, so the outside is kept.
        float prevX = points.get(points.size() - 1).x, prevY = points.get(points.size() - 1).y;
        for (PointF point : points) {
            doubleArea += prevX * point.y - point.x * prevY;
            prevX = point.x;
            prevY = point.y;
        }
        // Doubled area of at least 2 means at least one square pixel enclosed, in either winding
        // direction.
        return Math.abs(doubleArea) >= 2.0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Lifting adds no point, so the next down is joined to the previous stroke's end by a
            // straight segment.
            points.add(new PointF(event.getX(), event.getY()));
            invalidate();
        }
        // True for every event, including down, so the view keeps receiving the moves of the
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        canvas.drawPath(path, pathPaint);
    }
}
