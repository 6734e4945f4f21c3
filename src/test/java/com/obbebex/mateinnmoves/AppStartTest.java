/*
 * Robolectric test that starts the launcher activity from a clean state and lets queued
 * main-looper work run. It then prints the visible texts, the title and the visible options-menu
 * items. After that it checks the title, the board and the drawer labels. The printed lines are
 * only for a reader; the assertions alone decide pass or fail.
 */
package com.obbebex.mateinnmoves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obbebex.mateinnmoves.screens.activities.ChessBoardActivity;
import com.obbebex.mateinnmoves.screens.game.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as the README runs it: Robolectric builds MateInNMovesApp and the launcher
 * ChessBoardActivity as Android would, the main looper runs until idle, and what the screen shows
 * is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsTheTrainingScreen() throws Exception {
        // Starts as a new process would, without the database another test may have opened.
        ScreenTests.dropSingletons();
        ChessBoardActivity activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        // Idling the main looper runs work posted during startup before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        // The walk starts at the decor view, the root of the whole window.
        collectTexts(activity.getWindow().getDecorView(), texts);
        // The action bar builds and prepares the options menu this way on a device.
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // Preparing after creating lets the activity hide items for its current state, which the
        // isVisible check below then leaves out.
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        List<String> menuItems = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                menuItems.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        }
        System.out.println("=== Mate in N moves: the screen ===");
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Texts: " + texts);
        System.out.println("Menu: " + menuItems);

        assertEquals(activity.getString(R.string.app_name), String.valueOf(activity.getTitle()));
        // isShown requires the view and all its ancestors to be visible, so the board is on screen
        // and not merely inflated.
        assertTrue(activity.findViewById(R.id.chessboard).isShown());
        // The drawer is closed at start; its items are there for the home button to show.
        View drawer = activity.findViewById(R.id.menu_layout);
        // The two arrays run in parallel: the item at each index must carry the string at the same
        // index.
        int[] items = {R.id.training, R.id.progress, R.id.statistic, R.id.history, R.id.favorite,
                R.id.leaderboard, R.id.achievements, R.id.settings};
        int[] names = {R.string.training, R.string.game_progress, R.string.statistic, R.string.history,
                R.string.favorite_puzzles, R.string.leaderboard, R.string.achievements, R.string.settings};
        for (int i = 0; i < items.length; i++) {
            TextView item = drawer.findViewById(items[i]);
            assertEquals(activity.getString(names[i]), item.getText().toString());
        }
    }

    /**
     * Depth-first over the tree; a view that is not visible is skipped together with all its
     * children, and empty TextViews add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
