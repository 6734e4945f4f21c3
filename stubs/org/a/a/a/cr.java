// Stand-in for the obfuscated Checkout billing library: org.a.a.a.cr is a product (SKU) listed by
// the store; cr.Id stands in for its unnamed id type (product type a, code b).
package org.a.a.a;

public final class cr {
    public final Id a;

    cr(String product, String code) {
        a = new Id(product, code);
    }

    public static final class Id {
        public final String a;
        public final String b;

        Id(String product, String code) {
            this.a = product;
            this.b = code;
        }
    }
}
