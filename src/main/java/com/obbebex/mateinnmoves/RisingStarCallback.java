package com.obbebex.mateinnmoves;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.x;
import com.google.android.gms.common.api.y;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.d;
import com.google.android.gms.games.c;

final class RisingStarCallback implements y {
    final AchievementManager helper;
    final p client;
    
    RisingStarCallback(AchievementManager helper, p client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public final void a(final x res) {
        final d data = (d) res;
        for (Achievement achievement :  data.c()) {
            // Only the rising star entry matters; all others are skipped.
            if (!achievement.b().equals(helper.context.getString(R.string.achievement_rising_star))) {
                continue;
            }
            // When k() is 0, c.g.a is called twice on the explorer id, the second time with 10,
            // then the rising star flag is saved.
            if (achievement.k() == 0) {
                c.g.a(client, helper.context.getString(R.string.achievement_explorer));
                c.g.a(client, helper.context.getString(R.string.achievement_explorer),
                        10);
                helper.saveBoolean("achievement_rising_star_unlocked", true);
            }
            // Stops at the first match; if none matches, nothing happens.
            break;
        }

    }
    
}
