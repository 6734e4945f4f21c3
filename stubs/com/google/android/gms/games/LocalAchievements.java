// Part of the Play Games stand-in: Games.Achievements, keeping what it is given in LocalGames and
// handing it back to loads.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.List;

final class LocalAchievements implements Achievements {
    @Override
    public Intent getAchievementsIntent(GoogleApiClient client) {
        LocalGames.connected(client);
        return new Intent(client.getContext(), GamesScreenActivity.class)
                .putExtra(GamesScreenActivity.EXTRA_SCREEN, GamesScreenActivity.SCREEN_ACHIEVEMENTS);
    }

    @Override
    public void reveal(GoogleApiClient client, String id) {
        LocalGames.AchievementRecord record = LocalGames.connected(client).achievement(id);
        if (record.state == Achievement.STATE_HIDDEN) {
            record.state = Achievement.STATE_REVEALED;
        }
    }

    @Override
    public void setSteps(GoogleApiClient client, String id, int steps) {
        LocalGames.connected(client).achievement(id).setSteps(steps);
    }

    /** A snapshot of the achievements as they stand now, whether or not a reload is forced. */
    @Override
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        // forceReload is ignored, and only achievements already touched through this store are
        // listed, while Play Games lists every achievement defined for the game.
        LocalGames store = LocalGames.connected(client);
        final List<Achievement> list = new ArrayList<Achievement>();
        for (LocalGames.AchievementRecord record : store.achievements.values()) {
            LocalGames.AchievementRecord copy = new LocalGames.AchievementRecord(record.id);
            copy.state = record.state;
            copy.steps = record.steps;
            list.add(copy);
        }
        return new PendingResult<LoadAchievementsResult>(() -> list);
    }

    @Override
    public void unlock(GoogleApiClient client, String id) {
        LocalGames.connected(client).achievement(id).state = Achievement.STATE_UNLOCKED;
    }

    @Override
    public void increment(GoogleApiClient client, String id, int numSteps) {
        LocalGames.AchievementRecord record = LocalGames.connected(client).achievement(id);
        record.setSteps(record.steps + numSteps);
    }
}
