/*
 * StickerView calls onMove on each move of a handle gesture and onUp at lift, passing itself.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker;

import android.view.MotionEvent;

/** Drives a gesture on the current sticker of a StickerView. */
public interface OnStickerTouchListener {
    void onMove(StickerView stickerView, MotionEvent event);

    void onUp(StickerView stickerView, MotionEvent event);
}
