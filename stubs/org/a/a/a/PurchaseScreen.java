// Stand-in for the store's purchase screen of the Checkout billing library (no store is reachable
// here). It answers at once: cancelled (response 1) while unpaid; with the purchase and signature
// set by a test's own m.answerPurchased, OK with them.
package org.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (m.purchaseData != null) {
            result.putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", m.purchaseData)
                    .putExtra("INAPP_DATA_SIGNATURE", m.purchaseSignature);
            setResult(RESULT_OK, result);
        } else {
            result.putExtra("RESPONSE_CODE", 1);
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
