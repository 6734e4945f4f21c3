/*
 * Searches a loaded achievement list for the national master level 1 entry and, when it is
 * unlocked, reveals and advances national master level 2 on the Games service and keeps a local
 * level 1 flag.
 */
package com.obbebex.mateinnmoves;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements.LoadAchievementsResult;
import com.google.android.gms.games.Games;

final class NationalMasterLevel1Callback implements ResultCallback {
    final AchievementManager helper;
    /**
     * Client used for both Games.Achievements calls; captured at construction.
     */
    final GoogleApiClient client;
    
    NationalMasterLevel1Callback(AchievementManager helper, GoogleApiClient client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public final void onResult(final Result res) {
        // Only a LoadAchievementsResult is accepted; any other Result fails the cast with
        // ClassCastException.
        final LoadAchievementsResult data = (LoadAchievementsResult) res;
        for (Achievement achievement : data.getAchievements()) { 
            // Skips every entry whose id differs from the national master level 1 resource string.
            if (!achievement.getAchievementId().equals(helper.context.getString(R.string.achievement_national_master_level_1))) {
                continue;
            }
            // When getState() is STATE_UNLOCKED, the level 2 id is revealed and set to 10 steps,
            // then the level 1 flag is saved.
            if (achievement.getState() == Achievement.STATE_UNLOCKED) {
                Games.Achievements.reveal(client, helper.context.getString(R.string
                        .achievement_national_master_level_2));
                Games.Achievements.setSteps(client, helper.context.getString(R.string
                        .achievement_national_master_level_2), 10); 
                helper.saveBoolean("achievement_national_master_level_1_unlocked", true);
            }
            // The scan ends at the first id match even if it is locked; a list lacking the id
            // leaves everything unchanged.
            break;
        }

    }
    
}
