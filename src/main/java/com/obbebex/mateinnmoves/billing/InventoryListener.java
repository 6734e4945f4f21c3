/*
 * Handles the inventory answer for BillingManager. When the "inapp" result has its b flag set, it
 * looks for the unlock product, stores it in the manager and, if a PURCHASED entry has the same
 * id, sets the "was_figures_showed" preference. When the flag is false and the manager is on its
 * first run, it shows a one-button dialog with the billing-not-supported message on the manager's
 * activity.
 */
package com.obbebex.mateinnmoves.billing;

import android.support.v7.app.z;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.Prefs;

import java.util.Collections;
import java.util.Iterator;

import org.a.a.a.bl;
import org.a.a.a.bm;
import org.a.a.a.bn;
import org.a.a.a.by;
import org.a.a.a.bz;
import org.a.a.a.ca;
import org.a.a.a.cr;

final class InventoryListener implements bl {
	final BillingManager manager;

	InventoryListener(BillingManager mgr) {
		manager = mgr;
	}

	@Override
	public final void a(bn products) {
		by.a("inapp");
		bm queryInventoryResult = (bm) products.b.get("inapp");
		if (queryInventoryResult.b) {
			for (Iterator skuIterator = Collections.unmodifiableList(queryInventoryResult.d).iterator(); skuIterator.hasNext();) {
				cr sku = (cr) skuIterator.next();
				ca inapp_InApp_PurchaseState = ca.PURCHASED;
				String skuId = sku.a.b;
				// Scans purchases for one whose id equals this product's id and whose state is
				// PURCHASED; if none matches, purchase is null. Either way the while loop reaches
				// the break after that one scan.
				Iterator it = queryInventoryResult.c.iterator();
				while (true) {
					bz purchase;
					if (it.hasNext()) {
						purchase = (bz) it.next();
						if (!purchase.a.equals(skuId) || purchase.e != inapp_InApp_PurchaseState)
							continue;
					} else {
						purchase = null;
					}
					if (sku.a.b.equals("com.obbebex.mateinnmoves.unlock_all_games_remove_ads")) {
						manager.purchase = sku;
						if (purchase != null) {
							// Only a matching PURCHASED entry sets the preference, and nothing
							// here resets it to false.
							Prefs.putBooleanPref("was_figures_showed", true);
						}
					}
					break;
				}
			}
		} else if (manager.firstRun) {
			String message = manager.activity.getString(R.string.billing_not_supported_message);
			// No dialog is built for an activity that is already finishing.
			if (manager.activity.isFinishing())
				return;
			z builder = new z(manager.activity);
			builder.a.h = message;
			builder.a.m = builder.a.a.getText(android.R.string.ok);
			builder.a.n = null;
			builder.b();
		}
	}
}
