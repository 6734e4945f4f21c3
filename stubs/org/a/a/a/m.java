// Stand-in for the obfuscated Checkout billing library: org.a.a.a.m is the billing service client.
// No store is reachable here, so it answers unpaid: the products are listed and none is purchased.
// Only a test's own call to answerPurchased makes it answer with a purchase.
package org.a.a.a;

import android.content.Context;

public class m {
    final Context context;
    final w configuration;

    /** Purchase data and signature the store answers with; null while unpaid. */
    static String purchaseData;
    static String purchaseSignature;

    public m(Context context, w configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    /** For tests only: the store answers with this purchase (JSON) and signature; null, null is unpaid. */
    public static void answerPurchased(String data, String signature) {
        purchaseData = data;
        purchaseSignature = signature;
    }
}
