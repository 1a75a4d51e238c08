/*
 * Receives the dialog's colour, as an ARGB int, when its positive button is pressed.
 */
package dialog;

public interface ColorConfirmListener {
    void onColorConfirmed(int color);
}
