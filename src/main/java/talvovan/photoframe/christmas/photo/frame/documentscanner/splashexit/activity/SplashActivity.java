/*
 * Shows a full-screen splash layout for six seconds, then opens MainActivity. Meanwhile it starts
 * loading an interstitial ad and shows it only if the ad is ready by then. The ad object is kept
 * in a static field and reloaded each time an ad is closed.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.MainActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity; each onCreate replaces it with a new instance.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Created during construction on the main thread, so posted runnables run on the main looper.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("---", "Ads Loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                Log.e("---", "Ads Close");

                // Starts a new request right after an ad closes, so the shared instance can have
                // another ad ready.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });

        // After 6000 ms, opens MainActivity and finishes this screen. The ad check runs only after
        // that. Leaving the screen before then (back) cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();

                // If the ad has not finished loading within the six seconds, no ad is shown and no
                // later attempt is made here.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }, 6000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and runnable of this handler; here that is
        // only the delayed launch.
        handler.removeCallbacksAndMessages(null);
    }
}
