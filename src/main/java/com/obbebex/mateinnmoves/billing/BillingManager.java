/*
 * Sets up the in-app purchase client for an activity, asks it about the single unlock product, and
 * holds the result that InventoryListener writes back. The constructor builds the client from the
 * application's shared updateManager, registers a RefreshListener on it, takes the inventory
 * object from it and starts the first query. It then reads and clears a first-run flag in
 * preferences. InventoryListener reads firstRun and activity to decide whether to show its dialog.
 * releaseBilling removes the entry under key 51966 from the client, if there is one, before
 * calling a() on the client.
 */
package com.obbebex.mateinnmoves.billing;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obbebex.mateinnmoves.MateInNMovesApp;

import java.util.Collections;
import java.util.List;

import org.a.a.a.a_2;
import org.a.a.a.bk;
import org.a.a.a.bl;
import org.a.a.a.bo;
import org.a.a.a.by;
import org.a.a.a.cc;
import org.a.a.a.cr;
import org.a.a.a.m;

public final class BillingManager {

  private bl purchaseListener = new InventoryListener(this);
  public a_2 billingClient;
  private bk  inventory;

  /**
   * Stays null until InventoryListener finds the unlock product in an inventory answer and stores
   * it here.
   */
  public cr purchase;
  /**
   * True only when "is_first_run" in the "helper_status" preferences was absent or still true at
   * construction time.
   */
  boolean               firstRun;
  Activity activity;

  public BillingManager(Activity activity) {
    this.activity = activity;
    final m billing = MateInNMovesApp.getInstance().updateManager;
    billingClient = new a_2(activity, billing);
    billingClient.b();
    final RefreshListener listener = new RefreshListener(this, (byte) 0);
    billingClient.a(listener);
    inventory = billingClient.c();
    queryInventory();
    SharedPreferences prefs = MateInNMovesApp.getInstance().getSharedPreferences("helper_status", 0);
    firstRun = prefs.getBoolean("is_first_run", true);
    // Cleared right after reading, so every later BillingManager sees false; the value for this
    // instance is already held in firstRun.
    prefs.edit().putBoolean("is_first_run", false).apply();
  }

  public final void queryInventory() {
    final bo queryRequest = new bo();
    queryRequest.b.addAll(by.a);
    // The loop runs once, for the single unlock product id, and adds that id to the list the
    // request keeps under "inapp".
    for (String sku : Collections.singletonList("com.obbebex.mateinnmoves.unlock_all_games_remove_ads")) {
      by.a("inapp");
      List skus = (List) queryRequest.a.get("inapp");
      skus.add(sku);
    }
    inventory.a(queryRequest, purchaseListener);
  }

  public final void releaseBilling() {
    a_2 billingClient = this.billingClient;
    // Remove and cancel the pending entry stored under key 51966 before stopping the client
    cc pending = (cc) billingClient.a.get(51966);
    if (pending != null) {
      billingClient.a.delete(51966);
      pending.a();
    }
    this.billingClient.a();
  }
}
