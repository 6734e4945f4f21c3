/*
 * Turns a loaded list of Games achievements into local boolean flags and then starts the unlock
 * pass. onResult walks every entry, skips those not unlocked, and matches each id against twelve
 * achievement string resources. For each match it saves a key of the form
 * achievement_<name>_unlocked through the helper. After the loop it sets first_run to false, and
 * only then calls unlockAchievements with the values captured at construction, so every flag write
 * has been issued before that call starts. The four fields are set once in the constructor and
 * never changed.
 */
package com.obbebex.mateinnmoves;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements.LoadAchievementsResult;

/**
 * Records locally which achievements the result reports as STATE_UNLOCKED. It then hands client,
 * wasSolved and movesCount on to unlockAchievements.
 */
final class AchievementSyncCallback implements ResultCallback {
    /**
     * Supplies the context used for resource lookups and performs the saveBoolean and
     * unlockAchievements calls.
     */
    final AchievementManager helper;
    final GoogleApiClient client;
    /**
     * Neither this nor movesCount is read while matching; both pass through unchanged to
     * unlockAchievements.
     */
    final boolean wasSolved;
    final int movesCount;
    
    AchievementSyncCallback(AchievementManager helper, GoogleApiClient client, boolean wasSolved, int movesCount) {
        this.helper = helper;
        this.client = client;
        this.wasSolved = wasSolved;
        this.movesCount = movesCount;
    }
    
    @Override
    public final void onResult(final Result res) {
        // The result must be a LoadAchievementsResult; any other type throws ClassCastException here.
        final LoadAchievementsResult data = (LoadAchievementsResult) res;
        for (Achievement achievement : data.getAchievements()) {
            // Entries in any other state leave their flag untouched. Flags are only ever set to
            // true here, never cleared.
            if (achievement.getState() != Achievement.STATE_UNLOCKED) {
                continue;
            }
            // Shadows the field with the same reference, only to shorten the chain of comparisons
            // below.
            AchievementManager helper = this.helper;
            String achievementId = achievement.getAchievementId();
            // Ids are compared in this fixed order and the first equal resource string wins; an
            // unlocked id equal to none of the twelve saves nothing. Example: an unlocked entry
            // whose id equals achievement_expert_level_2 fails seven comparisons, matches the
            // eighth, and sets achievement_expert_level_2_unlocked to true.
            if (achievementId.equals(helper.context.getString(R.string.achievement_rising_star))) {
                helper.saveBoolean("achievement_rising_star_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_enthusiast))) {
                helper.saveBoolean("achievement_enthusiast_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_beginner_level_1))) {
                helper.saveBoolean("achievement_beginner_level_1_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_beginner_level_2))) {
                helper.saveBoolean("achievement_beginner_level_2_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_master_level_1))) {
                helper.saveBoolean("achievement_master_level_1_unlocked",true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_master_level_2))) {
                helper.saveBoolean("achievement_master_level_2_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_expert_level_1))) {
                helper.saveBoolean("achievement_expert_level_1_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_expert_level_2))) {
                helper.saveBoolean("achievement_expert_level_2_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_national_master_level_1))) {
                helper.saveBoolean("achievement_national_master_level_1_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_national_master_level_2))) {
                helper.saveBoolean("achievement_national_master_level_2_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_senior_master_level_1))) {
                helper.saveBoolean("achievement_senior_master_level_1_unlocked", true);
            } else if (achievementId.equals(helper.context.getString(R.string.achievement_senior_master_level_2))) {
                helper.saveBoolean("achievement_senior_master_level_2_unlocked", true);
            }
        }
        // Runs once per result, after the loop, even when the list is empty or no id matched.
        helper.saveBoolean("first_run", false);
        helper.unlockAchievements(client, wasSolved, movesCount);
    }
    
}
