/*
 * Shared helpers that move tests between screens. afterSplash and backend set up state the app
 * expects from earlier screens, and open builds an activity through its whole start-up.
 * nextStarted and follow read the application's record of started intents, and settle pumps the
 * main looper until a condition holds.
 */
package testkit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moves between screens as Android would: Robolectric records started intents but doesn't follow them. */
public final class Screens {

    /** Most screens show SplashActivity's interstitial on leaving; the launch sets it, so tests that start later do too. */
    public static void afterSplash() {
        SplashActivity.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
    }

    /** Starts the backend stand-in and points the JVM's http proxy at it, as the start does; stop it after the test. */
    public static BackendServer backend() throws IOException {
        BackendServer backend = BackendServer.start(0);
        // System properties hold for the whole JVM, so later http connections go through this
        // server until the properties change.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        return backend;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started (from any context), checked against the expected class. */
    public static Intent nextStarted(Class<? extends Activity> expected) {
        Application app = RuntimeEnvironment.getApplication();
        // Reading the application's shadow catches starts from any context; each call removes the
        // intent it returns, so repeated calls walk the starts in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next started activity as Android would. */
    public static <T extends Activity> T follow(Class<T> expected) {
        return open(expected, nextStarted(expected));
    }

    /** Runs the main looper until work from background threads (network, icons) has arrived. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about five seconds; the sleep gives background threads
        // time to post, and idle runs what they posted.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
