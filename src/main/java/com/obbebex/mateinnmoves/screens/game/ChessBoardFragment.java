package com.obbebex.mateinnmoves.screens.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obbebex.mateinnmoves.BoardBackgroundType;
import com.obbebex.mateinnmoves.GamePresenter;
import com.obbebex.mateinnmoves.GameTypes;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.DifficultyLevel;
import com.obbebex.mateinnmoves.chess.FenCodec;
import com.obbebex.mateinnmoves.chess.Game;
import com.obbebex.mateinnmoves.chess.GameRecord;
import com.obbebex.mateinnmoves.chess.PuzzleMove;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.move.PromotionMove;
import com.obbebex.mateinnmoves.chess.piece.BlackKing;
import com.obbebex.mateinnmoves.chess.piece.WhiteKing;
import com.obbebex.mateinnmoves.screens.BaseFragment;
import com.obbebex.mateinnmoves.screens.GameMode;
import com.obbebex.mateinnmoves.screens.activities.ActivityCallbacks;
import com.obbebex.mateinnmoves.ui.ScoreImage;
import com.obbebex.mateinnmoves.ui.utils.SoundPlayer;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;
import com.obbebex.mateinnmoves.ui.utils.UndoBar;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardControl;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardWithFigures;

import java.io.File;
import java.util.Date;

import org.json.JSONException;

public class ChessBoardFragment extends BaseFragment implements PieceSelectionListener, ActivityCallbacks {
    /**
     * Drives the menu items, the status sent to the presenter and whether user moves are checked;
     * only PLAYING checks moves, and it is saved to the bundle and to shared preferences.
     */
    protected GameMode gameMode;
    protected TrainingPuzzle puzzle;
    protected Game game = new Game();

    /**
     * The next move the puzzle expects from the user; null right after a correct move has been
     * answered, in which case the next user move only fetches the following expected move.
     */
    protected PuzzleMove rightMove;
    /**
     * Result of the last finished puzzle, shown by the score bar outside PLAYING mode and reset to
     * false by applyMove.
     */
    protected boolean userWon;

    /**
     * Board index that exitAnalysis navigates back to; it is only read from and written to the
     * instance bundle here.
     */
    private short savedBoardIndex;

    /**
     * Set in onCreateOptionsMenu; until then onHidden returns without touching menu items.
     */
    private Menu menu;
    protected MenuItem favoritesItem;
    GameTypes puzzleTypes;

    protected View scoreBar;
    protected ImageView figureImage;
    private Animation appearAnimation;

    private ChessBoardWithFigures chessBoard;
    private View moveHistory;
    private ImageButton historyFirst;
    private ImageButton historyPrev;
    private ImageButton historyNext;
    private ImageButton historyLast;

    protected GamePresenter gamePresenter;

    private AdView adBanner;
    private InterstitialAd interstitialAd;
    private LinearLayout adContainer;
    private CoordinatorLayout coordinatorLayout;

    private AdListener adListener = new InterstitialAdListener(this);
    private View.OnClickListener buttonClickListener = new HistoryClickListener(this);

    private BroadcastReceiver connectivityReceiver = new GameBroadcastReceiver(this);

    /**
     * Null when the activity layout has no undobar view, which makes postRunnable run actions at
     * once.
     */
    UndoBar undoBar;
    SoundPlayer soundPlayer;
    /**
     * Sound ids returned by soundPlayer.loadSound in onActivityCreated, valid only while
     * soundPlayer is non-null.
     */
    int moveSound;
    int castleSound;
    int captureSound;

    /**
     * Shows the undo bar for a few seconds with the given undo action.
     */
    static void showUndoBar(ChessBoardFragment fragment, Runnable undoAction) {
        // Each call resets the bar: the check box is cleared, any saved state dropped and the new
        // action replaces a pending one, so only the latest action can be confirmed.
        if (fragment.undoBar != null) {
            UndoBar undoBar = fragment.undoBar;
            undoBar.checkBox.setChecked(false);
            undoBar.savedState = null;
            undoBar.pendingAction = undoAction;
            // Removing the earlier hide callback before posting a new one restarts the
            // three-second timer instead of letting an older timer hide the bar early.
            undoBar.handler.removeCallbacks(undoBar.hideRunnable);
            undoBar.handler.postDelayed(undoBar.hideRunnable, 3000L);
            undoBar.view.setVisibility(View.VISIBLE);
            // Cancelling first stops a running fade, so the bar fades back to full opacity from
            // wherever the previous animation left it.
            undoBar.animator.cancel();
            undoBar.animator.alpha(1.0F)
                    .setDuration(undoBar.view.getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setInterpolator(new DecelerateInterpolator()).setListener(null);
        }
    }

    /**
     * While a puzzle is played, moves wait for confirmation on the undo bar; without one they run
     * at once.
     */
    final void postRunnable(Runnable action) {
        // The undo bar is found on the activity in onViewCreated, so this choice depends on the
        // hosting activity's layout.
        if (undoBar != null) {
            showUndoBar(this, action);
        } else {
            action.run();
        }
    }

    static void showMessage(ChessBoardFragment fragment, String text) {
        fragment.showSnackbar(text);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chessboard_fragment, parent, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedState) {
        super.onViewCreated(v, savedState);

        // These three local broadcasts reach connectivityReceiver until onDestroyView unregisters
        // it, which keeps registration and removal paired per view.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SharedIntents.ACTION_SETTINGS_UPDATED);
        intentFilter.addAction(SharedIntents.ACTION_UPDATE_FAVORITE_MENU_ITEM);
        intentFilter.addAction(SharedIntents.ACTION_ERROR_REPORT);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(connectivityReceiver, intentFilter);

        chessBoard = (ChessBoardWithFigures) v.findViewById(R.id.chessboard);

        // The undo bar is looked up in the activity's views rather than this fragment's inflated
        // layout.
        View undoBarView = getActivity().findViewById(R.id.undobar);
        if (undoBarView != null) {
            undoBar = new UndoBar(undoBarView, new ScreenCallback(this));
        }

        moveHistory = v.findViewById(R.id.move_history);

        historyFirst = (ImageButton) v.findViewById(R.id.history_first);
        historyPrev = (ImageButton) v.findViewById(R.id.history_prev);
        historyNext = (ImageButton) v.findViewById(R.id.history_next);
        historyLast = (ImageButton) v.findViewById(R.id.history_last);

        // All four history buttons share one listener, which tells them apart by view.
        historyFirst.setOnClickListener(buttonClickListener);
        historyPrev.setOnClickListener(buttonClickListener);
        historyNext.setOnClickListener(buttonClickListener);
        historyLast.setOnClickListener(buttonClickListener);

        scoreBar = v.findViewById(R.id.score_bar);
        figureImage = (ImageView) v.findViewById(R.id.figure_image);
        adContainer = (LinearLayout) v.findViewById(R.id.linear_layout_for_ad);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinator_layout);
    }

    @Override
    public final void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        // Restoring reads the same keys that onSaveInstanceState writes; if the bundle holds no
        // game, the method returns before any of the setup below.
        if (savedState != null) {
            Game savedGame = (Game) savedState.getSerializable("game");
            if (savedGame == null) {
                return;
            }
            gameMode = (GameMode) savedState.getSerializable("game_mode");
            game = savedGame;
            puzzle = (TrainingPuzzle) savedState.getSerializable("puzzle");
            userWon = savedState.getBoolean("user_won");
            savedBoardIndex = savedState.getShort("saved_board_index");
            rightMove = (PuzzleMove) savedState.getSerializable("right_move");
        }

        puzzleTypes = new GameTypes();

        appearAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.appear_from_left);

        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPlayer = new SoundPlayer(getActivity());
        moveSound = soundPlayer.loadSound(R.raw.move);
        castleSound = soundPlayer.loadSound(R.raw.castle);
        captureSound = soundPlayer.loadSound(R.raw.capture);

        // The presenter must exist before loadPuzzle, which reads its board and sets its game; its
        // listener forwards game events back to this fragment.
        gamePresenter = new GamePresenter(new Handler(), chessBoard);
        gamePresenter.listener = new GameCallbacks(this);

        loadPuzzle();
        // The pending promotion move and move hints are put back on the presenter after loadPuzzle
        // has set up the game.
        if (savedState != null) {
            gamePresenter.pendingMove = (PromotionMove) savedState.get("last_promotion_move");
            gamePresenter.highlights = savedState.getParcelableArrayList("move_hints");
        }

        adBanner = new AdView(getActivity());
        // Tablets showing a HistoryFragment or FavoritePuzzleFragment get the fixed BANNER size;
        // every other case uses SMART_BANNER.
        adBanner.setAdSize(UiUtils.isTablet() && (this instanceof HistoryFragment | this instanceof FavoritePuzzleFragment) ?
                AdSize.BANNER : AdSize.SMART_BANNER);
        adBanner.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.loadAd(adRequest);
        // The banner is loaded here but only attached to the layout when updateAdBanner decides to
        // show it.
        updateAdBanner();

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The listener is set after the first load request; later requests come from
        // loadInterstitialRequest, which startPuzzle calls for each new puzzle.
        loadInterstitialRequest();
        interstitialAd.setAdListener(adListener);
    }

    /**
     * The container's child count stands in for whether the banner is attached: with the figures
     * flag set the banner is removed, otherwise it is added only when the container is empty, so
     * repeated calls never add it twice.
     */
    private void updateAdBanner() {
        if (Prefs.isWasFiguresShowed()) {
            if (adContainer.getChildCount() > 0)
                adContainer.removeView(adBanner);
        } else {
            if (adContainer.getChildCount() <= 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                adContainer.addView(adBanner, params);
            }
        }
    }

    final void loadInterstitialRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public final void onPause() {
        if (adBanner != null) {
            adBanner.pause();
        }
        GamePresenter presenter = gamePresenter;
        // A running animation is completed before saving so the board matches the game state that
        // saveGame writes.
        if (presenter.board != null && presenter.board.animating) {
            presenter.board.finishAnimation();
        }
        // Only a game still being played is saved here; finished puzzles are saved by
        // finishPuzzle.
        if (gameMode == GameMode.PLAYING) {
            saveGame();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adBanner != null) {
            adBanner.resume();
        }

        // Settings are reapplied on each resume so changes made on other screens reach the board.
        applySettings();

        updateAdBanner();
    }

    /**
     * Apply the current settings to the board
     */
    final void applySettings() {
        GamePresenter presenter = gamePresenter;
        Activity activity = getActivity();
        // Without a board nothing is applied, including the keep-screen-on flag.
        if (presenter.board != null) {
            if (Prefs.isKeepScreenOn()) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            ChessBoardWithFigures board = presenter.board;
            board.setAnimationEnabled(Prefs.isAnimationEnabled());
            board.setSquareHighlightColors(Prefs.getSelectedSquareColor(), Prefs.getTargetSquareColor());
            if (Prefs.getBoardBackgroundType() == BoardBackgroundType.RESOURCE) {
                board.setBoardTheme(Prefs.getBoardTheme());
            } else {
                board.setSquareColors(Prefs.getLightSquaresColor(), Prefs.getDarkSquaresColor());
            }
            boolean showCoordinates = Prefs.isShowBoardCoordinates();
            // The board is redrawn only when a flag actually changes; the other setters are called
            // unconditionally.
            if (board.showCoordinates != showCoordinates) {
                board.showCoordinates = showCoordinates;
                board.redraw();
            }
            // Labels on dark squares take the light coordinates colour, and the other way round.
            board.setLabelColors(Prefs.getLightCoordinatesColor(), Prefs.getDarkCoordinatesColor());
            board.setPosibleMovesColor(Prefs.getPossibleMovesColor());
            board.setFileAndRankHighlightColor(Prefs.getFileAndRankHighlightColor());
            boolean highlightFileAndRank = Prefs.isHighlightFileAndRank();
            if (board.highlightFileAndRank != highlightFileAndRank) {
                board.highlightFileAndRank = highlightFileAndRank;
                board.redraw();
            }
            // Pieces are rebuilt from the current position with the chosen theme so a theme change
            // takes effect on the visible position.
            if (presenter.game != null) {
                board.setPieces(GamePresenter.buildPieces(presenter.game.position, board, Prefs.getPiecesTheme()));
            }
            boolean showPossibleMoves = Prefs.isShowPossibleMoves();
            if (board.showPossibleMoves != showPossibleMoves) {
                board.showPossibleMoves = showPossibleMoves;
                board.redraw();
            }
            board.updateSquares();
            presenter.refreshBoard();
            // A switched-off last-move highlight is drawn in a transparent colour.
            board.setLastMoveColor(Prefs.isShowLastMoveHighlight() ? Prefs.getLastMoveColor() : Color.TRANSPARENT);
            board.setWrongMoveColor(Prefs.getWrongMoveColor());
            // Move hint settings come straight from the preference keys, defaulting to enabled and
            // a maximum of one hint.
            board.setMoveHintsEnabled(Prefs.preferences.getBoolean("AnalyzeHints", true));
            board.setMoveHintMaxNumber(Prefs.preferences.getInt("AnalyzeHintsNumber", 1));
            int lightArrowColor = Prefs.preferences.getInt("LightAnalyzeArrowColor", Color.parseColor("#A01F1FFF"));
            int darkArrowColor = Prefs.preferences.getInt("DarkAnalyzeArrowColor", Color.parseColor("#A0FF1F1F"));
            // Both colour lists are cleared before refilling so repeated calls keep exactly one
            // entry per value in arrowAlphas instead of growing.
            board.lightArrowColors.clear();
            board.darkArrowColors.clear();
            for (int i = 0; i < ChessBoardWithFigures.arrowAlphas.length; i++) {
                // Each list entry is the chosen arrow colour with the alpha at the same position
                // in arrowAlphas.
                board.lightArrowColors.add(ChessBoardWithFigures.withAlpha(lightArrowColor, ChessBoardWithFigures.arrowAlphas[i]));
                board.darkArrowColors.add(ChessBoardWithFigures.withAlpha(darkArrowColor, ChessBoardWithFigures.arrowAlphas[i]));
            }
            // Hints saved in the bundle or read in onSaveInstanceState are handed back to the
            // board here.
            if (presenter.highlights != null) {
                board.setMoveHints(presenter.highlights);
            }
            presenter.board.redraw();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        if (gamePresenter != null) {
            GamePresenter presenter = gamePresenter;
            // A promotion waiting for a piece choice is kept so onPieceSelected can complete it
            // after recreation.
            if (presenter.pendingMove != null) {
                b.putSerializable("last_promotion_move", presenter.pendingMove);
            }
            if (presenter.board != null) {
                // The current hints are read from the board at save time, so the presenter copy is
                // up to date when the bundle is written.
                presenter.highlights = presenter.board.getMoveHints();
                b.putParcelableArrayList("move_hints", presenter.highlights);
            }
        }
        // The undo bar's pending action is dropped and its timer stopped, so no confirmed action
        // is carried across the state save.
        if (undoBar != null) {
            undoBar.animator.cancel();
            undoBar.handler.removeCallbacks(undoBar.hideRunnable);
            undoBar.pendingAction = null;
        }
        b.putSerializable("game_mode", gameMode);
        b.putSerializable("game", game);
        b.putSerializable("puzzle", puzzle);
        b.putBoolean("user_won", userWon);
        b.putShort("saved_board_index", savedBoardIndex);
        b.putSerializable("right_move", rightMove);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chess_board_menu, menu);
        this.menu = menu;

        // favoritesItem is used by onHidden and loadFavorites, which both depend on it being set
        // here.
        favoritesItem = menu.findItem(R.id.favorites_toggle);

        // Calling onHidden right after inflating sets item visibility for the current mode.
        onHidden();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_give_up:
                // The positive button's listener handles the give up; the event is tracked as soon
                // as the dialog is shown, whether or not the user confirms.
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setMessage(R.string.confirm_give_up)
                        .setPositiveButton(R.string.yes, new ScreenClickListener(this))
                        .setNegativeButton(R.string.no, null)
                        .show();

                // The event category is built from the puzzle's move count, so this branch expects
                // a loaded puzzle.
                trackEvent("category." + getString(puzzleTypes.getNameResIdForMoves(puzzle.movesCount)),
                        getString(R.string.action_menu_item_give_up),
                        getString(R.string.label_give_up));
                result = true;
                break;

            case R.id.action_next_puzzle:
                // With no puzzle type enabled, a new puzzle cannot be chosen, so the user is sent
                // to the type dialog instead.
                if (puzzleTypes.countEnabled() > 0) {
                    showNextPuzzle();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.select_at_least_one_type), Toast.LENGTH_SHORT).show();
                    showGameCategories();
                }
                result = true;
                break;

            case R.id.action_game_types:
                showGameCategories();
                result = true;
                break;

            case R.id.favorites_toggle:
                if (puzzle != null) {
                    // Toggling the favourite runs on a separate thread; its runnable holds this
                    // fragment.
                    new Thread(new ToggleFavoriteRunnable(this)).start();
                }
                result = super.onOptionsItemSelected(item);
                break;

            case R.id.report_error:
                // Only a loaded puzzle can be reported, since its puzzleId is unboxed here.
                if (puzzle != null) {
                    // Reporting needs a network connection; without one only a snackbar is shown.
                    if (isNetworkAvailable()) {
                        ReportErrorDialog.newInstance(puzzle.puzzleId.intValue()).show(getFragmentManager(), "reportError");
                    } else {
                        showSnackbar(getString(R.string.no_internet_connection));
                    }
                }
                result = super.onOptionsItemSelected(item);
                break;

            default: result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Builds a long snackbar in the coordinator layout with accent-coloured, centred text.
     */
    private void showSnackbar(String text) {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, text, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.app_accent));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        // Hand the snackbar over to the snackbar manager to be shown
        snackbar.show();
    }

    protected final void loadFavorites() {
        // Both the puzzle and the menu item must exist; the check itself runs on a separate
        // thread.
        if (puzzle == null | favoritesItem == null) {
            return;
        }
        new Thread(new FavoriteCheckRunnable(this)).start();
    }

    @Override
    public void onDestroyView() {
        if (adBanner != null) {
            adBanner.destroy();
        }
        if (gamePresenter != null) {
            // The game observer and the board's action listener are detached so neither calls back
            // into this fragment after its view is gone.
            GamePresenter presenter = gamePresenter;
            if (presenter.game != null)
                presenter.game.observer = null;
            presenter.board.setActionListener(null);
        }
        chessBoard = null;
        gamePresenter = null;
        // A fresh game, as at construction, for a view that is created again.
        game = new Game();
        // The puzzle is dropped together with the view, so the next loadPuzzle starts by restoring
        // the saved game or loading a new puzzle.
        soundPlayer = null;
        puzzle = null;
        super.onDestroyView();

        // The receiver is unregistered after the superclass call, pairing the registration made in
        // onViewCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final void onDrawerStateChanged(boolean isVisibleToUser) {
        // The menu and score are refreshed only when the drawer stops being visible to the user.
        if (!isVisibleToUser) {
            onHidden();
        }
    }

    private void showGameCategories() {
        GameTypesDialog dialog = new GameTypesDialog();
        dialog.show(getFragmentManager(), "game_categories_dialog");
    }

    private void showNextPuzzle() {
        // The interstitial is shown at most every two minutes and only after a few puzzles
        boolean wasInterstitialShowed;
        // Any one of these stops the interstitial: no ad object, the figures preference set,
        // 120000 ms or less since the stored show time, or fewer than three counted puzzles;
        // otherwise it is shown only if already loaded.
        if (interstitialAd == null || Prefs.isWasFiguresShowed() ||
                System.currentTimeMillis() - Prefs.preferences.getLong("interstitial_show_time", 0) <= 2 * 60 * 1000 ||
                Prefs.getInterstitialShowCounter() < 3) {
            wasInterstitialShowed = false;
        } else {
            wasInterstitialShowed = interstitialAd.isLoaded();
        }

        // When the interstitial is shown, the counter is not raised and no puzzle is loaded here.
        if (wasInterstitialShowed) {
            interstitialAd.show();
        } else {
            // Each puzzle opened without an ad raises the counter by one, so after three such
            // puzzles the counter allows an ad again.
            Prefs.putIntPref("interstitial_show_counter", Prefs.getInterstitialShowCounter() + 1);
            loadNextPuzzle();
        }
    }

    protected void loadPuzzle() {
        // A puzzle already present (restored from the bundle) is reattached to the presenter;
        // without one the saved game is tried, and failing that a new puzzle is loaded.
        if (puzzle != null) {
            GamePresenter presenter = gamePresenter;
            boolean playing = gameMode == GameMode.PLAYING;
            if (game != null && presenter.board != null) {
                game.puzzle = puzzle;
                presenter.setGame(game, true);
                presenter.refreshBoard();
                if (presenter.pendingMove != null) {
                    // With a promotion waiting, the turn shown is the one from the position before
                    // that move.
                    presenter.listener.onTurnChanged(presenter.pendingMove.before.whiteTurn);
                } else if (playing && presenter.game.moveHistory.size() > 0) {
                    // currentBoardIndex - 1 points to the move that led to the current position.
                    Move lastMove = (Move) presenter.game.moveHistory.get(presenter.game.currentBoardIndex - 1);
                    if (!lastMove.active) {
                        // Take the last move back silently and make it again
                        presenter.observer.enabled = false;
                        presenter.game.undo(false);
                        presenter.observer.enabled = true;
                        presenter.refreshBoard();
                        presenter.game.makeMove(lastMove);
                    }
                }
            }

            // setGameMode, onHidden and showContent run for every restored puzzle, whether or not
            // a board was available.
            setGameMode(gameMode);
            onHidden();
            showContent();
        } else if (!restoreSavedGame()) {
            loadNextPuzzle();
        }
    }

    protected final void startPuzzle(TrainingPuzzle puzzle) {
        // The first expected move is taken before the board is set up, so rightMove is ready for
        // the user's first move.
        rightMove = puzzle.nextMove();

        setupPuzzle(game, puzzle);
        setGameMode(GameMode.PLAYING);

        gamePresenter.loadPuzzle(game, puzzle);

        onHidden();
        // A new interstitial request is made for each started puzzle.
        loadInterstitialRequest();
    }

    final void loadNextPuzzle() {
        // A user score below 500 asks the task for an easy puzzle.
        boolean easy = Prefs.getUserScore() < 500;
        new LoadRandomPuzzleTask(this, easy).execute();
    }

    private static void setupPuzzle(Game game, TrainingPuzzle puzzle) {
        // The position comes from the puzzle's FEN, and moves are generated so the game can accept
        // moves right away.
        FenCodec.loadFen(game, puzzle.getPosition());
        game.generateMoves();
    }

    protected final void setGameMode(GameMode mode) {
        gameMode = mode;
        switch (mode) {
            case PLAYING:
                boolean whiteTurn = game.whiteTurn;
                // In PLAYING the status follows the side to move; the other modes set a fixed
                // status.
                int status = whiteTurn ? ChessBoardControl.STATUS_WHITE_TURN : ChessBoardControl.STATUS_BLACK_TURN;
                gamePresenter.setStatus(status);
                // INVISIBLE keeps the history bar's space in the layout while hiding it during
                // play.
                setMoveHistoryVisibility(View.INVISIBLE);
                break;

            case GAME_WATCHING:
                gamePresenter.setStatus(ChessBoardControl.STATUS_GAME_WATCHING);
                updateNavigationButtons();
                setMoveHistoryVisibility(View.VISIBLE);
                break;
            case ANALYSIS:
                gamePresenter.setStatus(ChessBoardControl.STATUS_ANALYSIS);
                updateNavigationButtons();
                setMoveHistoryVisibility(View.VISIBLE);
                break;
        }

        // Each mode change refreshes menu items, score bar and turn image.
        onHidden();
    }

    private void setMoveHistoryVisibility(int visibility) {
        moveHistory.setVisibility(visibility);
    }

    protected final void onUserMove(Move move, boolean search) {
        switch (gameMode) {
            case PLAYING:
                // A null rightMove means the previous expected move was answered; this move is not
                // checked and the next expected move is loaded.
                if (rightMove == null) {
                    rightMove = puzzle.nextMove();
                } else if (!(rightMove.from == move.from && rightMove.to == move.to && !search || game.isGameOver())) {
                    PuzzleMove wrongMove = new PuzzleMove();
                    wrongMove.from = move.from;
                    wrongMove.to = move.to;
                    // The wrong move keeps the expected move's index, which finishPuzzle stores in
                    // the record.
                    wrongMove.index = rightMove.index;
                    applyMove(false, wrongMove);
                } else {
                    if (puzzle.hasNextMove() && !game.isGameOver()) {
                        // Play the opponent's reply
                        rightMove = puzzle.nextMove();
                        short from = rightMove.from;
                        short to = rightMove.to;
                        GamePresenter presenter = gamePresenter;
                        Move reply = presenter.game.getMove(from, to);
                        presenter.game.makeMove(reply);
                    } else {
                        // The puzzle is solved when no expected move is left or the game is over.
                        userWon = true;
                        finishPuzzle(userWon, null);
                        if (Prefs.isOpenNextIfWon()) {
                            showNextPuzzle();
                        }
                    }
                    rightMove = null;
                }
                break;

            default: break;
        }
    }

    /**
     * Ends the puzzle as failed: either from a wrong move (input is switched off and the puzzle
     * steps back one move) or as an undo (a running animation is finished while input is locked),
     * then the solution is replayed and the failure recorded.
     */
    protected final void applyMove(boolean undo, PuzzleMove wrongMove) {
        userWon = false;

        if (!undo) {
            gamePresenter.setInteractive(false);
            puzzle.previousMove();
        } else {
            GamePresenter presenter = gamePresenter;
            presenter.inputLocked = true;
            presenter.board.finishAnimation();
            presenter.inputLocked = false;
        }

        replayMoves(game, puzzle);

        finishPuzzle(false, wrongMove);
    }

    protected final void replayMoves(Game game, TrainingPuzzle puzzle) {
        // Moves puzzle.moveIndex toward currentBoardIndex - 1 by the difference; for example
        // currentBoardIndex 3 and moveIndex 0 give two steps, each raising moveIndex, ending at 2,
        // while a smaller board index steps back with previousMove.
        for (int moveCount = Math.abs(game.currentBoardIndex - puzzle.moveIndex - 1); moveCount != 0; --moveCount) {
            if (game.currentBoardIndex > puzzle.moveIndex) {
                puzzle.moveIndex++;
            } else {
                puzzle.previousMove();
            }
        }

        short replayedCount = 0;
        // The rest of the solution is played through the presenter and counted.
        while (puzzle.hasNextMove()) {
            PuzzleMove move = puzzle.nextMove();
            gamePresenter.applyMove(game, move.from, move.to, puzzle);
            ++replayedCount;
        }

        // Step back over the replayed moves without notifying the listener
        GamePresenter presenter = gamePresenter;
        // The observer is off while stepping back, so taking back the replayed moves does not
        // trigger listener callbacks; the game returns to the position where replay began.
        presenter.observer.enabled = false;
        while (replayedCount-- > 0) {
            presenter.game.undo(false);
        }
        presenter.observer.enabled = true;
    }

    /**
     * Records the outcome: updates the stored score, notifies score and achievement receivers,
     * saves a GameRecord in the background, switches to GAME_WATCHING and saves the game.
     */
    protected void finishPuzzle(boolean userWon, PuzzleMove wrongMove) {
        Prefs.putBooleanPref("previous_puzzle_successful", userWon);
        float score = Prefs.getUserScore();
        DifficultyLevel difficulty = puzzle.difficulty;
        float puzzleScore = difficulty.getLevel();

        float diff;
        if (userWon) {
            // A win adds 20·sqrt(score²/400 + level) − score; with score 500 and level 10 that is
            // 20·sqrt(635) − 500 ≈ 3.98, and the gain shrinks as the score rises.
            diff = (float) (20.0 * Math.sqrt(score * score / 400.0 + puzzleScore) - score);
        } else {
            // A loss changes the score by level − 31; level 10 gives −21.
            diff = puzzleScore - 31;
        }

        score += diff;
        // The score is clamped at zero and diff reduced to the real change; score 15 with diff −21
        // gives −6, so diff becomes −15 and score 0.
        if (score < 0) {
            diff = diff - score;
            score = 0;
        }
        Prefs.setUserScore(score, diff);

        // Both broadcasts are sent only while the Google+ login prompt flag is unset.
        if (!Prefs.isAskedToLoginToGooglePlus()) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(SharedIntents.newSubmitScoreIntent());
        }
        if (!Prefs.isAskedToLoginToGooglePlus()) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    SharedIntents.newAchievementsUpdateIntent(userWon, puzzle.movesCount));
        }

        GameRecord gameRecord = new GameRecord();
        gameRecord.solved = userWon;
        gameRecord.setPuzzleId(puzzle.puzzleId);
        gameRecord.date = new Date();
        gameRecord.rating = Prefs.getUserScore();
        gameRecord.ratingChange = Prefs.getUserScoreProgress();
        // Only a failed attempt stores the wrong move's squares and index in the record.
        if (wrongMove != null) {
            gameRecord.fromSquare = wrongMove.from;
            gameRecord.toSquare = wrongMove.to;
            gameRecord.promotionPiece = wrongMove.index;
        }

        // The thread pool executor lets the save run alongside other AsyncTasks instead of waiting
        // in the serial queue.
        new SaveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, gameRecord);

        setGameMode(GameMode.GAME_WATCHING);

        // Saving after the mode switch stores the game as not playing.
        saveGame();
    }

    protected void onGameFinished() {
    }

    protected void saveGame() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("save_game_shared_pref", Context.MODE_PRIVATE).edit();
        // The puzzle is stored as JSON together with the mode flag and board index that
        // restoreSavedGame reads back.
        editor.putString("puzzle", puzzle.getJson());
        editor.putBoolean("is_playing_game_mode", gameMode == GameMode.PLAYING);
        short index = game.currentBoardIndex;
        // A last move whose active flag is false is left out; with currentBoardIndex 3 and the
        // move at index 2 inactive, board index 2 is saved.
        if (index > 0 && !((Move) game.moveHistory.get(index - 1)).active) {
            --index;
        }
        editor.putInt("board_index", index);
        editor.apply();
    }

    private boolean restoreSavedGame() {
        int index = 0;
        SharedPreferences sharedPref = getActivity().getSharedPreferences("save_game_shared_pref", Context.MODE_PRIVATE);
        String puzzleJson = sharedPref.getString("puzzle", null);

        boolean result;
        // With no saved puzzle, the file mate_in_n_moves.save is deleted if present and false is
        // returned so a new puzzle is loaded.
        if (puzzleJson == null) {
            File oldFile = getActivity().getFileStreamPath("mate_in_n_moves.save");
            if (oldFile.exists()) {
                oldFile.delete();
            }
            result = false;
        } else {
            GameMode mode = sharedPref.getBoolean("is_playing_game_mode", false) ? GameMode.PLAYING : GameMode.GAME_WATCHING;
            int boardIndex = sharedPref.getInt("board_index", 0);
            // The outcome shown comes from the flag that finishPuzzle writes.
            userWon = Prefs.preferences.getBoolean("previous_puzzle_successful", false);

            try {
                puzzle = new TrainingPuzzle(puzzleJson);
            } catch (JSONException e) {
                // A saved puzzle that does not parse is passed over, and a new one is loaded.
                return false;
            }
            setupPuzzle(game, puzzle);
            // A watched game applies every puzzle move and then goes to the saved index, so all
            // moves are available for navigation.
            if (mode == GameMode.GAME_WATCHING) {
                int movesCount = puzzle.getMoves().size();

                for (; index < movesCount; ++index) {
                    PuzzleMove whiteMove = puzzle.nextMove();
                    applyMoveToBoard(game, game.getMove(whiteMove.from, whiteMove.to));
                }

                gamePresenter.navigateToMove(game, boardIndex);
            } else {
                // A game in play applies only the saved number of moves; with board_index 2 two
                // puzzle moves are applied and the third becomes rightMove.
                for (; index < boardIndex; ++index) {
                    PuzzleMove whiteMove = puzzle.nextMove();
                    applyMoveToBoard(game, game.getMove(whiteMove.from, whiteMove.to));
                }

                rightMove = puzzle.nextMove();
            }

            // The mode is set after the moves are applied, so the PLAYING status reflects the side
            // to move in the restored position.
            setGameMode(mode);
            gamePresenter.loadPuzzle(game, puzzle);
            showContent();
            updateTitle();
            result = true;
        }
        return result;
    }

    private void applyMoveToBoard(Game game, Move move) {
        gamePresenter.applyMove(game, move.from, move.to, puzzle);
    }

    @Override
    public void onHidden() {
        // Without a menu nothing is refreshed, including the score bar and turn image.
        if (menu == null) {
            return;
        }

        // Give up is offered only in PLAYING; next puzzle and favourites only outside it.
        menu.findItem(R.id.action_give_up).setVisible(gameMode == GameMode.PLAYING);
        menu.findItem(R.id.action_next_puzzle).setVisible(gameMode != GameMode.PLAYING);
        favoritesItem.setVisible(gameMode != GameMode.PLAYING);

        // During play the score bar gets a null result, which hides the change and shows the plain
        // score icon.
        if (gameMode == GameMode.PLAYING) {
            updateScore(null, Prefs.getUserScore(), Prefs.getUserScoreProgress());
        } else if (puzzle != null) {
            updateScore(userWon, Prefs.getUserScore(), Prefs.getUserScoreProgress());
        }
        updateFigureImage();
        // Favourite state is checked only when the item is visible, meaning outside PLAYING.
        if (favoritesItem.isVisible()) {
            loadFavorites();
        }
    }

    protected void updateTitle() {
        if (puzzle != null) {
            getActivity().setTitle(getString(puzzleTypes.getNameResIdForMoves(puzzle.movesCount)));
        }
    }

    protected final void updateScore(Boolean userWon, float scoreF, float diffF) {
        String score = getString(R.string.score_fmt, scoreF);
        // The change is shown with a sign and one decimal, e.g. -15 becomes "-15.0".
        String diff = String.format("%+.1f", diffF);

        TextView scoreView = (TextView) scoreBar.findViewById(R.id.score_value);
        TextView diffView = (TextView) scoreBar.findViewById(R.id.score_change);
        ScoreImage image = (ScoreImage) scoreBar.findViewById(R.id.score_image);

        // The change text animates in only when both the score and the change text differ from
        // what is shown.
        boolean animate = !score.equals(scoreView.getText()) && !diff.equals(diffView.getText());

        scoreView.setText(score);
        if (userWon != null) {
            image.setVisibility(View.VISIBLE);
            diffView.setText(diff);
            if (userWon) {
                image.setImageResource(R.drawable.ic_passed);
                diffView.setTextColor(getResources().getColor(R.color.passed));
            } else {
                image.setImageResource(R.drawable.ic_failed);
                diffView.setTextColor(getResources().getColor(R.color.failed));
            }

            if (animate) {
                diffView.startAnimation(appearAnimation);
            }
        } else {
            diffView.setText("");
            image.setImageResource(R.drawable.ic_score);
        }
    }

    protected final void updateFigureImage() {
        int drawableId;
        // The image shows the black king when White is to move and the white king otherwise, drawn
        // in the current piece theme.
        if (game.whiteTurn) {
            drawableId = GamePresenter.getPieceDrawableId(new BlackKing(), Prefs.getPiecesTheme(), getActivity());
        } else {
            drawableId = GamePresenter.getPieceDrawableId(new WhiteKing(), Prefs.getPiecesTheme(), getActivity());
        }
        figureImage.setImageResource(drawableId);
    }

    public final void rewindAllMoves() {
        // Leaving analysis first rebuilds the puzzle game, so the rewind works on the solution
        // history.
        if (gameMode == GameMode.ANALYSIS) {
            exitAnalysis();
        }
        Game game = this.game;
        // Moves are undone one by one straight on the position, regenerating moves and state each
        // step, and observers are notified once at the end.
        while (!game.isFirstPosition()) {
            ((Move) game.moveHistory.get(--game.currentBoardIndex)).undo(game.position);
            game.generateMoves();
            game.updateState();
        }
        game.notifyPositionChanged();
        updateNavigationButtons();
    }

    public final void undoMove() {
        if (gameMode == GameMode.ANALYSIS) {
            // In analysis the button only leaves analysis; no move is undone.
            exitAnalysis();
        } else {
            game.undo(false);
        }
        updateNavigationButtons();
    }

    public final void redoMove() {
        if (gameMode == GameMode.ANALYSIS) {
            exitAnalysis();
        } else {
            game.redo();
        }
        updateNavigationButtons();
    }

    public final void redoAllMoves() {
        if (gameMode == GameMode.ANALYSIS) {
            exitAnalysis();
        }
        Game game = this.game;
        // Each remaining move is applied straight to the position with its state rebuilt, and a
        // single notification follows the loop.
        while (!game.isLastPosition()) {
            ((Move) game.moveHistory.get(game.currentBoardIndex++)).apply(game.position);
            game.generateMoves();
            game.updateState();
        }
        game.notifyPositionChanged();
        updateNavigationButtons();
    }

    private void exitAnalysis() {
        // moveIndex -1 restarts the puzzle before the FEN is reloaded and the solution replayed
        // into the same game.
        puzzle.moveIndex = (short) -1;
        FenCodec.loadFen(game, puzzle.getPosition());
        replayMoves(game, puzzle);
        this.game = game;
        // The game is moved to savedBoardIndex before the presenter reloads the puzzle, then the
        // mode returns to GAME_WATCHING.
        gamePresenter.navigateToMove(game, savedBoardIndex);
        gamePresenter.loadPuzzle(game, puzzle);

        setGameMode(GameMode.GAME_WATCHING);
    }

    protected final void updateNavigationButtons() {
        // The last-position check comes first, so a game that is both at its first and last
        // position enables first and previous.
        if (game.isLastPosition()) {
            historyFirst.setEnabled(true);
            historyPrev.setEnabled(true);
            historyNext.setEnabled(false);
            historyLast.setEnabled(false);
        } else if (game.isFirstPosition()) {
            historyFirst.setEnabled(false);
            historyPrev.setEnabled(false);
            historyNext.setEnabled(true);
            historyLast.setEnabled(true);
        } else {
            historyFirst.setEnabled(true);
            historyPrev.setEnabled(true);
            historyNext.setEnabled(true);
            historyLast.setEnabled(true);
        }
    }

    @Override
    public final void onPieceSelected(Class pieceType) {
        GamePresenter presenter = gamePresenter;
        // A null type makes no move and leaves pendingMove set.
        if (pieceType != null) {
            // A non-null piece type completes the waiting promotion: the piece is created, the
            // move made and the pending move cleared.
            presenter.pendingMove.createPromotedPiece(pieceType);
            presenter.game.makeMove(presenter.pendingMove);
            presenter.pendingMove = null;
        }
    }
}
