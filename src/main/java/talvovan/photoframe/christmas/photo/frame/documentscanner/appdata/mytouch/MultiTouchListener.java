/*
 * One listener instance keeps the gesture state in its fields. Down records the raw touch point. A
 * second finger records the starting spacing and scale and switches to pinching. Each move then
 * either adds the raw finger movement to the translation or sets the scale from the spacing ratio.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.mytouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on with one finger and scales it with two, through its translation
 * and scale. A gesture that has pinched only scales until all fingers are lifted.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float startSpacing;
    private float startScale;
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen positions, so moving (or mirroring) the view does not change them.
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                this.pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.startSpacing = spacing(view, event);
                this.startScale = view.getScaleX();
                this.pinching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.pinching) {
                    // Adds the screen movement since the last event, e.g. from raw (100,200) to
                    // (110,195) moves the view by (10,-5).
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - this.lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - this.lastY);
                    this.lastX = event.getRawX();
                    this.lastY = event.getRawY();
                } else if (event.getPointerCount() > 1) {
                    // E.g. scale 1 at a 200px spacing with the fingers now 300px apart gives 1.5,
                    // applied to both axes.
                    float scale = this.startScale * spacing(view, event) / this.startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        // True on down keeps the rest of the gesture coming to this listener.
        return true;
    }

    /** Distance between the first two fingers on screen (the event's positions are in the scaled view). */
    private static float spacing(View view, MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }
}
