package com.obbebex.mateinnmoves;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.x;
import com.google.android.gms.common.api.y;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.d;

/**
 * Records locally which achievements the result reports with k() equal to 0. It then hands client,
 * wasSolved and movesCount on to unlockAchievements.
 */
final class AchievementSyncCallback implements y {
    final AchievementManager helper;
    final p client;
    final boolean wasSolved;
    final int movesCount;
    
    AchievementSyncCallback(AchievementManager helper, p client, boolean wasSolved, int movesCount) {
        this.helper = helper;
        this.client = client;
        this.wasSolved = wasSolved;
        this.movesCount = movesCount;
    }
    
    @Override
    public final void a(final x res) {
        // The result must be a d; any other type throws ClassCastException here.
        final d data = (d) res;
        for (Achievement achievement : data.c()) {
            // Entries with a non-zero k() leave their flag untouched. Flags are only ever set to
            // true here, never cleared.
            if (achievement.k() != 0) {
                continue;
            }
            // Same object as the field; the local only shortens the lines below.
            AchievementManager helper = this.helper;
            String achievementId = achievement.b();
            // Ids not among these twelve resources are ignored.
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
        // Runs once after the loop whatever matched, even for an empty list, so unlockAchievements
        // sees every flag already saved.
        helper.saveBoolean("first_run", false);
        helper.unlockAchievements(client, wasSolved, movesCount);
    }
    
}
