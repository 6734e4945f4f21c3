/*
 * Plays one saved favorite puzzle on the inherited chess board and lets the user step to the
 * previous or next favorite. The item comes from saved state or arguments; loadPuzzle() either
 * starts an already loaded board or runs LoadFavoriteTask, which fetches the item and neighbours
 * and chains LoadPuzzleTask, which stores the board and calls restartPuzzle. NewFavoriteReceiver
 * starts RenameTask to refresh the neighbour ids. Progress is never saved, and a finished puzzle
 * switches to watching mode with a pass or fail mark.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.obbebex.mateinnmoves.GamePresenter;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;
import com.obbebex.mateinnmoves.chess.PuzzleMove;
import com.obbebex.mateinnmoves.chess.piece.BlackKing;
import com.obbebex.mateinnmoves.chess.piece.WhiteKing;
import com.obbebex.mateinnmoves.screens.GameMode;
import com.obbebex.mateinnmoves.ui.ScoreImage;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;

public final class FavoritePuzzleFragment extends ChessBoardFragment {
    PuzzleListItem favoritePuzzle;
	/**
	 * Kept so onHidden and RenameTask can change menu items later; null until onCreateOptionsMenu
	 * runs.
	 */
	Menu optionsMenu;

    private BroadcastReceiver receiver = new NewFavoriteReceiver(this);

	public static FavoritePuzzleFragment newInstance(PuzzleListItem item) {
		FavoritePuzzleFragment puzzleFragment = new FavoritePuzzleFragment();
		Bundle args = new Bundle();
		args.putSerializable("favorite_item", item);
		puzzleFragment.setArguments(args);
		return puzzleFragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

		Bundle args = getArguments();
		// Saved state wins over arguments, so a favorite reached by prev or next survives
		// recreation instead of reverting to the one first opened.
		if (savedInstanceState != null) {
			favoritePuzzle = (PuzzleListItem) savedInstanceState.getSerializable("favorite_item");
		} else if (args != null) {
			favoritePuzzle = (PuzzleListItem) args.getSerializable("favorite_item");
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		if (UiUtils.isTablet() && UiUtils.isLandscape()) {
			View container = view.findViewById(R.id.chessboard_container);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			container.setLayoutParams(params);
		}

		scoreBar.findViewById(R.id.score_title).setVisibility(View.GONE);
		scoreBar.findViewById(R.id.score_change).setVisibility(View.GONE);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.favorite_menu, menu);

		// Prev and next are hidden in tablet landscape; onHidden repeats this each time it runs.
		if (UiUtils.isTablet() && UiUtils.isLandscape()) {
			menu.findItem(R.id.action_fav_item_prev).setVisible(false);
			menu.findItem(R.id.action_fav_item_next).setVisible(false);
		}

		favoritesItem = menu.findItem(R.id.favorites_toggle);
        optionsMenu = menu;
        // Brings item visibility in line with the current game mode as soon as the menu exists.
        onHidden();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
		switch (item.getItemId()) {
			case R.id.action_fav_item_prev:
				// Prev loads the favorite whose id is held in previousId, and next the one in
				// nextId. A value of -1 disables the matching button in onHidden.
				loadPuzzle(favoritePuzzle.previousId);
				break;
			case R.id.action_fav_item_next:
				loadPuzzle(favoritePuzzle.nextId);
				break;
			case R.id.action_fav_give_up:
				applyMove(true, null);
				break;
			case R.id.replay:
				restartPuzzle();
				break;
			case R.id.rename:
				RenamePuzzleDialog.newInstance(favoritePuzzle.title, favoritePuzzle.id, false)
						.show(getFragmentManager(), "renameDialog");
				break;
            default:
                b = super.onOptionsItemSelected(item);
		}
		return b;
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("favorite_item", favoritePuzzle);
	}

	@Override
	protected final void loadPuzzle() {
		// With a board loaded, the score image follows the mode: neutral while playing, pass or
		// fail while watching. Without one, the favorite is fetched by id, a chain that ends in
		// restartPuzzle.
		if (puzzle != null) {
			super.loadPuzzle();

			if (gameMode == GameMode.PLAYING) {
				updateScoreImage(null);
			} else if (gameMode == GameMode.GAME_WATCHING) {
				updateScoreImage(userWon);
			}
			updateTitle();
		} else if (favoritePuzzle != null) {
			loadPuzzle(favoritePuzzle.id);
		} else {
			// Reached only when neither a board nor a favorite exists; the case is reported and
			// nothing is shown.
			Crashlytics.logException(
					new Exception("initGame(), favoritePuzzle == null"));
		}
	}

    /**
     * Requires favoritePuzzle.puzzle to be set. A moveIndex of -1 puts the puzzle back before its
     * first move before startPuzzle begins it again.
     */
    final void restartPuzzle() {
		puzzle = favoritePuzzle.puzzle;
		puzzle.moveIndex = -1;
		startPuzzle(puzzle);
		updateScoreImage(null);
	}

    @Override
    public final void onHidden() {
        boolean enabled = true;
        if (optionsMenu != null) {
	        if (UiUtils.isTablet() && UiUtils.isLandscape()) {
		        MenuItem prevItem = optionsMenu.findItem(R.id.action_fav_item_prev);
		        MenuItem nextItem = optionsMenu.findItem(R.id.action_fav_item_next);
		        if (prevItem != null) prevItem.setVisible(false);
		        if (nextItem != null) nextItem.setVisible(false);
	        } else {
		        UiUtils.setItemEnabled(optionsMenu.findItem(R.id.action_fav_item_prev),
				        favoritePuzzle.previousId != -1);
		        UiUtils.setItemEnabled(optionsMenu.findItem(R.id.action_fav_item_next),
				        favoritePuzzle.nextId != -1);
	        }

	        MenuItem giveUp = optionsMenu.findItem(R.id.action_fav_give_up);
	        MenuItem replay = optionsMenu.findItem(R.id.replay);

	        if (giveUp != null) {
		        if (gameMode != null) {
			        giveUp.setVisible(gameMode == GameMode.PLAYING);
		        } else {
			        giveUp.setVisible(false);
		        }
	        }
	        if (replay != null) {
		        if (gameMode != null) {
                    if (gameMode == GameMode.PLAYING) {
                        enabled = false;
                    }

			        replay.setVisible(enabled);
		        } else {
			        replay.setVisible(false);
		        }
	        }

            loadFavorites();
        }
    }

	/**
	 * null shows the neutral icon without changing visibility; true or false make the image
	 * visible with the passed or failed icon. The figure then shows the king of the side to move:
	 * black when it is not white's turn.
	 */
	private void updateScoreImage(Boolean result) {
		ScoreImage scoreImage = (ScoreImage) scoreBar.findViewById(R.id.score_image);
		if (result != null) {
			scoreImage.setVisibility(View.VISIBLE);
			if (result) {
				scoreImage.setImageResource(R.drawable.ic_passed);
			} else {
				scoreImage.setImageResource(R.drawable.ic_failed);
			}
		} else {
			scoreImage.setImageResource(R.drawable.ic_score);
		}

		int piece = !game.whiteTurn
				? GamePresenter.getPieceDrawableId(new BlackKing(), Prefs.getPiecesTheme(), getActivity())
				: GamePresenter.getPieceDrawableId(new WhiteKing(), Prefs.getPiecesTheme(), getActivity());
		figureImage.setImageResource(piece);
	}

	/**
	 * The thread pool lets this chain run alongside other tasks instead of queuing behind them on
	 * the default serial executor.
	 */
	private void loadPuzzle(long targetId) {
		new LoadFavoriteTask(this, targetId)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public final void onAttach(Activity activity) {
        super.onAttach(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SharedIntents.ACTION_UPDATE_FAVORITE_PUZZLE_PREV_NEXT);
		// Registered only while attached. It is unregistered in onDetach().
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
	}

    @Override
    public final void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

	@Override
	protected final void updateTitle() {
		if (favoritePuzzle != null) {
			getActivity().setTitle(favoritePuzzle.title);
		}
	}

    //do not save favorite puzzle
	@Override
	protected final void saveGame() {}

	@Override
	protected final void finishPuzzle(boolean userWon, PuzzleMove move) {
		updateScoreImage(this.userWon);
		setGameMode(GameMode.GAME_WATCHING);
	}

}
