/*
 * Plays sounds through a SoundPool limited to one stream at a time. loadSound registers each new
 * id with the monitor and starts a 100 ms polling Timer when it is the only pending id. Once
 * SoundStopper marks the id with 0, playSound plays it at the music stream's current volume
 * fraction.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public final class SoundPlayer {

	private SoundPool soundPool;
	private Activity activity;
	private PlaybackMonitor streamMonitor;
	private static final Integer ZERO = 0;
	Map stoppedSounds = new HashMap();

	public SoundPlayer(Activity activity) {
		this.activity = activity;
		this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		this.streamMonitor = new SoundStopper(this, soundPool);
	}
	
	public final int loadSound(int resId) {
		boolean active = false;
		int soundId = soundPool.load(activity, resId, 1);
		PlaybackMonitor monitor = this.streamMonitor;
		synchronized (monitor) {
			monitor.playingIds.add(soundId);
			active = monitor.playingIds.size() == 1;
		}
		// The first pending sound starts the polling timer
		if (active) {
			monitor.timer = new Timer();
			PlaybackTask task = new PlaybackTask(monitor);
			monitor.timer.scheduleAtFixedRate(task, 0L, 100L);
		}
		return soundId;
	}
	
	public final void playSound(int soundId) {
		// Until the id is marked, get returns null and the call is skipped. The == test works
		// because boxing 0 yields the cached Integer instance, which is the same one ZERO holds.
		if (stoppedSounds.get(soundId) == ZERO) {
			AudioManager mngr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// The cast comes before the division, so a volume of 7 out of 15 gives about 0.47
			// rather than 0.
			float volume = (float) mngr.getStreamVolume(AudioManager.STREAM_MUSIC) / mngr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			this.soundPool.play(soundId, volume, volume, 1, 0, 1.0F);
		}
	}
}
