/*
 * Exercises the navigation drawer of ChessBoardActivity and the broadcasts its fragments send to
 * it. The first test opens the drawer through Home, clicks each drawer item in turn and checks the
 * fragment put into fragment_container, the listener the activity records and that the drawer
 * closes, then follows Settings into SettingsActivity and its pager. The second test opens the
 * puzzle database, waits for a puzzle to load, gives up through the menu and its confirmation
 * dialog, and waits until the activity marks the resulting work as pending.
 */
package com.obbebex.mateinnmoves.screens.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.screens.game.ChessBoardFragment;
import com.obbebex.mateinnmoves.screens.game.FavoriteListFragment;
import com.obbebex.mateinnmoves.screens.game.HistoryListFragment;
import com.obbebex.mateinnmoves.screens.game.ProgressChartFragment;
import com.obbebex.mateinnmoves.screens.game.ScreenTests;
import com.obbebex.mateinnmoves.screens.game.StatisticFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer of ChessBoardActivity and the local broadcasts its fragments send to it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    /** Singletons left by earlier tests would point at their Application. */
    @Before
    public void dropSingletons() throws Exception {
        ScreenTests.dropSingletons();
    }

    @Test
    public void drawerItemsBringUpTheirScreens() throws Exception {
        // setup takes the activity through create, start and resume, and idle lets the first
        // fragment attach before it is looked up.
        ChessBoardActivity activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        ScreenTests.idle();
        View container = activity.findViewById(R.id.fragment_container);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChessBoardFragment);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.menuLayout));

        // Home opens the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.menuLayout));

        // Each pair is a drawer item id and the fragment class it must show; training comes last,
        // so the loop ends back on the board.
        Object[][] items = {
                {R.id.progress, ProgressChartFragment.class},
                {R.id.statistic, StatisticFragment.class},
                {R.id.history, HistoryListFragment.class},
                {R.id.favorite, FavoriteListFragment.class},
                {R.id.training, ChessBoardFragment.class}};
        for (Object[] item : items) {
            // The drawer is opened before every click because each item closes it, as the last
            // check in the loop requires.
            activity.drawerLayout.openDrawer(Gravity.START);
            activity.findViewById((Integer) item[0]).performClick();
            ScreenTests.idle();
            Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertSame(item[1], screen.getClass());
            // The fragment's view must sit directly inside the container found before the loop, so
            // the container itself is never replaced.
            assertSame(container, screen.getView().getParent());
            // The activity must record the shown fragment as its current listener each time.
            assertSame(screen, activity.currentFragmentListener);
            assertFalse(activity.drawerLayout.isDrawerOpen(activity.menuLayout));
        }

        activity.findViewById(R.id.settings).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // SettingsActivity is built from the intent that was actually started, not from a new one.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        ScreenTests.idle();
        ViewPager pager = settings.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, settings.settingsFragment.getView().getVisibility());
        assertSame(pager, settings.settingsFragment.getView().getParent());
        pager.setCurrentItem(1);
        // Moving the pager to the second page hides the settings fragment's view.
        assertEquals(View.GONE, settings.settingsFragment.getView().getVisibility());
    }

    @Test
    public void giveUpBroadcastReachesTheActivity() throws Exception {
        // The database must be open before the activity starts so a puzzle can load and set the
        // title.
        ScreenTests.openDatabase();
        ChessBoardActivity activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        // The loaded puzzle's type becomes the title.
        ScreenTests.waitFor(() -> !TextUtils.equals(activity.title, activity.defaultTitle));
        // Nothing is pending before the give-up.
        assertFalse(activity.pendingAchievementsUpdate);

        // The menu item reaches the fragment, which asks before giving up.
        shadowOf(activity).clickMenuItem(R.id.action_give_up);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Not connected to Games, SyncReceiver keeps both broadcasts' work pending.
        ScreenTests.waitFor(() -> activity.pendingAchievementsUpdate);
        // The waitFor above is needed because the broadcasts are handled later; once one flag is
        // set, the score flag must be set too.
        assertTrue(activity.pendingAchievementsUpdate);
        assertTrue(activity.pendingScoreSync);
        // Giving up is not a win, so pendingUserWon stays false, and the confirmation dialog has
        // closed.
        assertFalse(activity.pendingUserWon);
        assertFalse(confirm.isShowing());
    }
}
