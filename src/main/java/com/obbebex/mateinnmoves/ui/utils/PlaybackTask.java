/*
 * Timer task that runs the monitor's check on the Timer's background thread at each tick.
 */
package com.obbebex.mateinnmoves.ui.utils;

import java.util.TimerTask;

final class PlaybackTask extends TimerTask {
	
	final PlaybackMonitor playbackMonitor;

	PlaybackTask(PlaybackMonitor playbackMonitor) {
		this.playbackMonitor = playbackMonitor;		
	}

	@Override
	public final void run() {
		this.playbackMonitor.checkPlaying();
	}
}
