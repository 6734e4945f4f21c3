// Stand-in for the support library's AlertDialog.Builder under its shrunk name z, kept only for
// billing/InventoryListener.java, which fills its AlertParams a directly and shows it with b().
package android.support.v7.app;

import android.content.Context;

public class z extends AlertDialog.Builder {
    public final AlertController.AlertParams a;

    public z(Context context) {
        super(context);
        a = P;
    }

    /** show. */
    public AlertDialog b() {
        return show();
    }
}
