// Stand-in for the image-loading library's request options; PRESET is the one the app passes.
package imageoptions;

public final class ImageOptions {
    public static final ImageOptions PRESET = new ImageOptions();
}
