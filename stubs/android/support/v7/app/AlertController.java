// Stand-in for the support library's AlertController, here only its AlertParams: what an
// AlertDialog.Builder collects. The fields keep their shrunk names (a context, h message,
// m/n positive text and listener) because billing/InventoryListener.java fills them through
// android.support.v7.app.z; title, negative text and view are only set by the builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class AlertParams {
        public final Context a;
        CharSequence title;
        public CharSequence h;
        public CharSequence m;
        public DialogInterface.OnClickListener n;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        View view;

        AlertParams(Context context) {
            a = context;
        }

        /**
         * Carries only title, message, positive and negative buttons and a view; icons, item lists
         * and a neutral button are not passed on, as they are in the library.
         */
        void apply(android.app.AlertDialog dialog) {
            if (title != null) {
                dialog.setTitle(title);
            }
            if (h != null) {
                dialog.setMessage(h);
            }
            if (m != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, m, n);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (view != null) {
                dialog.setView(view);
            }
        }
    }
}
