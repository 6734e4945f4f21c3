// Stand-in for the support library's AlertDialog: the framework's android.app.AlertDialog, made
// by its Builder from the AlertParams the builder fills.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        final AlertController.AlertParams P;

        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        public Builder setTitle(int titleId) {
            P.title = P.a.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            P.h = P.a.getText(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            P.m = P.a.getText(textId);
            P.n = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            P.negativeText = P.a.getText(textId);
            P.negativeListener = listener;
            return this;
        }

        public Builder setView(View view) {
            P.view = view;
            return this;
        }

        public AlertDialog create() {
            // The dialog takes the framework's default dialog theme rather than the library's
            // AppCompat alert theme.
            AlertDialog dialog = new AlertDialog(P.a);
            P.apply(dialog);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
