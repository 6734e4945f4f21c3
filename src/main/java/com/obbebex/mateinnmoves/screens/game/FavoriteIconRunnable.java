/*
 * Updates the screen's favorites menu item to match a favorite flag computed by its parent
 * FavoriteCheckRunnable, which posts it to the UI thread after the database lookup.
 */
package com.obbebex.mateinnmoves.screens.game;

import com.obbebex.mateinnmoves.R;

final class FavoriteIconRunnable implements Runnable {

    final FavoriteCheckRunnable parent;

    final boolean favorite;

    FavoriteIconRunnable(FavoriteCheckRunnable favoriteCheckRunnable, boolean isFavorite) {
        super();
        parent = favoriteCheckRunnable;
        favorite = isFavorite;
    }

    @Override
    public void run() {
        // A favorite shows the checked icon with the remove title, and anything else shows the
        // unchecked icon with the add title, so the menu item always offers the opposite action.
        if (favorite) {
            parent.screen.favoritesItem.setIcon(R.drawable.ic_favorite_checked);
            parent.screen.favoritesItem.setTitle(R.string.remove_from_favorites);
        } else {
            parent.screen.favoritesItem.setIcon(R.drawable.ic_favorite_unchecked);
            parent.screen.favoritesItem.setTitle(R.string.add_to_favorites);
        }

    }
}
