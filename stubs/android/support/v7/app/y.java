// Stand-in for the support library's AlertDialog under its shrunk name y: the dialog the builders
// create, the same class as AlertDialog.
package android.support.v7.app;

import android.content.Context;

public class y extends AlertDialog {
    y(Context context) {
        super(context);
    }
}
