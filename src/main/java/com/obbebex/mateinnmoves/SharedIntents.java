/*
 * Builds the intents the app sends between its parts: explicit intents that open an activity, some
 * carrying an item as an extra, and action-only intents, some carrying extras. Action and extra
 * names are shared constants, so senders and receivers agree only if both use them. The class
 * holds no state; every builder returns a new Intent.
 */
package com.obbebex.mateinnmoves;

import android.content.Context;
import android.content.Intent;

import com.obbebex.mateinnmoves.chess.GameRecord;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;
import com.obbebex.mateinnmoves.screens.activities.FavoritePuzzleActivity;
import com.obbebex.mateinnmoves.screens.activities.HistoryChessBoardActivity;
import com.obbebex.mateinnmoves.screens.activities.SettingsActivity;

/**
 * Easier access to all intents and their extra fields.
 */
public final class SharedIntents {
    /**
     * Private so the class is never instantiated; all members are static.
     */
    private SharedIntents() {}

    /**
     * The prefix is the string form of the Package object, not its bare name, and no separator is
     * added before the suffix, so compare actions only against these constants, never against
     * hand-written text.
     */
    public static final String ACTION_SUBMIT_SCORE = SharedIntents.class.getPackage() + "ACTION_SUBMIT_SCORE";
    public static final String ACTION_SETTINGS_UPDATED = SharedIntents.class.getPackage() + "ACTION_SETTINGS_UPDATED";
    public static final String ACTION_UPDATE_ACHIEVEMENTS = SharedIntents.class.getPackage() + "ACTION_UPDATE_ACHIEVEMENTS";
    public static final String ACTION_RESET_SETTINGS = SharedIntents.class.getPackage() + "ACTION_RESET_SETTINGS";
    public static final String ACTION_RENAME_FAVORITE_PUZZLE = SharedIntents.class.getPackage() + "ACTION_RENAME_FAVORITE_PUZZLE";
    public static final String ACTION_UPDATE_FAVORITE_MENU_ITEM = SharedIntents.class.getPackage() + "ACTION_UPDATE_FAVORITE_MENU_ITEM";
    public static final String ACTION_UPDATE_FAVORITE_PUZZLE_LIST = SharedIntents.class.getPackage() + "ACTION_UPDATE_FAVORITE_PUZZLE_LIST";
    public static final String ACTION_UPDATE_FAVORITE_PUZZLE_PREV_NEXT = SharedIntents.class.getPackage() + "ACTION_UPDATE_FAVORITE_PUZZLE_PREV_NEXT";
    public static final String ACTION_ERROR_REPORT = SharedIntents.class.getPackage() + "ACTION_ERROR_REPORT";
    /**
     * Used as extra keys by the builders below; the user-won and moves-count keys are always
     * written together by newAchievementsUpdateIntent.
     */
    public static final String EXTRA_HISTORY_ITEM = SharedIntents.class.getPackage() + "EXTRA_HISTORY_ITEM";
    public static final String EXTRA_FAVORITE_ITEM = SharedIntents.class.getPackage() + "EXTRA_FAVORITE_ITEM";
    public static final String EXTRA_USER_WON = SharedIntents.class.getPackage() + "EXTRA_USER_WON";
    public static final String EXTRA_PUZZLE_MOVES_COUNT = SharedIntents.class.getPackage() + "EXTRA_PUZZLE_MOVES_COUNT";

    /**
     * Explicit intent to HistoryChessBoardActivity; the receiver must read the record back under
     * EXTRA_HISTORY_ITEM.
     */
    public static Intent newHistoryIntent(final Context context, final GameRecord gameRecord) {
        final Intent historyIntent = new Intent(context, HistoryChessBoardActivity.class);
        historyIntent.putExtra(EXTRA_HISTORY_ITEM, gameRecord);
        return historyIntent;
    }

    public static Intent newFavoritePuzzleIntent(final Context context, final PuzzleListItem item) {
        final Intent favoritePuzzleIntent = new Intent(context, FavoritePuzzleActivity.class);
        favoritePuzzleIntent.putExtra(EXTRA_FAVORITE_ITEM, item);
        return favoritePuzzleIntent;
    }

    /**
     * Carries only the action, with no component or extras, so a handler must match on
     * ACTION_SUBMIT_SCORE itself.
     */
    public static Intent newSubmitScoreIntent() {
        return new Intent(ACTION_SUBMIT_SCORE);
    }

    public static Intent newSettingsUpdatedIntent() {
        return new Intent(ACTION_SETTINGS_UPDATED);
    }

    /**
     * Stores userWon as a boolean and movesCount as an int, so a reader must use the boolean and
     * int getters; for example, true and 3 are read back as true and 3 under the two prefixed
     * keys.
     */
    public static Intent newAchievementsUpdateIntent(final boolean userWon, final int movesCount) {
        final Intent intent = new Intent(ACTION_UPDATE_ACHIEVEMENTS);
        intent.putExtra(EXTRA_USER_WON, userWon);
        intent.putExtra(EXTRA_PUZZLE_MOVES_COUNT, movesCount);
        return intent;
    }

    /**
     * The extra key here is the literal EXTRA_RENAME, without the package prefix the constants
     * carry.
     */
    public static Intent newRenameFavoriteIntent(final String chessPuzzleName) {
        final Intent intent = new Intent(ACTION_RENAME_FAVORITE_PUZZLE);
        intent.putExtra("EXTRA_RENAME", chessPuzzleName);
        return intent;
    }

    public static Intent newFavoriteMenuUpdateIntent() {
        return new Intent(ACTION_UPDATE_FAVORITE_MENU_ITEM);
    }

    /**
     * Stores a boolean under the literal key EXTRA_SELECTED_POSITION.
     */
    public static Intent newFavoritePuzzleListIntent(final boolean isSelectedItem) {
        final Intent intent = new Intent(ACTION_UPDATE_FAVORITE_PUZZLE_LIST);
        intent.putExtra("EXTRA_SELECTED_POSITION", (isSelectedItem));
        return intent;
    }

    /**
     * The id is stored as a long, so a receiver must read it back as a long; both keys are
     * literals without the package prefix.
     */
    public static Intent newFavoritePrevNextIntent(final long id, final String name) {
        final Intent intent = new Intent(ACTION_UPDATE_FAVORITE_PUZZLE_PREV_NEXT);
        intent.putExtra("EXTRA_NEW_FAVORITE_PUZZLE_ID", id);
        intent.putExtra("EXTRA_NEW_FAVORITE_PUZZLE_NAME", name);
        return intent;
    }

    /**
     * Explicit intent to SettingsActivity with no extras.
     */
    public static Intent newSettingsIntent(final Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    public static Intent newResetSettingsIntent() {
        return new Intent(ACTION_RESET_SETTINGS);
    }

    public static Intent newErrorReportIntent() {
        return new Intent(ACTION_ERROR_REPORT);
    }

}
