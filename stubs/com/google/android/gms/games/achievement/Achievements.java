// Stand-in for Google Play services' Achievements (the type of Games.Achievements) and its
// LoadAchievementsResult.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Achievements {
    Intent getAchievementsIntent(GoogleApiClient apiClient);

    void reveal(GoogleApiClient apiClient, String id);

    void setSteps(GoogleApiClient apiClient, String id, int numSteps);

    PendingResult<LoadAchievementsResult> load(GoogleApiClient apiClient, boolean forceReload);

    void unlock(GoogleApiClient apiClient, String id);

    void increment(GoogleApiClient apiClient, String id, int numSteps);

    /**
     * The library hands back an AchievementBuffer to release after use; here it is a plain
     * Iterable.
     */
    interface LoadAchievementsResult extends Result {
        Iterable<Achievement> getAchievements();
    }
}
