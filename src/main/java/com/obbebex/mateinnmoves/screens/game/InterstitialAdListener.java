/*
 * Handles interstitial ad events: closing an ad records the show time, resets the show counter and
 * moves to the next puzzle, while a failed load is retried.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.obbebex.mateinnmoves.Prefs;

final class InterstitialAdListener extends AdListener {

    final ChessBoardFragment screen;

    InterstitialAdListener(ChessBoardFragment screenFragment) {
        super();
        screen = screenFragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        long time = System.currentTimeMillis();
        SharedPreferences.Editor editor = Prefs.preferences.edit();
        editor.putLong("interstitial_show_time", time);
        editor.apply();

        // Resetting the counter to 0 starts the count toward the next interstitial afresh.
        Prefs.putIntPref("interstitial_show_counter", 0);
        screen.loadNextPuzzle();
        // A new request is made right after closing, so the next ad is loading while the user
        // plays.
        screen.loadInterstitialRequest();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The request is retried only when the network is available, and otherwise this failure is
        // left alone.
        if (screen.isNetworkAvailable()) {
            screen.loadInterstitialRequest();
        }
    }
}
