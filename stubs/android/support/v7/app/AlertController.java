// Stand-in for the support library's AlertController, the type of the dialog field y.a
// (n: the positive button, set once the dialog is created), and its AlertParams, the type of the
// builder field z.a (a context, f title, h message, m/n positive text and listener,
// o negative text, u view).
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class AlertController {
    public Button n;

    public static class AlertParams {
        public final Context a;
        public CharSequence f;
        public CharSequence h;
        public CharSequence m;
        public DialogInterface.OnClickListener n;
        public CharSequence o;
        public View u;

        AlertParams(Context context) {
            a = context;
        }

        void apply(android.app.AlertDialog dialog) {
            if (f != null) {
                dialog.setTitle(f);
            }
            if (h != null) {
                dialog.setMessage(h);
            }
            if (m != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, m, n);
            }
            if (o != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, o, (DialogInterface.OnClickListener) null);
            }
            if (u != null) {
                dialog.setView(u);
            }
        }
    }
}
