// Stand-in for the support library's AppCompatActivity: the app uses only plain Activity API.
package android.support.v7.app;

import android.app.Activity;

/**
 * No support action bar or delegate, unlike the library's class.
 */
public class AppCompatActivity extends Activity {
}
