// Stand-in for the Play Games leaderboard and achievements screens: lists what LocalGames holds.
package com.google.android.gms.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

public class GamesScreenActivity extends Activity {
    static final String EXTRA_SCREEN = "screen";
    static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    static final String SCREEN_LEADERBOARD = "leaderboard";
    static final String SCREEN_ACHIEVEMENTS = "achievements";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalGames store = LocalGames.of(this);
        StringBuilder text = new StringBuilder();
        if (SCREEN_LEADERBOARD.equals(getIntent().getStringExtra(EXTRA_SCREEN))) {
            setTitle("Leaderboard");
            // Shows only the signed-in player's stored best, unlike Play Games, whose leaderboard
            // ranks many players.
            Long best = store.scores.get(getIntent().getStringExtra(EXTRA_LEADERBOARD_ID));
            text.append(SignInActivity.getSignedInPlayer(this)).append(": ")
                    .append(best == null ? "-" : best.toString());
        } else {
            setTitle("Achievements");
            for (Map.Entry<String, LocalGames.AchievementRecord> entry : store.achievements.entrySet()) {
                int state = entry.getValue().state;
                text.append(entry.getKey()).append(": ")
                        .append(state == 0 ? "unlocked" : state == 1 ? "revealed" : "hidden").append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
