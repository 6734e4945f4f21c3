package com.obbebex.mateinnmoves.screens;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.TrackerType;
import com.obbebex.mateinnmoves.screens.activities.ActivityCallbacks;

/**
 * Base fragment class for fragments in this app.
 */
public class BaseFragment extends Fragment implements ActivityCallbacks {
    /**
     * handler is null until onCreate(Bundle) runs. The show methods post through it, so need that
     * call first.
     */
    public Handler handler;
    private boolean mutedOnPause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unmutes only a mute that onResume() set, leaving any mute set elsewhere in place.
        if (mutedOnPause) {
            AudioManager amanager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            amanager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            mutedOnPause = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mutes the system stream only while sound is off in Prefs, and records it so onPause()
        // can undo it.
        if (!Prefs.isSoundEnabled()) {
            AudioManager amanager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

            amanager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
            mutedOnPause = true;
        }
    }

    @Override
    public void onDrawerStateChanged(boolean isAppResumed) {
        // Only a false argument triggers onHidden.
        if (!isAppResumed) onHidden();
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onHidden() {
    }

    /**
     * The show methods post rather than run directly, so the view change happens on a later
     * handler turn.
     */
    public final void showLoading() {
        handler.post(new ShowLoadingRunnable(this));
    }

    public final void showContent() {
        handler.post(new ShowContentRunnable(this));
    }

    public final void showEmpty() {
        handler.post(new ShowEmptyRunnable(this));
    }

    public final boolean hasDetailPane() {
        return getActivity() != null &&
                getActivity().findViewById(com.obbebex.mateinnmoves.R.id.detail_container)
                        != null;
    }

    public final void trackEvent(String category, String action, String label) {
        trackEvent(category, action, label, null);
    }

    public final void trackEvent(String category, String action, String label, Long value) {
        // Tracking is skipped entirely while getActivity() returns null.
        if (getActivity() != null) {
            Tracker tracker =
                    MateInNMovesApp.getInstance().getTracker(TrackerType.APP_TRACKER);
            // The "&cd" value is set for this one event and cleared afterwards, so later hits from
            // this tracker don't carry it.
            tracker.set("&cd", getClass().getSimpleName());
            HitBuilders.EventBuilder eventBuilder =
                    new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label);
            if (value != null) {
                eventBuilder.setValue(value);
            }
            tracker.send(eventBuilder.build());
            tracker.set("&cd", null);
        }
    }

    public final boolean isNetworkAvailable() {
        if (getActivity() == null) return false;
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Needs an active network, both available and connected. Returns false when getActivity()
        // is null.
        return networkInfo != null && networkInfo.isAvailable()
                && networkInfo.isConnected();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops every pending runnable so no queued show call runs afterwards. The null check
        // covers onDestroy() running before onCreate(Bundle).
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
