/*
 * Callback that GameTypeItemClickListener hands to the billing client. When invoked, it passes
 * three values to its argument: the dialog's stored purchase, its titleText, and the entry stored
 * under key 0xcafe.
 */
package com.obbebex.mateinnmoves.screens.game;

import org.a.a.a.cc;
import org.a.a.a.cr;

final class PurchaseStarter extends org.a.a.a.aq {
    final GameTypeItemClickListener owner;

    PurchaseStarter(GameTypeItemClickListener ownerRef) {
        owner = ownerRef;
    }

    @Override
    public final void a(org.a.a.a.ah ptp) {
        cr purchase = owner.gameTypesDialog.billing.purchase;
        String titleText = owner.gameTypesDialog.titleText;
        cc billingFlow = (cc) owner.gameTypesDialog.billing.billingClient.a.get(0xcafe);
        // With no entry under that key, it fails at once with IllegalArgumentException instead of
        // passing null on.
        if (billingFlow == null) {
            throw new IllegalArgumentException("Purchase flow doesn't exist. Have you forgotten to create it?");
        }
        ptp.a(purchase, titleText, billingFlow);
    }
}
