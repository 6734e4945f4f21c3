// Stand-in for the obfuscated Checkout billing library: org.a.a.a.ah is the billing requests.
// A purchase opens the stand-in store screen (PurchaseScreen) for the flow's request code; its
// result comes back through the activity's onActivityResult.
package org.a.a.a;

import android.content.Intent;

public final class ah {
    ah() {
    }

    public void a(cr sku, String payload, cc flow) {
        flow.activity.startActivityForResult(new Intent(flow.activity, PurchaseScreen.class), flow.requestCode);
    }
}
