/*
 * Collects image file paths from one directory, not recursively, into the static imagePaths list
 * shared with other code; nothing here clears that list, so repeated scans append duplicates.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public final class ImageScanner {
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    private Context context;

    public ImageScanner(final Context context) {
        this.context = context;
    }

    public static void scanDirectory(File directory) {
        // listFiles returns null when the path is not a readable directory; that case only prints
        // a message.
        File[] files = directory.listFiles();
        if (files != null)
            for (int i = files.length - 1; i >= 0; --i) {
                String name = files[i].toString();
                File file = new File(name);

                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or less are only logged, never added. Matching is a
                // case-sensitive substring test anywhere in the path, so a name ending in .JPG is
                // skipped.
                if (file.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");
                } else if (file.toString().contains(".jpg") ||
                        file.toString().contains(".png") ||
                        file.toString().contains(".jpeg")) {
                    imagePaths.add(name);
                }
            }
        else {
            System.out.println("Empty Folder");
        }
    }
}
