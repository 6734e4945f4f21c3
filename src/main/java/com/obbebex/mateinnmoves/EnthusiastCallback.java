package com.obbebex.mateinnmoves;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.x;
import com.google.android.gms.common.api.y;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.d;
import com.google.android.gms.games.c;

final class EnthusiastCallback implements y {
    final AchievementManager helper;
    final p client;
    
    EnthusiastCallback(AchievementManager helper, p client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public final void a(final x res) {
        final d data = (d) res;
        for (Achievement achievement :  data.c()) {
            // Only the enthusiast entry matters; all others are skipped.
            if (!achievement.b().equals(helper.context.getString(R.string.achievement_enthusiast))) {
                continue;
            }
            // When k() is 0, c.g.a is called twice on the fanatic id, the second time with 7, then
            // the enthusiast flag is saved.
            if (achievement.k() == 0) {
                c.g.a(client, helper.context.getString(R.string.achievement_fanatic));
                c.g.a(client, helper.context.getString(R.string.achievement_fanatic),
                        7);
                helper.saveBoolean("achievement_enthusiast_unlocked", true);
            }
            // Stops at the first match; if none matches, nothing happens.
            break;
        }
    }
    
}
