// Stand-in for the obfuscated Checkout billing library: org.a.a.a.bz is a purchase, read from the
// store's purchase JSON together with its signature.
package org.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class bz {
    /** Product id (SKU code). */
    public final String a;
    public final ca e;
    /** The signed purchase JSON and its Base64 signature. */
    public final String data;
    public final String signature;

    private bz(String sku, ca state, String data, String signature) {
        this.a = sku;
        this.e = state;
        this.data = data;
        this.signature = signature;
    }

    public static bz a(String data, String signature) throws JSONException {
        JSONObject json = new JSONObject(data);
        return new bz(json.getString("productId"), ca.values()[json.optInt("purchaseState", 0)], data, signature);
    }
}
