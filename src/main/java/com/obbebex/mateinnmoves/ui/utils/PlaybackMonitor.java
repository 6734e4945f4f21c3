/*
 * Polls SoundPool ids until each one can be played, then reports it through onStreamEnded and
 * drops it. A silent play that returns a stream id above zero marks the sound as usable, and that
 * test stream is stopped at once. When no ids are left the timer is cancelled, and SoundPlayer
 * starts a new one on the next load.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

abstract class PlaybackMonitor {
	private SoundPool pool;
	final SoundPlayer owner;
	final int checkPeriod;
	ArrayList playingIds;
	Timer timer;
	
	private PlaybackMonitor(SoundPlayer owner, SoundPool soundPool) {
		this.owner = owner;
		this.checkPeriod = 100;
		this.playingIds = new ArrayList();
		this.pool = soundPool;
	}
	
	PlaybackMonitor(SoundPlayer soundPlayer, SoundPool soundPool, byte b) {
		this(soundPlayer, soundPool);
	}

	final synchronized void checkPlaying() {
		ArrayList stoppedSoundIds = new ArrayList();

		for (Iterator iter = playingIds.iterator(); iter.hasNext();) {
			Integer id = (Integer) iter.next();
			// A silent play succeeds only once the sound has finished loading
			int streamId = this.pool.play(id.intValue(), 0.0F, 0.0F, 0, 0, 1.0F);
            if(streamId > 0) {
            	this.pool.stop(streamId);
            	onStreamEnded(id.intValue());
            	stoppedSoundIds.add(id);
            }		
	    }	
		
		// Removal waits until the loop ends, because removing from playingIds mid-iteration would
		// throw ConcurrentModificationException.
		this.playingIds.removeAll(stoppedSoundIds);
		if (this.playingIds.size() == 0) {
			this.timer.cancel();
			this.timer.purge();
		}	
	}
	
	public abstract void onStreamEnded(int soundId);
}
