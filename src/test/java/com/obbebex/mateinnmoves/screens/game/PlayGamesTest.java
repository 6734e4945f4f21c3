/*
 * Drives the chess board activity under Robolectric to check the Play Games sign-in prompt, score
 * submission, achievements, the leaderboard screen and the interstitial counter. Each test first
 * opens the puzzle database and registers a local broadcast receiver that collects the action of
 * every score-submission broadcast into a list. start() builds the activity and waits until the
 * training fragment holds a puzzle, and winPuzzle() plays the solution, lets the undo bar time out
 * and waits for the game to leave PLAYING. Results are then read back from Prefs, LocalGames and
 * the next activity intent that Robolectric recorded.
 */
package com.obbebex.mateinnmoves.screens.game;

import static com.obbebex.mateinnmoves.screens.game.ScreenTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.games.GamesScreenActivity;
import com.google.android.gms.games.LocalGames;
import com.google.android.gms.games.SignInActivity;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.screens.GameMode;
import com.obbebex.mateinnmoves.screens.activities.ChessBoardActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Play Games sign-in, score and achievements, the Games screens, and the interstitial's pacing. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * Application context from Robolectric; the local broadcast receiver is registered against it,
     * so broadcasts sent from any activity built in the test reach the list.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Actions received by the receiver from openDb; only ACTION_SUBMIT_SCORE passes its filter, so
     * the list's size counts score submissions.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private ChessBoardActivity activity;
    private ChessBoardFragment screen;

    @Before
    public void openDb() throws Exception {
        openDatabase();
        // Registered before any activity starts, so a submission sent during start() or right
        // after a win is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(SharedIntents.ACTION_SUBMIT_SCORE));
    }

    private void start() throws Exception {
        // setup() runs create, start and resume, so the sign-in dialog can be looked up by its tag
        // straight afterwards.
        activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        screen = training(activity);
        // The puzzle loads asynchronously; waitFor idles the main looper until the fragment has
        // one or the polling gives up.
        waitFor(() -> screen.puzzle != null);
    }

    private SignInDialog signInDialog() {
        // Returns null once the dialog is dismissed or if it was never shown, which the tests use
        // to check that the prompt does not come back.
        return (SignInDialog) activity.getFragmentManager().findFragmentByTag("sign_in_dialog");
    }

    /** Solves the mate-in-1 puzzle the easy level picks. */
    private void winPuzzle() throws Exception {
        ScreenTests.winPuzzle(screen);
        // The move first waits on the undo bar and is judged only after the time-out, which is
        // what moves gameMode away from PLAYING.
        timeOut();
        waitFor(() -> screen.gameMode != GameMode.PLAYING);
        assertTrue(screen.userWon);
    }

    private Intent nextStarted() {
        // Each call pops one recorded intent, so repeated calls walk through the started
        // activities, and null means nothing further was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void declinedPromptIsNotShownAgainAndStopsSubmissions() throws Exception {
        start();
        // Declining stores the asked flag at once; idle() then lets the dismissal run before the
        // dialog is looked up again.
        signInDialog().getDialog().findViewById(R.id.decline_button).performClick();
        assertTrue(Prefs.isAskedToLoginToGooglePlus());
        idle();
        assertNull(signInDialog());

        winPuzzle();
        // After declining, a win sends no submit broadcast and starts no sign-in screen.
        assertTrue(broadcasts.isEmpty());
        assertNull(nextStarted());

        // A second activity in the same test reads the stored flag and shows no prompt and no
        // screen.
        start();
        assertNull(signInDialog());
        assertNull(nextStarted());
    }

    @Test
    public void signedInWinSubmitsScoreAndUnlocksAchievements() throws Exception {
        start();
        signInDialog().getDialog().findViewById(R.id.sign_in_button).performClick();
        idle();
        // sign-in required: the resolution screen signs the local player in
        Intent resolution = nextStarted();
        // The first intent started after the sign-in click must be the resolution screen.
        assertEquals(SignInActivity.class.getName(), resolution.getComponent().getClassName());
        // Building SignInActivity from that intent must finish it at once; RESULT_OK is then fed
        // back to the board activity as the sign-in result.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, resolution).setup().get();
        assertTrue(signIn.isFinishing());
        shadowOf(activity).receiveResult(resolution, Activity.RESULT_OK, null);
        idle();

        winPuzzle();
        idle();
        // Exactly one submission for the single win.
        assertEquals(1, broadcasts.size());
        LocalGames games = LocalGames.of(app);
        // The leaderboard entry holds the local score converted to a long, so the submitted value
        // matches Prefs.
        assertEquals(Long.valueOf((long) Prefs.getUserScore()),
                games.scores.get(activity.getString(R.string.leaderboard_top_scores)));
        assertTrue(Prefs.preferences.getBoolean("pref_leaderboard_score_loaded", false));
        for (int id : new int[] {R.string.achievement_rising_star, R.string.achievement_enthusiast,
                R.string.achievement_beginner_level_1}) {
            // The three achievements must each be recorded with state 0, while the master
            // achievement must get no entry at all.
            assertEquals(0, games.achievements.get(activity.getString(id)).getState());
        }
        assertNull(games.achievements.get(activity.getString(R.string.achievement_master_level_1)));
        assertTrue(app.getSharedPreferences("achievements_shared_prefs", 0)
                .getBoolean("achievement_beginner_level_1_unlocked", false));

        // With the player signed in, the leaderboard view opens the Games screen directly.
        activity.findViewById(R.id.leaderboard).performClick();
        assertEquals(GamesScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void leaderboardItemConnectsFirst() throws Exception {
        Robolectric.buildActivity(SignInActivity.class).setup();
        // Marks the prompt as already asked, so start() shows no sign-in dialog.
        Prefs.putBooleanPref("asked_to_login_to_google_plus", true);
        start();
        activity.findViewById(R.id.leaderboard).performClick();
        // The click itself starts nothing; the Games screen only follows once the looper runs, and
        // only one screen is started.
        assertNull(nextStarted());
        idle();
        assertEquals(GamesScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void higherLeaderboardScoreReplacesTheLocalOne() throws Exception {
        Robolectric.buildActivity(SignInActivity.class).setup();
        String board = app.getString(R.string.leaderboard_top_scores);
        // Seeds the leaderboard before start so that the score loaded from it is higher than the
        // local one.
        LocalGames.of(app).scores.put(board, 5000L);
        start();
        assertNull(signInDialog());
        winPuzzle();
        idle();
        // After the win both the local score and the leaderboard hold 5000, so the higher
        // leaderboard value is kept in both places.
        assertEquals(5000f, Prefs.getUserScore(), 0f);
        assertEquals(Long.valueOf(5000), LocalGames.of(app).scores.get(board));
    }

    @Test
    public void interstitialPacing() throws Exception {
        start();
        RoboMenuItem next = new RoboMenuItem(R.id.action_next_puzzle);
        // With the counter at 3 and no earlier show time, choosing Next shows the interstitial.
        Prefs.putIntPref("interstitial_show_counter", 3);
        screen.onOptionsItemSelected(next);
        idle();
        // shown and closed: the time is kept and the count starts again
        assertEquals(0, Prefs.getInterstitialShowCounter());
        assertTrue(Prefs.preferences.getLong("interstitial_show_time", 0) > 0);

        Prefs.putIntPref("interstitial_show_counter", 3);
        // The same counter right after a show: the recent show time blocks it, so the counter only
        // goes up by one.
        screen.onOptionsItemSelected(next);
        assertEquals(4, Prefs.getInterstitialShowCounter()); // within two minutes

        // Clearing the show time lifts the two-minute block, leaving only the was_figures_showed
        // flag to keep the interstitial from showing, and the counter again only climbs.
        Prefs.preferences.edit().putLong("interstitial_show_time", 0).apply();
        Prefs.putBooleanPref("was_figures_showed", true);
        screen.onOptionsItemSelected(next);
        assertEquals(5, Prefs.getInterstitialShowCounter()); // purchased
        // Lets the next puzzle finish loading before the test ends.
        waitFor(() -> screen.puzzle != null);
    }
}
