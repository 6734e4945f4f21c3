// Stand-in for the obfuscated Checkout billing library: org.a.a.a.bk is the inventory. It lists the
// requested SKUs and the purchases the stand-in store answers with (none unless a test set one)
// that the configured purchase verifier keeps, and tells the callback on the main thread while the
// checkout is started.
package org.a.a.a;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;

public final class bk {
    private final a_2 checkout;

    bk(a_2 checkout) {
        this.checkout = checkout;
    }

    public bk a(final bo request, final bl callback) {
        final bn products = new bn();
        for (String product : by.a) {
            bm inventory = new bm();
            inventory.b = true;
            for (String code : request.a.get(product)) {
                inventory.d.add(new cr(product, code));
            }
            if (request.b.contains(product) && m.purchaseData != null) {
                try {
                    bz purchase = bz.a(m.purchaseData, m.purchaseSignature);
                    if (request.a.get(product).contains(purchase.a)) {
                        checkout.billing.configuration.b().b(Collections.singletonList(purchase),
                                new ck<List<bz>>() {
                                    @Override
                                    public void a(List<bz> verified) {
                                        inventory.c.addAll(verified);
                                    }

                                    @Override
                                    public void a(int response, Exception error) {
                                    }
                                });
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            products.b.put(product, inventory);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (checkout.started) {
                    callback.a(products);
                }
            }
        });
        return this;
    }
}
