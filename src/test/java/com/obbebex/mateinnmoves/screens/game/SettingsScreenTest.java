/*
 * Checks that SettingsActivity's switches, restore-defaults dialog, board-style and piece-set
 * pagers and light-square colour picker write to Prefs, and that the training board picks the
 * values up when it resumes. The setup method opens the database, starts the training activity
 * until it holds a puzzle, keeps its board view, pauses it and builds SettingsActivity on top.
 * closeSettings finishes settings and resumes training, which is where the board is expected to
 * change. Board internals are read by reflection through field(), which walks up the class chain.
 */
package com.obbebex.mateinnmoves.screens.game;

import static com.obbebex.mateinnmoves.screens.game.ScreenTests.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obbebex.mateinnmoves.BoardBackgroundType;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.screens.activities.ChessBoardActivity;
import com.obbebex.mateinnmoves.screens.activities.SettingsActivity;
import com.obbebex.mateinnmoves.ui.utils.chessboard.BoardMode;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardWithFigures;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** SettingsActivity's two tabs (jobs J21-J24) and what the training board takes from them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Kept so the training activity can be paused and resumed around the settings screen.
     */
    private ActivityController<ChessBoardActivity> training;
    /**
     * The same board instance is used for the whole test; the asserts after closeSettings read it
     * again to see the values applied on resume.
     */
    private ChessBoardWithFigures board;
    private SettingsActivity settings;

    @Before
    public void start() throws Exception {
        openDatabase();
        training = Robolectric.buildActivity(ChessBoardActivity.class).setup();
        ChessBoardFragment screen = training(training.get());
        waitFor(() -> screen.puzzle != null);
        board = screen.gamePresenter.board;
        // The drawer's settings item opens SettingsActivity over the training screen.
        training.pause();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
    }

    private void closeSettings() {
        settings.finish();
        training.resume();
        idle();
    }

    /**
     * Clicks the child of the tab strip at the index: 0 is the first tab and 1 the Board tab.
     */
    private void tab(int index) {
        ((android.view.ViewGroup) settings.findViewById(R.id.tabs)).getChildAt(index).performClick();
        idle();
    }

    private CompoundButton view(int id) {
        // The generic findViewById result is taken as a CompoundButton, so only switch-like ids
        // may be passed.
        return settings.findViewById(id);
    }

    /**
     * Looks for a declared field of that name on the object's class and then on each superclass,
     * rethrowing NoSuchFieldException only when the top of the chain has none either.
     */
    private static Object field(Object object, String name) throws Exception {
        for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }

    @Test
    public void tabsAndSwitchesReachTheTrainingBoard() throws Exception {
        // Two tabs titled from the adapter; a tap selects the page.
        android.view.ViewGroup tabs = settings.findViewById(R.id.tabs);
        // The second tab's title must read Board.
        assertEquals("Board", ((TextView) tabs.getChildAt(1)).getText().toString());
        tab(1);
        assertEquals(1, ((ViewPager) settings.findViewById(R.id.pager)).getCurrentItem());
        tab(0);

        // Pairs of switch id and the preference key that switch writes.
        Object[][] switches = {
                {R.id.sound_switch, "SoundEnabled"},
                {R.id.last_move_switch, "ShowLastMoveHighlight"},
                {R.id.possible_moves_switch, "ShowPossibleMoves"},
                {R.id.coordinates_switch, "ShowBoardCoordinates"},
                {R.id.highlight_file_and_rank_switch, "HighlightFileAndRank"},
                {R.id.move_confirm_dialog_switch, "TurnOnMoveConfirmationDialog"},
                {R.id.keep_screen_on_switch, "KeepScreenOn"},
                {R.id.auto_load_next_switch, "open_next_if_won"}};
        for (Object[] entry : switches) {
            CompoundButton button = view((Integer) entry[0]);
            // Each switch is flipped from whatever it shows, so the check holds for either
            // starting state.
            boolean was = button.isChecked();
            button.performClick();
            assertEquals(entry[1].toString(), !was, button.isChecked());
            // The old state is passed as the default, so a missing key makes this assert fail.
            assertEquals(entry[1].toString(), !was, Prefs.preferences.getBoolean((String) entry[1], was));
        }
        assertFalse(Prefs.isShowBoardCoordinates());
        assertFalse(Prefs.isShowPossibleMoves());
        assertTrue(Prefs.isKeepScreenOn());
        // The board still shows coordinates here, because the training activity has not resumed
        // yet.
        assertTrue(board.showCoordinates);

        closeSettings();
        // Resuming the training activity applies the new settings to the board and sets
        // FLAG_KEEP_SCREEN_ON on its window.
        assertFalse(board.showCoordinates);
        assertFalse(board.showPossibleMoves);
        int flags = training.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void restoreDefaultsAsksThenClearsAndShowsTheDefaults() throws Exception {
        // Changes two switches and the board theme so the restore has something to undo.
        view(R.id.coordinates_switch).performClick();
        view(R.id.keep_screen_on_switch).performClick();
        tab(1);
        ViewPager boardStyles = settings.findViewById(R.id.pager_board_style);
        boardStyles.setCurrentItem(2);
        idle();
        assertEquals(2, Prefs.getBoardTheme());

        tab(0);
        settings.findViewById(R.id.restore_default_button).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is only showing, nothing has been reset yet.
        assertFalse(Prefs.isShowBoardCoordinates());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Confirming removes the keys from Prefs instead of writing values, and the switches and
        // the style pager go back to what the defaults give.
        assertFalse(Prefs.preferences.contains("ShowBoardCoordinates"));
        assertFalse(Prefs.preferences.contains("BoardTheme_smartphone"));
        assertTrue(view(R.id.coordinates_switch).isChecked());
        assertFalse(view(R.id.keep_screen_on_switch).isChecked());
        assertTrue(view(R.id.sound_switch).isChecked());
        // The pager position follows the theme read back from Prefs after the reset.
        assertEquals(Prefs.getBoardTheme(), boardStyles.getCurrentItem());
    }

    @Test
    public void boardStyleAndPieceSetChosenInThePagersAreUsed() throws Exception {
        tab(1);
        ViewPager boardStyles = settings.findViewById(R.id.pager_board_style);
        ViewPager pieceSets = settings.findViewById(R.id.pager_piece_style);
        boardStyles.setCurrentItem(2);
        pieceSets.setCurrentItem(6);
        idle();
        // Choosing a board style sets the background type to RESOURCE; board page 2 is stored as
        // theme 2, while piece page 6 is stored as piece theme 7.
        assertEquals(BoardBackgroundType.RESOURCE, Prefs.getBoardBackgroundType());
        assertEquals(2, Prefs.getBoardTheme());
        assertEquals(7, Prefs.getPiecesTheme());

        closeSettings();
        assertEquals(BoardMode.THEMED, field(board, "mode"));
        assertEquals(2, field(board, "theme"));
        // The piece at index 62 of the board's pieces array must be drawn with a theme 7 white
        // king image, which is checked by the resource entry name's prefix.
        int king = (Integer) field(((Object[]) field(board, "pieces"))[62], "imageResId");
        assertTrue(board.getResources().getResourceEntryName(king).startsWith("white_king_theme_7_"));
    }

    @Test
    public void colourPickedForTheLightSquaresSwitchesTheBoardToColours() throws Exception {
        tab(1);
        settings.findViewById(R.id.light_squares_color).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The picker opens on the current light-square colour, white.
        assertEquals(Color.WHITE, ((com.larswerkman.holocolorpicker.ColorPicker) dialog.findViewById(R.id.picker)).getColor());
        // A tap on the wheel right of its centre picks hue 0 (red), then half saturation.
        View wheel = dialog.findViewById(R.id.picker);
        touch(wheel, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        View saturation = dialog.findViewById(R.id.saturationbar);
        touch(saturation, saturation.getWidth() / 2f, 1);
        int picked = Color.HSVToColor(new float[] {0f, 0.5f, 1f});
        // The opacity bar is hidden, and nothing is saved while the dialog stays open.
        assertEquals(View.GONE, dialog.findViewById(R.id.opacitybar).getVisibility());
        assertEquals(Color.WHITE, Prefs.getLightSquaresColor());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK saves the picked colour, switches the background type to COLOR and sets the style
        // pager back to page 0.
        assertEquals(picked, Prefs.getLightSquaresColor());
        assertEquals(BoardBackgroundType.COLOR, Prefs.getBoardBackgroundType());
        assertEquals(0, ((ViewPager) settings.findViewById(R.id.pager_board_style)).getCurrentItem());

        closeSettings();
        // On resume the board switches to colour mode with the picked light colour.
        assertEquals(BoardMode.COLORS, field(board, "mode"));
        assertEquals(picked, field(board, "lightColor"));
    }

    /**
     * Sends only a down event; the picker views take their value from it without an up event.
     */
    private static void touch(View view, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
