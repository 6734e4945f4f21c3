/*
 * Looks for the expert level 2 achievement in a loaded list and, when it is unlocked, reveals and
 * advances expert level 3 on the Games service while saving the level 2 flag locally.
 */
package com.obbebex.mateinnmoves;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements.LoadAchievementsResult;
import com.google.android.gms.games.Games;

final class ExpertLevel2Callback implements ResultCallback {
    /**
     * Holds the context for resource ids and performs saveBoolean.
     */
    final AchievementManager helper;
    final GoogleApiClient client;
    
    ExpertLevel2Callback(AchievementManager helper, GoogleApiClient client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public final void onResult(final Result res) {
        // Fails with ClassCastException if the result is not a LoadAchievementsResult.
        final LoadAchievementsResult data = (LoadAchievementsResult) res;
        for (Achievement achievement : data.getAchievements()) { 
            if (!achievement.getAchievementId().equals(helper.context.getString(R.string.achievement_expert_level_2))) {
                continue;
            }
            // When getState() is STATE_UNLOCKED, the level 3 id is revealed and set to 45 steps,
            // then the level 2 flag is saved.
            if (achievement.getState() == Achievement.STATE_UNLOCKED) {
                Games.Achievements.reveal(client, helper.context.getString(R.string
                        .achievement_expert_level_3));
                Games.Achievements.setSteps(client, helper.context.getString(R.string
                        .achievement_expert_level_3), 45);
                // Written after both service calls are issued; the key matches the one
                // AchievementSyncCallback sets for this id.
                helper.saveBoolean("achievement_expert_level_2_unlocked", true);
            }
            // Stops at the first id match in any state; without a match, nothing happens.
            break;
        }
    }
    
}
