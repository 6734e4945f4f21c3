/*
 * Answers the reset-settings broadcast by having the fragment reread every saved color and style
 * through restoreSelections. Broadcasts with any other action are ignored.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbebex.mateinnmoves.SharedIntents;

final class ThemeChangeReceiver extends BroadcastReceiver {
	
	final BoardSettingsFragment owner;
	
	ThemeChangeReceiver(BoardSettingsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if(SharedIntents.ACTION_RESET_SETTINGS.equals(intent.getAction())) {
			owner.restoreSelections();
		}
	}
}
