/*
 * Callback that reports a frame selection as an int position.
 */
package listener;

public interface FrameSelectListener {
    void onFrameSelected(int position);
}
