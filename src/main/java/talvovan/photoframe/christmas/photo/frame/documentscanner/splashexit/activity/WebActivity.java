/*
 * Shows a web page from AppConfig.blogUrl in a full-screen WebView with JavaScript enabled. http
 * and https links open inside the view, and any other scheme is handed to the system. A load error
 * is shown as a short toast.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.core.AppConfig;
import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

/**
 * Suppresses warnings for the deprecated WebViewClient overloads taking a String URL, which this
 * class overrides.
 */
@SuppressWarnings("deprecation")
public class WebActivity extends AppCompatActivity {

    private WebView privacyPolicyView;

    /**
     * Back closes the screen at once; the WebView's page history is not walked back.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        privacyPolicyView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = privacyPolicyView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        privacyPolicyView.setWebViewClient(new WebViewClient() {
            // Overrides the legacy four-argument error callback even without @Override, and shows
            // the error description as a toast.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay inside this WebView. Any other scheme is handed to the system as
                // an ACTION_VIEW intent; when no app handles it, the tap does nothing.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });
        // blogUrl may already hold the "privacy_link" value applied by SeeMoreAppsActivity from
        // cached JSON; otherwise it keeps AppConfig's own value.
        privacyPolicyView.loadUrl(AppConfig.blogUrl);
    }
}
