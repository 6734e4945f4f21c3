/*
 * Wraps one static SharedPreferences object with typed getters and setters for board display,
 * sound, animation, score and prompt state. Every method reads or writes the static preferences
 * field directly, so it must be assigned before any call, or the call throws NullPointerException.
 * Writes go through an editor and apply(), which updates the in-memory values at once and writes
 * to disk in the background. Each getter passes a default that is returned when its key is absent.
 */
package com.obbebex.mateinnmoves;

import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Helper class for reading/writing to the SharedPreferences instance.
 */
public final class Prefs {
    /**
     * Shared by all methods here and assigned by nothing in this class; it has to be set from
     * outside before first use.
     */
    public static SharedPreferences preferences;

    /**
     * Each put call opens its own editor and applies a single key, so several calls in a row are
     * separate applies, not one batch.
     */
    public static void putIntPref(final String key, final int value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBooleanPref(final String key, final boolean value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean isSoundEnabled() {
        return preferences.getBoolean("SoundEnabled", true);
    }

    public static boolean isKeepScreenOn() {
        return preferences.getBoolean("KeepScreenOn", false);
    }

    /**
     * Stored as an int and narrowed to short, so a value outside the short range wraps: 65539
     * reads back as 3. The default is 3.
     */
    public static short getPiecesTheme() {
        return (short) preferences.getInt("PiecesTheme_smartphone", 3);
    }

    public static boolean isShowBoardCoordinates() {
        return preferences.getBoolean("ShowBoardCoordinates", true);
    }

    public static int getLightCoordinatesColor() {
        return preferences.getInt("LightCoordinatesColor", Color.WHITE);
    }

    public static int getDarkCoordinatesColor() {
        return preferences.getInt("DarkCoordinatesColor", Color.BLACK);
    }

    /**
     * Defaults to RESOURCE when the key is absent; valueOf throws IllegalArgumentException if the
     * stored text is neither COLOR nor RESOURCE.
     */
    public static BoardBackgroundType getBoardBackgroundType() {
        return BoardBackgroundType.valueOf(preferences.getString("BoardBackgroundType", BoardBackgroundType.RESOURCE.toString()));
    }

    /**
     * Stores the enum's toString text, which is its constant name, so getBoardBackgroundType can
     * read it back with valueOf; a null type throws NullPointerException here.
     */
    public static void setBoardBackgroundType(final BoardBackgroundType type) {
        final String value = type.toString();
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("BoardBackgroundType", value);
        editor.apply();
    }

    /**
     * Narrowed from int to short like getPiecesTheme; the default is 5.
     */
    public static short getBoardTheme() {
        return (short) preferences.getInt("BoardTheme_smartphone", 5);
    }

    public static int getLightSquaresColor() {
        return preferences.getInt("LightSquaresColor", Color.WHITE);
    }

    public static int getDarkSquaresColor() {
        return preferences.getInt("DarkSquaresColor", Color.BLACK);
    }

    public static boolean isShowPossibleMoves() {
        return preferences.getBoolean("ShowPossibleMoves", true);
    }

    /**
     * Reads the key PosibleMovesColor, so any writer must use that exact spelling.
     */
    public static int getPossibleMovesColor() {
        return preferences.getInt("PosibleMovesColor", Color.BLUE);
    }

    public static int getFileAndRankHighlightColor() {
        // The default is in #AARRGGBB form, so alpha bf (191 of 255) makes it about 75% opaque.
        return preferences.getInt("FileAndRankHighlightColor", Color.parseColor("#bfbf93f4"));
    }

    public static boolean isHighlightFileAndRank() {
        return preferences.getBoolean("HighlightFileAndRank", true);
    }

    public static boolean isShowLastMoveHighlight() {
        return preferences.getBoolean("ShowLastMoveHighlight", true);
    }

    public static int getLastMoveColor() {
        return preferences.getInt("LastMoveColor", Color.BLUE);
    }

    public static int getWrongMoveColor() {
        return preferences.getInt("WrongMoveColor", Color.RED);
    }

    public static boolean isTurnOnMoveConfirmationDialog() {
        return preferences.getBoolean("TurnOnMoveConfirmationDialog", true);
    }

    public static boolean isOpenNextIfWon() {
        return preferences.getBoolean("open_next_if_won", false);
    }

    /**
     * Both floats go into one editor and are applied together, so they are updated as a pair.
     */
    public static void setUserScore(final float userScore, final float userScoreProgress) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("user_score", userScore);
        editor.putFloat("user_score_progress", userScoreProgress);
        editor.apply();
    }

    public static float getUserScore() {
        return preferences.getFloat("user_score", 0);
    }

    public static float getUserScoreProgress() {
        return preferences.getFloat("user_score_progress", 0);
    }

    public static boolean isWasFiguresShowed() {
        return preferences.getBoolean("was_figures_showed", false);
    }

    /**
     * Read only; the count can only be changed here through putIntPref with the same key.
     */
    public static int getInterstitialShowCounter() {
        return preferences.getInt("interstitial_show_counter", 0);
    }

    public static boolean isAskedToLoginToGooglePlus() {
        return preferences.getBoolean("asked_to_login_to_google_plus", false);
    }

    public static boolean isAnimationEnabled() {
        return preferences.getBoolean("AnimationEnabled", true);
    }

    /**
     * Same alpha bf (about 75% opaque) as the other parsed color defaults.
     */
    public static int getSelectedSquareColor() {
        return preferences.getInt("SelectedSquareColor", Color.parseColor("#bfffff00"));
    }

    public static int getTargetSquareColor() {
        return preferences.getInt("TargetSquareColor", Color.parseColor("#bf00ff00"));
    }

}
