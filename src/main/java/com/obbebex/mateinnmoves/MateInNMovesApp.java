/*
 * Application subclass that sets up process-wide services once at start: crash reporting, the
 * layout mode, the shared Prefs store, the encrypted puzzle database and analytics. It publishes
 * itself through getInstance as soon as it is constructed. It also creates a single UserDatabase
 * lazily on first request.
 */
package com.obbebex.mateinnmoves;

import android.app.Application;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obbebex.mateinnmoves.ui.utils.SecureUtils;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.HashMap;

public class MateInNMovesApp extends Application {
    private static int layoutMode;
    private static UserDatabase gamesHelper;
    private static MateInNMovesApp instance;
    public org.a.a.a.m updateManager;
    private HashMap trackers;

    public MateInNMovesApp(){
        super();
        // Set in the constructor, so getInstance is non-null before onCreate runs.
        instance=this;
    }

    public static MateInNMovesApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        trackers = new HashMap();

        final CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build());

        if (getResources().getBoolean(R.bool.isTablet)) {
                layoutMode = ModeConstants.MODE_2;
        } else {
            layoutMode = ModeConstants.MODE_1;
        }

        Prefs.preferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // Any exception is caught here, including the RuntimeException thrown when the
            // SQLCipher libraries fail to load. Startup then continues, and
            // PuzzleDatabase.getInstance() returns null.
            PuzzleDatabase.initialize(this, SecureUtils.decryptSecret());
        }
        catch (IOException e) {
        }
        catch (Exception e) {
        }

        Tracker mTracker = getTracker(TrackerType.APP_TRACKER);
        mTracker.enableAdvertisingIdCollection(true);
        // The screen name is set for this one hit and then cleared, so later hits from the cached
        // tracker do not carry it.
        mTracker.set("&cd", "app is started");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.set("&cd", null);

        updateManager = new org.a.a.a.m(instance, new EncodedKeyProvider(this));

    }

    public final synchronized Tracker getTracker(TrackerType trackerId) {
        // Trackers are cached per type, including a null result for types other than APP_TRACKER,
        // so the analytics instance is asked at most once per type.
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = null;
            if (trackerId == TrackerType.APP_TRACKER) {
                tracker = analytics.b();
            } 
            if (tracker != null) {
                tracker.enableAdvertisingIdCollection(true);
            }
            trackers.put(trackerId, tracker);
        }
        return (Tracker) trackers.get(trackerId);
    }

    public static synchronized UserDatabase getGamesHelper() {
        // Lazy creation under synchronization gives one UserDatabase per process.
        if (gamesHelper == null) {
            gamesHelper = new UserDatabase(instance);
        }
        return gamesHelper;
    }
}
