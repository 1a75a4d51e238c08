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

    /**
     * Adds to the static imagePaths without clearing it, so scanning the same folder twice lists
     * its files twice. Files go in reverse listFiles order.
     */
    public static void scanDirectory(File directory) {
        File[] FileList = directory.listFiles();
        if (FileList != null)
            for (int i = FileList.length - 1; i >= 0; --i) {
                String name = FileList[i].toString();
                File tempFile = new File(name);

                Log.d(tempFile.length() + "", tempFile.length() + "");
                // Files of 1024 bytes or less are only logged and left out.
                if (tempFile.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");
                } else if (tempFile.toString().contains(".jpg") ||
                        tempFile.toString().contains(".png") ||
                        tempFile.toString().contains(".jpeg")) {
                    imagePaths.add(name);
                }
            }
        else {
            System.out.println("Empty Folder");
        }
    }
}
