package com.obbebex.mateinnmoves.ui.utils;

import android.media.SoundPool;

/**
 * Marks each sound id the monitor finds loaded as playable for playSound.
 */
final class SoundStopper extends PlaybackMonitor {
	
	final SoundPlayer owner2;
	
	SoundStopper(SoundPlayer soundPlayer, SoundPool soundPool) {
		super(soundPlayer, soundPool, (byte)0);	
		this.owner2 = soundPlayer;	
	}

	@Override
	public void onStreamEnded(int soundId) {
		owner2.stoppedSounds.put(soundId, 0);
	}
}
