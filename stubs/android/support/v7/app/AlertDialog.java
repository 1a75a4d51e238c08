// Stand-in for the support library's AlertDialog (obfuscated Builder): shows a framework AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    /** The builder's parameters the app writes directly: h is the message. */
    public static class AlertParams {
        public CharSequence h;
    }

    public static class Builder {
        public final AlertParams a = new AlertParams();
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** Title. */
        public Builder a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Negative button. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Creates and shows the dialog with the message in a.h. */
        public android.app.AlertDialog b() {
            builder.setMessage(a.h);
            return builder.show();
        }
    }
}
