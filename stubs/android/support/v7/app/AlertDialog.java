// Stand-in for the support library's AlertDialog (also named y, its subclass here, which the
// builders create): the framework's android.app.AlertDialog, with the shrunk field a (the
// controller holding the positive button). Builder is the same builder as z.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialog extends android.app.AlertDialog {
    public final AlertController a = new AlertController();

    protected AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.n = getButton(DialogInterface.BUTTON_POSITIVE);
    }

    public static class Builder extends z {
        public Builder(Context context) {
            super(context);
        }
    }
}
