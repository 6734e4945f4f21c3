package com.obbebex.mateinnmoves;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.x;
import com.google.android.gms.common.api.y;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.d;
import com.google.android.gms.games.c;

final class NationalMasterLevel2Callback implements y {
    final AchievementManager helper;
    final p client;
    
    NationalMasterLevel2Callback(AchievementManager helper, p client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public final void a(final x res) {
        final d data = (d) res;
        for (Achievement achievement : data.c()) { 
            // Only the national master level 2 entry matters; all others are skipped.
            if (!achievement.b().equals(helper.context.getString(R.string.achievement_national_master_level_2))) {
                continue;
            }
            // When k() is 0, c.g.a is called twice on the level 3 id, the second time with 30,
            // then the level 2 flag is saved.
            if (achievement.k() == 0) {
                c.g.a(client, helper.context.getString(R.string
                        .achievement_national_master_level_3));
                c.g.a(client, helper.context.getString(R.string
                        .achievement_national_master_level_3), 30); 
                helper.saveBoolean("achievement_national_master_level_2_unlocked", true);
            }
            // Stops at the first match; if none matches, nothing happens.
            break;
        }
    }
    
}
