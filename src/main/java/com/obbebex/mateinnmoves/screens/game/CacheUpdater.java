/*
 * Posted by FavoritesAdapter.getView on a cache miss; hands the adapter's requested keys, its
 * cache and the adapter itself to UiUtils.loadMissingItems.
 */
package com.obbebex.mateinnmoves.screens.game;

import com.obbebex.mateinnmoves.ui.utils.UiUtils;

final class CacheUpdater implements Runnable {
    final FavoritesAdapter adapter;

    CacheUpdater(FavoritesAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        UiUtils.loadMissingItems(adapter.requestedIds, adapter.puzzleCache, adapter);
    }
}
