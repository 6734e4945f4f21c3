/*
 * Board screen that replays a past puzzle attempt in watching mode. The GameRecord comes from the
 * newInstance arguments or from saved state. loadPuzzle either shows the loaded puzzle with the
 * record's score or starts a GameLoader for the record's id. PuzzleLoader and GameLoader run on
 * the AsyncTask thread pool. Prev/next menu items load neighbouring ids, and onHidden keeps their
 * state in step with the record and the screen layout.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.FenCodec;
import com.obbebex.mateinnmoves.chess.GameRecord;
import com.obbebex.mateinnmoves.screens.GameMode;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardWithFigures;

public final class HistoryFragment extends ChessBoardFragment {
    /**
     * The record being shown; its score, highlight squares and flags drive the UI.
     */
    GameRecord historyItem;
    private Menu optionsMenu;

    public HistoryFragment() {
    }

    void loadPuzzleAsync(Integer puzzleNumber) {
        // THREAD_POOL_EXECUTOR runs the load in parallel with other AsyncTasks instead of on the
        // serial default executor.
        new PuzzleLoader(this, puzzleNumber).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    // Shows the loaded puzzle on the board in watching mode
    void showLoadedGame() {
        // The position is set up first, so the presenter and replayMoves receive the prepared
        // game.
        FenCodec.loadFen(game, puzzle.getPosition());
        setGameMode(GameMode.GAME_WATCHING);
        gamePresenter.loadPuzzle(game, puzzle);
        replayMoves(game, puzzle);
        updateNavigationButtons();
        updateScore(Boolean.valueOf(historyItem.solved), historyItem.rating, historyItem.ratingChange);
        updateFigureImage();
        // Re-evaluates the prev/next menu items for the newly shown record.
        onHidden();
    }

    public static HistoryFragment newInstance(GameRecord item) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        // The key "history_item" is shared with onCreate(Bundle) and onSaveInstanceState(Bundle).
        bundle.putSerializable("history_item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        // Saved state takes precedence over the arguments, so after recreation the record held at
        // save time is restored rather than the one given to newInstance.
        if (bundle != null) {
            historyItem = (GameRecord)bundle.getSerializable("history_item");
        } else if (arguments != null) {
            historyItem = (GameRecord)arguments.getSerializable("history_item");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On landscape tablets the board container is pinned to the left edge; this cast requires
        // its parent to be a RelativeLayout.
        if (UiUtils.isTablet() && UiUtils.isLandscape()) {
            View board = view.findViewById(R.id.chessboard_container);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) board.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            board.setLayoutParams(lp);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.history_menu, menu);
        // The menu is kept so onHidden() can update its items; onHidden returns early until this
        // is set.
        optionsMenu = menu;
        onHidden();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_item_prev: {
                // Neighbours are found by id arithmetic; for example, record 42 loads 41 for prev
                // and 43 for next.
                loadHistoryItem(historyItem.id.longValue() - 1L);
                trackEvent(getString(R.string.category_history_puzzle), getString(R.string.action_menu_item_prev),
                           getString(R.string.label_prev));
                // Returning true marks the item as handled.
                return true;
            }
            case R.id.action_item_next: {
                loadHistoryItem(historyItem.id.longValue() + 1L);
                trackEvent(getString(R.string.category_history_puzzle), getString(R.string.action_menu_item_next),
                           getString(R.string.label_next));
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("history_item", historyItem);
    }

    protected final void loadPuzzle() {
        // Three cases: a loaded puzzle is shown; a record without a puzzle is loaded by its id;
        // with neither, the failure is logged.
        if (puzzle != null) {
            super.loadPuzzle();
            updateScore(Boolean.valueOf(historyItem.solved),historyItem.rating, historyItem.ratingChange);
            updateFigureImage();
            updateTitle();
            onGameFinished();
        } else if (historyItem != null) {
            loadHistoryItem(historyItem.id.longValue());
        } else {
            Crashlytics.logException(new Exception("initGame(), mHistoryItem == null"));
        }
    }

    protected final void onGameFinished() {
        // The record's from/to squares are highlighted only in watching mode and when
        // promotionPiece equals currentBoardIndex - 1; for example, 5 highlights at board index 6.
        // Otherwise the highlight is cleared.
        if (historyItem.promotionPiece != null &&
            game.currentBoardIndex - 1 == historyItem.promotionPiece.shortValue() && gameMode == GameMode.GAME_WATCHING)
        {
            short oldHighlightedFromSquare = historyItem.fromSquare;
            short oldHighlightedToSquare = historyItem.toSquare;
            ChessBoardWithFigures cb = gamePresenter.board;
            cb.highlightFrom = oldHighlightedFromSquare;
            cb.highlightTo = oldHighlightedToSquare;
            cb.applyHighlight();
        } else {
            gamePresenter.board.clearHighlight();
        }
    }

    public final void onHidden() {
        if (optionsMenu == null) {
            return;
        }
        // On landscape tablets prev/next are hidden; elsewhere they are enabled from the record's
        // hidden and favorite flags.
        if (UiUtils.isTablet() && UiUtils.isLandscape()) {
            optionsMenu.findItem(R.id.action_item_prev).setVisible(false);
            optionsMenu.findItem(R.id.action_item_next).setVisible(false);
        } else {
            UiUtils.setItemEnabled(optionsMenu.findItem(R.id.action_item_prev), historyItem.hidden);
            UiUtils.setItemEnabled(optionsMenu.findItem(R.id.action_item_next), historyItem.favorite);
        }
    }

    private void loadHistoryItem(long itemId) {
        new GameLoader(this, itemId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
