/*
 * Callback told of each change while picking, with the colour as an ARGB int.
 */
package color;

public interface ColorChangeListener {
    void onColorChanged(int color);
}
