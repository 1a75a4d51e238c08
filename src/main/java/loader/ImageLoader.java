/*
 * Each displayImage call tags the view with the URL and starts its own thread to open the URL and
 * decode the stream. The bitmap is then posted through a Handler on the main looper and set only
 * if the view's tag still holds that URL.
 */
package loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from http URLs into ImageViews: the download and decode run on a new thread, the
 * bitmap is set on the main thread.
 */
public class ImageLoader {
    Handler handler;

    public ImageLoader(Context context) {
        // The context's main looper, so posted work runs on the UI thread, where ImageView may be
        // changed.
        handler = new Handler(context.getMainLooper());
    }

    public void displayImage(final String url, final ImageView imageView) {
        // A recycled view may be rebound before its earlier download ends; the tag keeps only the
        // latest URL's image.
        imageView.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    final Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    connection.disconnect();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // E.g. a view bound to A and then B drops A's bitmap even if A's
                            // download finishes last.
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // On failure nothing is posted, so the view keeps what it already shows.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
