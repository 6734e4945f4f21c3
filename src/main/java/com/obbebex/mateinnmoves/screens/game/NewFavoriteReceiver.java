/*
 * Starts RenameTask when the prev/next update broadcast arrives, passing the new id and name from
 * the extras. A missing id extra keeps the current favorite's id, and a missing name passes null.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.obbebex.mateinnmoves.SharedIntents;

final class NewFavoriteReceiver extends BroadcastReceiver {
    final FavoritePuzzleFragment fragment;

    NewFavoriteReceiver(FavoritePuzzleFragment fragment) {
        this.fragment = fragment;
    }

    public final void onReceive(Context context, Intent intent) {
        if (SharedIntents.ACTION_UPDATE_FAVORITE_PUZZLE_PREV_NEXT.equals(intent.getAction())) {
		    new RenameTask(fragment, intent.getLongExtra("EXTRA_NEW_FAVORITE_PUZZLE_ID",
                    fragment.favoritePuzzle.id),
                    intent.getStringExtra("EXTRA_NEW_FAVORITE_PUZZLE_NAME"))
		            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
