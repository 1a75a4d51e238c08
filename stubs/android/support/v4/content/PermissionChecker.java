// Stand-in for the support library's PermissionChecker, as the Dexter jar calls it: delegates to Context.
package android.support.v4.content;

import android.content.Context;

public class PermissionChecker {
    /**
     * Skips the app-op check, so it never returns PERMISSION_DENIED_APP_OP, unlike the support
     * class.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
