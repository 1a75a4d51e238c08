/*
 * Holds process-wide state as public static fields that screens read and write directly; nothing
 * here is synchronized or reset, so values last until overwritten or the process ends.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

public final class AppSettings {

    public static boolean isSaved = false;
    public static Boolean showAds = true;
    public static int frameIndex;
    public static Bitmap backgroundBitmap;
    public static int textColor = Color.BLACK;
    public static String filePath = null;
    public static boolean isLoaded = false;

    public static Bitmap pickedBitmap;
    public static String text;
    public static Typeface typeface;
    public static int backgroundPattern = 1;
    public static int zoomLevel = 1;

    public static Bitmap croppedBitmap = null;

}
