/*
 * Turns a drag on a sticker into a combined scale and rotation about the sticker's center, and
 * tells the view's operation listener when the finger lifts. Each move rebuilds the matrix from
 * the matrix saved at gesture start, so changes never pile up across events.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker;

import android.view.MotionEvent;

public final class StickerTouchHandler implements OnStickerTouchListener {

    @Override
    public final void onMove(final StickerView stickerView, final MotionEvent event) {
        // Without a move listener nothing happens, not even the matrix update.
        if (stickerView.moveListener != null) {


            float newDistance = StickerView.calculateDistance(stickerView.center.x, stickerView.center.y, event.getX(), event.getY());
            float newAngle = StickerView.calculateAngle(stickerView.center.x, stickerView.center.y, event.getX(), event.getY());

            // Resetting first makes each move absolute: when newDistance is twice initialScale the
            // sticker is exactly twice its starting size, however many move events came before.
            stickerView.matrix.set(stickerView.initialMatrix);
            stickerView.matrix.postScale(newDistance / stickerView.initialScale, newDistance / stickerView.initialScale, stickerView.center.x, stickerView.center.y);
            stickerView.matrix.postRotate(newAngle - stickerView.initialAngle, stickerView.center.x, stickerView.center.y);

            stickerView.moveListener.onMatrixChanged(stickerView.matrix);
        }
    }

    @Override
    public final void onUp(final StickerView stickerView, final MotionEvent motionEvent) {
        if (stickerView.getOnStickerOperationListener() != null) {
            StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
            listener.onStickerOperation();
        }
    }
}
