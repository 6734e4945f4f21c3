// Stand-in for the support library's AlertDialog.Builder under its shrunk name z (AlertDialog.Builder
// is its subclass): fills the AlertParams a and makes a y (AlertDialog) from them.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class z {
    public final AlertController.AlertParams a;

    public z(Context context) {
        a = new AlertController.AlertParams(context);
    }

    /** setTitle. */
    public z a(int titleId) {
        a.f = a.a.getText(titleId);
        return this;
    }

    /** setMessage. */
    public z b(int messageId) {
        a.h = a.a.getText(messageId);
        return this;
    }

    /** setPositiveButton. */
    public z a(int textId, DialogInterface.OnClickListener listener) {
        a.m = a.a.getText(textId);
        a.n = listener;
        return this;
    }

    /** setNegativeButton(textId, null). */
    public z c(int textId) {
        a.o = a.a.getText(textId);
        return this;
    }

    /** setView. */
    public z a(View view) {
        a.u = view;
        return this;
    }

    /** create. */
    public y a() {
        y dialog = new y(a.a);
        a.apply(dialog);
        return dialog;
    }

    /** show. */
    public y b() {
        y dialog = a();
        dialog.show();
        return dialog;
    }
}
