/*
 * Keeps stickers in a list drawn in order after the children. A touch starts in
 * onInterceptTouchEvent, where startGesture picks a mode from what lies under the down point: the
 * delete handle, the scale/rotate handle, or a sticker body from the top down. The rest of a taken
 * gesture comes to onTouchEvent, which moves a dragged sticker's matrix itself. The handle gesture
 * goes to StickerTouchHandler, which reads the centre and initial fields and writes back through
 * moveListener. At lift the outcome goes to operationListener.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Holds the photo and frame views as children and draws the stickers over them. A touch on a
 * sticker selects and drags it. While the controls are visible, the selected sticker shows a box,
 * a delete handle on its top-left corner and a scale/rotate handle on its bottom-right corner.
 * A touch on no sticker goes to the children, or to the click listener.
 */
public class StickerView extends FrameLayout {
    /**
     * Values of mode, set for each gesture by startGesture and cleared at lift or cancel.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int DELETE = 3;

    public StickerOperationListener operationListener;
    // Read by StickerTouchHandler: the scale/rotate gesture state, all measured at gesture start.
    OnStickerMoveListener moveListener;
    PointF center = new PointF();
    Matrix matrix = new Matrix();
    Matrix initialMatrix = new Matrix();
    /**
     * A distance, not a factor: the pixels from the sticker's centre to the touch. initialAngle is
     * in degrees from calculateAngle.
     */
    float initialScale;
    float initialAngle;

    /**
     * List order is drawing order, so the last added is on top.
     */
    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final StickerTouchHandler touchHandler = new StickerTouchHandler();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 16dp in pixels, e.g. 48 at density 3; the same radius draws the handles and tests touches on
     * them.
     */
    private final float handleRadius;
    /**
     * A drag that never gets farther than this from the down point counts as a click at lift.
     */
    private final int touchSlop;
    /**
     * The selected sticker, or null. It is set by addSticker, selectSticker and a touch on a
     * sticker, and cleared by deselect and delete.
     */
    private Sticker currentSticker;
    private boolean controlsVisible;
    private boolean scalingEnabled;
    private boolean removeOnDelete;
    private int mode = NONE;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Stays true for the rest of the gesture once past the slop, even if the finger comes back.
     */
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handleRadius = 16 * getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.boxPaint.setStyle(Paint.Style.STROKE);
        this.boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        this.boxPaint.setColor(Color.GRAY);
        // The handle gesture copies the rebuilt matrix into the sticker being scaled.
        this.moveListener = new OnStickerMoveListener() {
            @Override
            public void onMatrixChanged(Matrix matrix) {
                // currentSticker is non-null here because startGesture enters the handle gesture
                // only with a selected sticker.
                StickerView.this.currentSticker.matrix.set(matrix);
                invalidate();
            }
        };
    }

    /** Default editing state: scale/rotate and delete handles on, controls shown. */
    public void setup() {
        enableScaling();
        enableRemoveOnDelete();
        setControlsVisible(true);
    }

    public void enableScaling() {
        this.scalingEnabled = true;
    }

    public void enableRemoveOnDelete() {
        this.removeOnDelete = true;
    }

    /**
     * With false, the handles are neither drawn nor hit, yet stickers can still be dragged and
     * clicked.
     */
    public void setControlsVisible(boolean visible) {
        this.controlsVisible = visible;
        invalidate();
    }

    public void deselect() {
        this.currentSticker = null;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void selectSticker(Sticker sticker) {
        this.currentSticker = sticker;
    }

    public Sticker getCurrentSticker() {
        return this.currentSticker;
    }

    /** Centres the sticker with its longer side at half the view's shorter side, and selects it. */
    public void addSticker(Sticker sticker) {
        // E.g. view 1000x800 and sticker 200x100: scale = 800 / 2 / 200 = 2. The translate puts
        // the sticker's centre at (500,400), and scaling about that point gives a 400x200 box
        // centred in the view. The view must be laid out, since this reads its size.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        this.stickers.add(sticker);
        selectSticker(sticker);
        if (this.operationListener != null) {
            this.operationListener.onStickerAdded();
        }
        invalidate();
    }

    /** Called by StickerTouchHandler when the scale/rotate gesture ends. */
    public OnStickerOperationListener getOnStickerOperationListener() {
        // Null when there is no operationListener; otherwise a new wrapper on each call that
        // forwards to onStickerZoomFinished.
        if (this.operationListener == null) {
            return null;
        }
        return new OnStickerOperationListener() {
            @Override
            public void onStickerOperation() {
                StickerView.this.operationListener.onStickerZoomFinished();
            }
        };
    }

    public static float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float calculateAngle(float x1, float y1, float x2, float y2) {
        // Degrees from -180 to 180 from the x axis; with y pointing down, (0,0) to (0,10) gives
        // 90, straight down on screen.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, so stickers and controls are painted over them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : this.stickers) {
            sticker.draw(canvas);
        }
        if (this.controlsVisible && this.currentSticker != null) {
            float[] p = this.currentSticker.getMappedPoints();
            // i = 0, 2, 4, 6 joins each corner to the next, and % 8 closes bottom-left back to
            // top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], this.boxPaint);
            }
            if (this.removeOnDelete) {
                this.handlePaint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], this.handleRadius, this.handlePaint);
            }
            if (this.scalingEnabled) {
                this.handlePaint.setColor(Color.BLUE);
                canvas.drawCircle(p[4], p[5], this.handleRadius, this.handlePaint);
            }
        }
    }

    /** Takes the gesture only when it starts on a handle or a sticker. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the down decides. When it returns true the children never see the gesture and it
        // comes to onTouchEvent here. When it returns false the children get the gesture, and if
        // none takes it, onTouchEvent runs with mode NONE.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && startGesture(event.getX(), event.getY());
    }

    private boolean startGesture(float x, float y) {
        this.mode = NONE;
        if (this.controlsVisible && this.currentSticker != null) {
            float[] p = this.currentSticker.getMappedPoints();
            // The delete handle is tested before the scale handle, so it wins when both lie within
            // one touch. Both are tested before any sticker body.
            if (this.removeOnDelete && calculateDistance(p[0], p[1], x, y) <= this.handleRadius) {
                this.mode = DELETE;
                return true;
            }
            if (this.scalingEnabled && calculateDistance(p[4], p[5], x, y) <= this.handleRadius) {
                // Gesture start for the handle: centre, matrix, and the touch's distance and angle
                // from the centre, e.g. centre (500,400) and touch (600,400) give 100 and 0
                // degrees.
                this.center.set(p[8], p[9]);
                this.initialMatrix.set(this.currentSticker.matrix);
                this.initialScale = calculateDistance(p[8], p[9], x, y);
                this.initialAngle = calculateAngle(p[8], p[9], x, y);
                this.mode = ZOOM;
                return true;
            }
        }
        // The last added sticker is drawn on top, so it is hit first.
        for (int i = this.stickers.size() - 1; i >= 0; i--) {
            if (this.stickers.get(i).contains(x, y)) {
                // Touching a sticker also selects it.
                this.currentSticker = this.stickers.get(i);
                this.mode = DRAG;
                this.downX = this.lastX = x;
                this.downY = this.lastY = y;
                this.moved = false;
                if (this.operationListener != null) {
                    this.operationListener.onStickerTouchedDown();
                }
                invalidate();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.mode == NONE) {
            // Gestures that startGesture did not take go to the FrameLayout's own handling, such
            // as a click listener.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (this.mode == ZOOM) {
                    this.touchHandler.onMove(this, event);
                } else if (this.mode == DRAG) {
                    // Moves by the change since the previous event, e.g. from (100,100) to
                    // (104,97) by (4,-3).
                    this.currentSticker.matrix.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    this.moved |= calculateDistance(this.downX, this.downY, this.lastX, this.lastY) > this.touchSlop;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.mode == ZOOM) {
                    this.touchHandler.onUp(this, event);
                } else if (this.mode == DELETE) {
                    this.stickers.remove(this.currentSticker);
                    this.currentSticker = null;
                    invalidate();
                    if (this.operationListener != null) {
                        this.operationListener.onStickerDeleted();
                    }
                } else if (this.operationListener != null) {
                    if (this.moved) {
                        this.operationListener.onStickerDragFinished();
                    } else {
                        this.operationListener.onStickerClicked(this.currentSticker);
                    }
                }
                this.mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the gesture without telling any listener.
                this.mode = NONE;
                break;
        }
        return true;
    }

    /** Receives the matrix StickerTouchHandler rebuilds during a scale/rotate gesture. */
    interface OnStickerMoveListener {
        void onMatrixChanged(Matrix matrix);
    }

    public interface OnStickerOperationListener {
        void onStickerOperation();
    }

    /**
     * This view calls onStickerAdded from addSticker and onStickerTouchedDown at a down on a
     * sticker body. At lift it calls onStickerDragFinished or onStickerClicked, and
     * onStickerDeleted after a delete-handle touch. onStickerZoomFinished comes through
     * getOnStickerOperationListener.
     */
    public interface StickerOperationListener {
        void onStickerAdded();

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted();

        void onStickerDragFinished();

        void onStickerTouchedDown();

        void onStickerZoomFinished();

        void onStickerFlipped();

        void onDoubleTapped();
    }
}
