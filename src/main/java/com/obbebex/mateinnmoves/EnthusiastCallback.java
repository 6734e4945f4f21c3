/*
 * Inspects a loaded achievement list for the enthusiast entry and, when that one is unlocked,
 * opens up the fanatic achievement on the Games service and saves a local enthusiast flag.
 */
package com.obbebex.mateinnmoves;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements.LoadAchievementsResult;
import com.google.android.gms.games.Games;

final class EnthusiastCallback implements ResultCallback {
    /**
     * Provides the context for both id lookups and the saveBoolean call.
     */
    final AchievementManager helper;
    final GoogleApiClient client;
    
    EnthusiastCallback(AchievementManager helper, GoogleApiClient client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public final void onResult(final Result res) {
        // The cast requires a LoadAchievementsResult; any other Result type throws
        // ClassCastException.
        final LoadAchievementsResult data = (LoadAchievementsResult) res;
        for (Achievement achievement :  data.getAchievements()) {
            if (!achievement.getAchievementId().equals(helper.context.getString(R.string.achievement_enthusiast))) {
                continue;
            }
            // When getState() is STATE_UNLOCKED, the fanatic id is revealed and set to 7 steps, then
            // the enthusiast flag is saved.
            if (achievement.getState() == Achievement.STATE_UNLOCKED) {
                Games.Achievements.reveal(client, helper.context.getString(R.string.achievement_fanatic));
                Games.Achievements.setSteps(client, helper.context.getString(R.string.achievement_fanatic),
                        7);
                helper.saveBoolean("achievement_enthusiast_unlocked", true);
            }
            // Scanning stops at the first enthusiast match even when it is still locked; a list
            // without that id changes nothing.
            break;
        }
    }
    
}
