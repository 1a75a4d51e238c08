/*
 * Callback that reports a colour selection as an int position.
 */
package listener;

public interface ColorSelectListener {
    void onColorSelected(int position);
}
