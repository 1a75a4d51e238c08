// Stand-in for the support library's SupportMenuInflater (obfuscated ah.g_2): a plain MenuInflater.
package ah;

import android.content.Context;
import android.view.MenuInflater;

public class g_2 extends MenuInflater {
    public g_2(Context context) {
        super(context);
    }
}
