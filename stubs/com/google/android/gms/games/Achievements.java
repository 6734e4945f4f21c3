// Stand-in for Google Play services' Achievements (type of Games.Achievements): keeps what it is
// given in LocalGames and hands it back to loads.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.p;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.d;

import java.util.ArrayList;
import java.util.List;

public final class Achievements {
    Achievements() {
    }

    /** getAchievementsIntent(client). */
    public Intent a(p client) {
        LocalGames.connected(client);
        return new Intent(client.getContext(), GamesScreenActivity.class)
                .putExtra(GamesScreenActivity.EXTRA_SCREEN, GamesScreenActivity.SCREEN_ACHIEVEMENTS);
    }

    /** reveal(client, id). */
    public void a(p client, String id) {
        LocalGames.AchievementRecord record = LocalGames.connected(client).achievement(id);
        if (record.state == Achievement.STATE_HIDDEN) {
            record.state = Achievement.STATE_REVEALED;
        }
    }

    /** setSteps(client, id, steps). */
    public void a(p client, String id, int steps) {
        LocalGames.connected(client).achievement(id).setSteps(steps);
    }

    /** load(client): a snapshot of the achievements as they stand now. */
    public PendingResult<d> b(p client) {
        LocalGames store = LocalGames.connected(client);
        final List<Achievement> list = new ArrayList<Achievement>();
        for (LocalGames.AchievementRecord record : store.achievements.values()) {
            LocalGames.AchievementRecord copy = new LocalGames.AchievementRecord(record.id);
            copy.state = record.state;
            copy.steps = record.steps;
            list.add(copy);
        }
        return new PendingResult<d>(() -> list);
    }

    /** unlock(client, id). */
    public void b(p client, String id) {
        LocalGames.connected(client).achievement(id).state = Achievement.STATE_UNLOCKED;
    }

    /** increment(client, id, 1). */
    public void c(p client, String id) {
        LocalGames.AchievementRecord record = LocalGames.connected(client).achievement(id);
        record.setSteps(record.steps + 1);
    }
}
