package com.obbebex.mateinnmoves;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.x;
import com.google.android.gms.common.api.y;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.d;
import com.google.android.gms.games.c;

final class MasterLevel1Callback implements y {
    final AchievementManager helper;
    final p client;
    
    MasterLevel1Callback(AchievementManager helper, p client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public final void a(final x res) {
        final d data = (d) res;
        for (Achievement achievement : data.c()) { 
            // Only the master level 1 entry matters; all others are skipped.
            if (!achievement.b().equals(helper.context.getString(R.string.achievement_master_level_1))) {
                continue;
            }
            // When k() is 0, c.g.a is called twice on the level 2 id, the second time with 15,
            // then the level 1 flag is saved.
            if (achievement.k() == 0) {
                c.g.a(client, helper.context.getString(R.string
                        .achievement_master_level_2));
                c.g.a(client, helper.context.getString(R.string
                        .achievement_master_level_2), 15);
                helper.saveBoolean("achievement_master_level_1_unlocked", true);
            }
            // Stops at the first match; if none matches, nothing happens.
            break;
        }
    }
    
}
