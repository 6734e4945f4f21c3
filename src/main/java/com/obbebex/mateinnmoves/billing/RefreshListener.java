/*
 * Re-runs BillingManager.queryInventory on every a(Object) call, and on a(int, Exception) only
 * when the response code is 7.
 */
package com.obbebex.mateinnmoves.billing;

import org.a.a.a.ck;

final class RefreshListener implements ck {
	final BillingManager manager;

	private RefreshListener(BillingManager mgr) {
		manager = mgr;
	}

	@Override
	public final void a(int response, Exception error) {
		if (response == 7)
			manager.queryInventory();
	}

	RefreshListener(BillingManager mgr, byte b) {
		this(mgr);
	}

	@Override public void a(Object o) {
		manager.queryInventory();
	}
}
