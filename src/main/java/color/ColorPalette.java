/*
 * Style values taken by the colour dialog builder; DEFAULT is the only one.
 */
package color;

public final class ColorPalette {
    public enum Style { DEFAULT }
}
