// The start: plays the host's part for the app under Robolectric (see README). It starts the
// backend stand-in as the JVM's http proxy, launches the manifest's launcher activity, lets the
// splash delay pass, starts the activity it asked for, then prints what shows and writes a
// screenshot to target/start-screen.png.
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The proxy port comes from the started server, and these properties send the app's http
        // traffic to it for the rest of the JVM run.
        BackendServer backend = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));

        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent carries an explicit component, which open needs to load the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(launch);
        // Six seconds of main-looper time let the splash screen's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // If the launcher started nothing, the launcher itself is what gets printed and captured.
        if (next != null) {
            activity = open(next);
        }
        // The feed and its icons arrive from background threads and post back to the main thread.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = new ArrayList<>();
            visibleTexts(activity.getWindow().getDecorView(), now);
            // Stops once the visible texts match the previous round, but only from i = 11 on,
            // after about 1.2 s; otherwise it stops after 50 rounds, about 5 s.
            if (i > 10 && now.equals(texts)) {
                break;
            }
            texts = now;
        }
        System.out.println("Showing: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        View root = activity.getWindow().getDecorView();
        // Draws the decor view at its laid-out size; the file path is relative to the working
        // directory, whose target folder must already exist.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        backend.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component in the intent, because the class is loaded by name and must
        // be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void visibleTexts(View view, List<String> out) {
        // isShown is false if the view or any ancestor is not visible, so hidden texts are left
        // out, and empty texts are skipped too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, so two rounds compare equal only if the same texts show in
        // the same order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
