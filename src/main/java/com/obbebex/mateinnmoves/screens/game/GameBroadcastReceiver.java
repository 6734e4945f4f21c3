/*
 * Routes local broadcasts to the game screen: settings changes re-apply settings, favorite updates
 * reload the favorites state, and error reports show a thank-you message.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;

final class GameBroadcastReceiver extends BroadcastReceiver {

    final ChessBoardFragment screen;

    GameBroadcastReceiver(ChessBoardFragment ChessBoardFragment) {
        super();
        this.screen = ChessBoardFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The three checks are separate ifs rather than else-ifs, so each action is matched on its
        // own, and an action matching none of them is ignored.
        if (SharedIntents.ACTION_SETTINGS_UPDATED.equals(intent.getAction())) {
            screen.applySettings();
        }
        if (SharedIntents.ACTION_UPDATE_FAVORITE_MENU_ITEM.equals(intent.getAction())) {
            screen.loadFavorites();
        }
        if (SharedIntents.ACTION_ERROR_REPORT.equals(intent.getAction())) {
            // A sent report from ReportErrorSendListener arrives here, and the thanks message is
            // shown on the board screen rather than in the dialog.
            ChessBoardFragment.showMessage(screen, screen.getString(R.string.thanks_for_your_feedback));
        }
    }
}
