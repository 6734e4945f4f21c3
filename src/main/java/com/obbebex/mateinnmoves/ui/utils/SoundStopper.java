/*
 * Concrete monitor that records each sound found playable by putting 0 under its id in the
 * player's stoppedSounds, which playSound requires.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.media.SoundPool;

final class SoundStopper extends PlaybackMonitor {
	
	final SoundPlayer player;
	
	SoundStopper(SoundPlayer soundPlayer, SoundPool soundPool) {
		super(soundPlayer, soundPool, (byte)0);	
		this.player = soundPlayer;	
	}

	@Override
	public void onStreamEnded(int soundId) {
		player.stoppedSounds.put(soundId, 0);
	}
}
