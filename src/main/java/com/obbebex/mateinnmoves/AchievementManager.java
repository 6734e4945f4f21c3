/*
 * Reports Google Play Games achievement progress after each played puzzle. On the first run,
 * unlockAchievements hands the whole job to a sync callback. On later runs it reads local
 * *_unlocked flags from its own preferences file to choose which achievements to increment, unlock
 * or reveal. Tiered achievements advance level 1, then level 2, then level 3: while a lower
 * level's flag is false, that level is incremented and the achievements are loaded into a
 * callback, and once the flag is true the next level takes over. saveBoolean writes into that same
 * preferences file, so flags stored through it steer later calls.
 */
package com.obbebex.mateinnmoves;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AchievementManager {
    /**
     * Used only to resolve achievement id strings; the preferences come from the application
     * instance instead.
     */
    Context context;
    /**
     * Holds first_run, last_played_date and the per-achievement *_unlocked flags.
     */
    private SharedPreferences prefs;
    /**
     * Maps a move count to a MateLength; lookups cover every length, whether or not it is enabled.
     */
    private GameTypes gameTypes;

    public AchievementManager(Context context) {
        prefs = MateInNMovesApp.getInstance().getSharedPreferences("achievements_shared_prefs",
                Context.MODE_PRIVATE);
        this.context = context;
        gameTypes = new GameTypes();
    }

    /**
     * wasSolved gates the time-of-day achievement and every move-count achievement, and movesCount
     * picks the tier family. The Games calls return at once, and the results of each load arrive
     * later in its callback.
     */
    public final void unlockAchievements(GoogleApiClient apiClient, boolean wasSolved, int movesCount) {
        boolean firstRun = prefs.getBoolean("first_run", true);
        if (firstRun){
            // On the first run nothing else happens in this call: the callback receives wasSolved
            // and movesCount, and the local flags below are not read.
            Games.Achievements.load(apiClient, false).setResultCallback(
                    new AchievementSyncCallback(this, apiClient, wasSolved, movesCount));
        } else{
            // Rising star / explorer achievement
            boolean isRisingStarUnlocked = prefs.getBoolean("achievement_rising_star_unlocked", false);
            // Rising star counts every call, solved or not, until its flag is set; from then on
            // explorer takes the increments instead.
            if (!isRisingStarUnlocked) {
                Games.Achievements.increment(apiClient, context.getString(R.string.achievement_rising_star), 1);
                Games.Achievements.load(apiClient, false).setResultCallback(
                        new RisingStarCallback(this, apiClient));
            } else {
                Games.Achievements.increment(apiClient, context.getString(R.string.achievement_explorer), 1);
            }

            // Enthusiast / fanatic achievement, counted once per day
            String lastPlayedDate = prefs.getString("last_played_date", "");
            Date date = new Date();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // The date is formatted in the device's default time zone, so the key changes at local
            // midnight. The empty default never equals a formatted date, so the first call always
            // counts.
            String today = sdf.format(date);
            // Later games on the same day match the stored string and skip this block, so
            // enthusiast or fanatic advance at most once per day.
            if (!today.equals(lastPlayedDate)) {
                Games.Achievements.increment(apiClient, context.getString(R.string.achievement_enthusiast), 1);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("last_played_date", today);
                editor.apply();

                boolean isEnthusiastUnlocked =
                        prefs.getBoolean("achievement_enthusiast_unlocked", false);
                // Enthusiast is incremented on every new day; once it is flagged, fanatic is
                // incremented as well.
                if (!isEnthusiastUnlocked) {
                    Games.Achievements.load(apiClient, false).setResultCallback(
                            new EnthusiastCallback(this, apiClient));
                } else {
                    Games.Achievements.increment(apiClient, context.getString(R.string.achievement_fanatic), 1);
                }
            }

            // Midnight guru achievement
            if (wasSolved && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 0 &&
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 2) {
                // Reached for a solve between 00:00 and 02:59 local time, since HOUR_OF_DAY runs
                // 0..23 and both bounds are inclusive.
                Games.Achievements.unlock(apiClient, context.getString(R.string.achievement_midnight_guru));
            }

            // Score achievements
            // Professor X achievement
            if (Prefs.getUserScore() >= 5000.0f) {
                // Only the highest threshold met runs. A score of 2500 unlocks thinker and reveals
                // professor x but does not touch newbie again, and a score below 500 does nothing.
                Games.Achievements.unlock(apiClient, context.getString(R.string.achievement_professor_x));

                // Thinker achievement
            } else if (Prefs.getUserScore() >= 2000.0f) {
                Games.Achievements.unlock(apiClient, context.getString(R.string.achievement_thinker));
                // Revealing the next score tier makes that hidden achievement visible without
                // unlocking it.
                Games.Achievements.reveal(apiClient, context.getString(R.string.achievement_professor_x));

                // Newbie achievement
            } else if (Prefs.getUserScore() >= 500.0f) {
                Games.Achievements.unlock(apiClient, context.getString(R.string.achievement_newbie));
                Games.Achievements.reveal(apiClient, context.getString(R.string.achievement_thinker));
            }

            // Beginner achievement
            if (wasSolved && gameTypes.getTypeForMoves(movesCount) ==
                    MateLength.MATE_IN_ONE_MOVE) {
                // Only a move count of 1 maps to MATE_IN_ONE_MOVE. The families below take 2–3,
                // 4–5 and 6–7, and a count above 12 maps to null and matches none of them.
                boolean isBeginnerEvel1Unlocked =
                        prefs.getBoolean("achievement_beginner_level_1_unlocked", false);
                // Level 2 is checked only once level 1 is flagged, and level 3 gets increments
                // only after both flags are set; each family below repeats this shape.
                if (!isBeginnerEvel1Unlocked) {
                    Games.Achievements.increment(apiClient, context.getString(R.string.achievement_beginner_level_1), 1);
                    Games.Achievements.load(apiClient, false).setResultCallback(
                            new BeginnerLevel1Callback(this, apiClient));

                } else {
                    boolean isBeginnerEvel2Unlocked =
                            prefs.getBoolean("achievement_beginner_level_2_unlocked", false);
                    if (!isBeginnerEvel2Unlocked) {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_beginner_level_2), 1);
                        Games.Achievements.load(apiClient, false).setResultCallback(
                                new BeginnerLevel2Callback(this, apiClient));
                    } else {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_beginner_level_3), 1);
                    }
                }
            }
            // Master achievement
            if (wasSolved && (gameTypes.getTypeForMoves(movesCount) ==
                    MateLength.MATE_IN_TWO_MOVES ||
                    gameTypes.getTypeForMoves(movesCount) ==
                            MateLength.MATE_IN_THREE_MOVES)) {
                boolean isMasterEvel1Unlocked =
                        prefs.getBoolean("achievement_master_level_1_unlocked", false);
                if (!isMasterEvel1Unlocked) {
                    Games.Achievements.increment(apiClient, context.getString(R.string.achievement_master_level_1), 1);
                    Games.Achievements.load(apiClient, false).setResultCallback(
                            new MasterLevel1Callback(this, apiClient));
                } else {
                    boolean isMasterEvel2Unlocked =
                            prefs.getBoolean("achievement_master_level_2_unlocked", false);
                    if (!isMasterEvel2Unlocked) {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_master_level_2), 1);
                        Games.Achievements.load(apiClient, false).setResultCallback(
                                new MasterLevel2Callback(this, apiClient));
                    } else {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_master_level_3), 1);
                    }
                }
            }
            // Expert achievement
            if (wasSolved && (gameTypes.getTypeForMoves(movesCount) ==
                    MateLength.MATE_IN_FOUR_MOVES ||
                    gameTypes.getTypeForMoves(movesCount) ==
                            MateLength.MATE_IN_FIVE_MOVES)) {
                boolean isExpertLevel1Unlocked =
                        prefs.getBoolean("achievement_expert_level_1_unlocked", false);
                if (!isExpertLevel1Unlocked) {
                    Games.Achievements.increment(apiClient, context.getString(R.string.achievement_expert_level_1), 1);
                    Games.Achievements.load(apiClient, false).setResultCallback(
                            new ExpertLevel1Callback(this, apiClient));
                } else {
                    boolean isExpertLevel2Unlocked =
                            prefs.getBoolean("achievement_expert_level_2_unlocked", false);
                    if (!isExpertLevel2Unlocked) {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_expert_level_2), 1);
                        Games.Achievements.load(apiClient, false).setResultCallback(
                                new ExpertLevel2Callback(this, apiClient));
                    } else {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_expert_level_3), 1);
                    }
                }
            }
            // National master achievement
            if (wasSolved && (gameTypes.getTypeForMoves(movesCount) ==
                    MateLength.MATE_IN_SIX_MOVES ||
                    gameTypes.getTypeForMoves(movesCount) ==
                            MateLength.MATE_IN_SEVEN_MOVES)) {
                boolean isNationalMasterEvel1Unlocked =
                        prefs.getBoolean("achievement_national_master_level_1_unlocked", false);
                if (!isNationalMasterEvel1Unlocked) {
                    Games.Achievements.increment(apiClient, context.getString(R.string.achievement_national_master_level_1), 1);
                    Games.Achievements.load(apiClient, false).setResultCallback(
                            new NationalMasterLevel1Callback(this, apiClient));

                } else {
                    boolean isNationalMasterEvel2Unlocked =
                            prefs.getBoolean("achievement_national_master_level_2_unlocked", false);
                    if (!isNationalMasterEvel2Unlocked) {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_national_master_level_2), 1);
                        Games.Achievements.load(apiClient, false).setResultCallback(
                                new NationalMasterLevel2Callback(this, apiClient));
                    } else {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_national_master_level_3), 1);
                    }

                }
            }
            // Senior Master achievement
            if (wasSolved && movesCount >= MateLength.MATE_IN_EIGHT_MOVES.moveCount) {
                // This compares the raw count instead of the mapped type, so any count of 8 or
                // more counts here, including counts past the last MateLength.
                boolean isSeniorMasterEvel1Unlocked =
                        prefs.getBoolean("achievement_senior_master_level_1_unlocked", false);
                if (!isSeniorMasterEvel1Unlocked) {
                    Games.Achievements.increment(apiClient, context.getString(R.string.achievement_senior_master_level_1), 1);
                    Games.Achievements.load(apiClient, false).setResultCallback(
                            new SeniorMasterLevel1Callback(this, apiClient));
                } else {
                    boolean isSeniorMasterEvel2Unlocked =
                            prefs.getBoolean("achievement_senior_master_level_2_unlocked", false);
                    if (!isSeniorMasterEvel2Unlocked) {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_senior_master_level_2), 1);
                        Games.Achievements.load(apiClient, false).setResultCallback(
                                new SeniorMasterLevel2Callback(this, apiClient));
                    } else {
                        Games.Achievements.increment(apiClient, context.getString(R.string.achievement_senior_master_level_3), 1);
                    }
                }
            }

        }
    }

    /**
     * Stores one flag in the achievements preferences. apply writes to disk asynchronously, while
     * later reads through prefs already see the new value.
     */
    final void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
