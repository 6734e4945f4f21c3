// Part of the Play Games stand-in: who has signed in (SharedPreferences "games_stand_in", so it
// outlives the process like the real account) and, per application, the leaderboard scores and
// achievements the client was given (kept in memory).
package com.google.android.gms.games;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class LocalGames {
    private static final Map<Context, LocalGames> STORES = new WeakHashMap<Context, LocalGames>();

    /** Best submitted score per leaderboard id. */
    public final Map<String, Long> scores = new LinkedHashMap<String, Long>();
    /** Achievement records per id, in the order they were first touched. */
    public final Map<String, AchievementRecord> achievements = new LinkedHashMap<String, AchievementRecord>();

    public static synchronized LocalGames of(Context context) {
        Context app = context.getApplicationContext();
        LocalGames store = STORES.get(app);
        if (store == null) {
            store = new LocalGames();
            STORES.put(app, store);
        }
        return store;
    }

    /** The store of a connected client; calls on a client that is not connected fail as the real ones do. */
    static LocalGames connected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return of(client.getContext());
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("games_stand_in", Context.MODE_PRIVATE);
    }

    AchievementRecord achievement(String id) {
        AchievementRecord record = achievements.get(id);
        if (record == null) {
            record = new AchievementRecord(id);
            achievements.put(id, record);
        }
        return record;
    }

    /**
     * An achievement as the stand-in keeps it. The stand-in knows no console definitions, so every
     * achievement counts as one that a single step unlocks.
     */
    public static final class AchievementRecord implements com.google.android.gms.games.achievement.Achievement {
        public final String id;
        /**
         * Every record starts hidden here, while a Play Games achievement starts in the initial
         * state set for it, which is hidden or revealed.
         */
        public int state = STATE_HIDDEN;
        public int steps;

        AchievementRecord(String id) {
            this.id = id;
        }

        @Override
        public String getAchievementId() {
            return id;
        }

        @Override
        public int getState() {
            return state;
        }

        void setSteps(int newSteps) {
            steps = Math.max(steps, newSteps);
            if (steps >= 1) {
                state = STATE_UNLOCKED;
            }
        }
    }
}
