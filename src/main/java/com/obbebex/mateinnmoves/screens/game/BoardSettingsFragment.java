/*
 * Hosts the board appearance settings: two ViewPagers preview board styles and piece styles, and
 * eight views open color pickers for individual colors. The two adapters build their previews by
 * calling back into the static fill methods, which read saved preferences through Prefs and look
 * up drawables by composed resource names. PagerChangeListener saves a page once scrolling settles
 * and rebuilds the other pager, PickerCallbackAdapter refreshes after a color is confirmed, and
 * ThemeChangeReceiver reruns restoreSelections on a settings reset. Views must be found in
 * onViewCreated before onActivityCreated attaches the adapters and refreshes the panels.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbebex.mateinnmoves.BoardBackgroundType;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.screens.BaseFragment;
import com.obbebex.mateinnmoves.ui.ColorFillDrawable;
import com.obbebex.mateinnmoves.ui.ColorPanelView;
import com.obbebex.mateinnmoves.ui.PagerPositionStrip;
import com.obbebex.mateinnmoves.ui.SquareFrameLayout;
import com.obbebex.mateinnmoves.ui.SquareImageView;
import com.obbebex.mateinnmoves.ui.utils.SecureUtils;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;

public final class BoardSettingsFragment extends BaseFragment {
	/**
	 * Package-private so PickerCallbackAdapter can move back to page 0 when a square color is
	 * picked.
	 */
	ViewPager boardStylePager;
    private ViewPager pieceStylePager;
	private PagerPositionStrip boardPositionStrip;
    private PagerPositionStrip piecePositionStrip;
	private ColorPanelView lightSquaresPanel;
	private ColorPanelView darkSquaresPanel;
	private TextView lightCoordinatesView;
	private TextView darkCoordinatesView;
	private ColorPanelView fileRankPanel;
	private ColorPanelView possibleMovesPanel;
	private ColorPanelView lastMovePanel;
	private ColorPanelView wrongMovePanel;
	
	/**
	 * Appended to every piece drawable name. Set in onActivityCreated() before any preview is built.
	 */
	private String themeSuffix;
	/**
	 * Position in the back-rank sequence while updatePieceSquares runs. It is kept in a field so a
	 * recursive call into a nested group continues where the outer call stopped, and the outer
	 * loop then resumes from the advanced value.
	 */
	private int pieceCounter;
	
	/**
	 * Package-private so PagerChangeListener and PickerCallbackAdapter can call
	 * notifyDataSetChanged to rebuild the previews.
	 */
	BoardPagerAdapter boardAdapter;
    PiecePagerAdapter pieceAdapter;
	
	/**
	 * A single instance serves all eight color views and tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new BoardSettingsClickListener(this);
	
	/**
	 * Registered in onAttach and unregistered in onDetach().
	 */
	private BroadcastReceiver colorChangeReceiver = new ThemeChangeReceiver(this);
	
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the reset action is subscribed; ThemeChangeReceiver answers it by calling
        // restoreSelections.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SharedIntents.ACTION_RESET_SETTINGS);
        LocalBroadcastManager.getInstance(activity).registerReceiver(this.colorChangeReceiver, intentFilter);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.chessboard_settings_fragment, container, false);
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		boardStylePager = (ViewPager) view.findViewById(R.id.pager_board_style);
        pieceStylePager = (ViewPager) view.findViewById(R.id.pager_piece_style);
		boardPositionStrip = (PagerPositionStrip) view.findViewById(R.id.pager_board_position_strip);
        piecePositionStrip = (PagerPositionStrip) view.findViewById(R.id.pager_piece_position_strip);
		lightSquaresPanel = (ColorPanelView) view.findViewById(R.id.light_squares_color);
		darkSquaresPanel = (ColorPanelView) view.findViewById(R.id.dark_squares_color);
		lightCoordinatesView = (TextView) view.findViewById(R.id.light_coordinates_example);
		darkCoordinatesView = (TextView) view.findViewById(R.id.dark_coordinates_example);
		fileRankPanel = (ColorPanelView) view.findViewById(R.id.file_and_rank_color);
		possibleMovesPanel = (ColorPanelView) view.findViewById(R.id.possible_moves_color);
		lastMovePanel = (ColorPanelView) view.findViewById(R.id.last_move_color);
		wrongMovePanel = (ColorPanelView) view.findViewById(R.id.wrong_move_color);
		
		// The ids of these eight views are exactly the cases that BoardSettingsClickListener
		// switches on.
		lightSquaresPanel.setOnClickListener(this.clickListener);
		darkSquaresPanel.setOnClickListener(this.clickListener);
		lightCoordinatesView.setOnClickListener(this.clickListener);
		darkCoordinatesView.setOnClickListener(this.clickListener);
		fileRankPanel.setOnClickListener(this.clickListener);
		possibleMovesPanel.setOnClickListener(this.clickListener);
		lastMovePanel.setOnClickListener(this.clickListener);
		wrongMovePanel.setOnClickListener(this.clickListener);
		
	}
	
	/**
	 * Rereads the eight saved colors into their panels and coordinate samples. It then recomputes
	 * the sample backgrounds, which depend on the square colors. Called from restoreSelections and
	 * after a color is confirmed.
	 */
	final void refreshColors() {
        this.lightSquaresPanel.setColor(Prefs.getLightSquaresColor());
        this.darkSquaresPanel.setColor(Prefs.getDarkSquaresColor());
        this.lightCoordinatesView.setTextColor(Prefs.getLightCoordinatesColor());
        this.darkCoordinatesView.setTextColor(Prefs.getDarkCoordinatesColor());
        this.fileRankPanel.setColor(Prefs.getFileAndRankHighlightColor());
        this.possibleMovesPanel.setColor(Prefs.getPossibleMovesColor());
        this.lastMovePanel.setColor(Prefs.getLastMoveColor());
        this.wrongMovePanel.setColor(Prefs.getWrongMoveColor());
        this.updateCoordinateLabels();
    }
	
	// Coordinate labels are shown on the opposite square color.
	final void updateCoordinateLabels() {
        Resources res = this.getResources();
        // In color mode the backgrounds are plain fills of the saved square colors. Otherwise they
        // come from the saved board theme's drawables, named for example white_theme_3 and
        // black_theme_3 for theme 3.
        if(Prefs.getBoardBackgroundType() == BoardBackgroundType.COLOR) {
            setColorBackground(this.lightCoordinatesView, Prefs.getDarkSquaresColor());
            setColorBackground(this.darkCoordinatesView, Prefs.getLightSquaresColor());
        } else {
        	short code = Prefs.getBoardTheme();
            int boardLight = res.getIdentifier(new StringBuilder().append("white_theme_").append(code).toString(),
            		"drawable", this.getActivity().getPackageName());
            int boardDark = res.getIdentifier(new StringBuilder().append("black_theme_").append(code).toString(),
            		"drawable", this.getActivity().getPackageName());
            setDrawableBackground(this.lightCoordinatesView, boardDark);
            setDrawableBackground(this.darkCoordinatesView, boardLight);
        }

    }
	
	@TargetApi(value=16)
    private void setColorBackground(View view, int color) {
        ColorFillDrawable dr =
        		new ColorFillDrawable(
        				new Drawable[]{this.getResources().getDrawable(R.drawable.color_rectangle)}, color);
        if(SecureUtils.isJellyBeanOrLater()) {
            view.setBackground(dr);
        } else {
            view.setBackgroundDrawable(dr);
        }

    }

    /**
     * Uses the same API split as setColorBackground. resId must name a bitmap drawable, because
     * the result is cast to BitmapDrawable.
     */
    @TargetApi(value=16)
    private void setDrawableBackground(View view, int resId) {
        BitmapDrawable dr = (BitmapDrawable)this.getResources().getDrawable(resId);
        if(SecureUtils.isJellyBeanOrLater()) {
            view.setBackground(dr);
        } else {
            view.setBackgroundDrawable(dr);
        }

    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.themeSuffix = UiUtils.getScreenSizeSuffix();
		this.boardAdapter = new BoardPagerAdapter(this, this.getActivity());
		this.pieceAdapter = new PiecePagerAdapter(this, this.getActivity());
		this.boardStylePager.setAdapter(this.boardAdapter);
		this.pieceStylePager.setAdapter(this.pieceAdapter);
		// Selections are restored before setupPager attaches the change listeners, so the jump to
		// the saved pages happens with no PagerChangeListener in place.
		this.restoreSelections();
		// These counts must match the adapters' getCount(): 6 board pages and 10 piece pages.
		this.setupPager(this.boardStylePager, this.boardPositionStrip, 6);
        this.setupPager(this.pieceStylePager, this.piecePositionStrip, 10);
	}

    /**
     * Pushes every saved setting back onto the screen: first the color panels, then both pagers'
     * current pages, without animation. ThemeChangeReceiver also calls this after a reset.
     */
    final void restoreSelections() {
        this.refreshColors();
        int selectedBoard;
        // Page 0 is the plain-color board, and pages 1 to 5 show the board themes with the same
        // numbers, so a saved theme 4 selects page 4.
        if(Prefs.getBoardBackgroundType() == BoardBackgroundType.COLOR) {
            selectedBoard = 0;
        } else {
            selectedBoard = Prefs.getBoardTheme();
        }

        // Piece themes are numbered from 1 while pages start at 0, so theme 3 selects page 2.
        // PagerChangeListener adds the 1 back when saving.
        int selectedPieces = Prefs.getPiecesTheme() - 1;
        this.boardStylePager.setCurrentItem(selectedBoard, false);
        this.pieceStylePager.setCurrentItem(selectedPieces, false);
    }

	/**
	 * Ties the strip to the pager through PagerChangeListener, which also saves the chosen page.
	 * pagesCount sets how many positions the strip shows.
	 */
	private void setupPager(ViewPager pager, PagerPositionStrip strip, int pagesCount) {
		pager.setOnPageChangeListener(new PagerChangeListener(this, strip, pager));
        strip.setPageCount(pagesCount);
	}
	
	// colorCode: -1 uses the saved board style, 0 the saved colors, otherwise that board theme.
	private void updateBoardSquares(ViewGroup container, int colorCode, boolean isLightSquare) {
        // Only SquareFrameLayout children are colored, and each one flips isLightSquare. A row
        // that starts light with four squares therefore comes out light, dark, light, dark, and
        // other children are skipped without a flip.
        for(int i = 0; i < container.getChildCount(); ++i) {
            View view = container.getChildAt(i);
            if(view instanceof SquareFrameLayout) {
                if(colorCode == -1) {
                    short themeId = Prefs.getBoardTheme();
                    // A resource board gives each square that theme's light or dark drawable; any
                    // other background type falls back to the two saved colors.
                    if(Prefs.getBoardBackgroundType() == BoardBackgroundType.RESOURCE) {
                        int board_white = this.getResources().getIdentifier(
                        		new StringBuilder().append("white_theme_").append(themeId).toString(),
                        		"drawable", this.getActivity().getPackageName());
                        int board_black = this.getResources().getIdentifier(
                        		new StringBuilder().append("black_theme_").append(themeId).toString(),
                        		"drawable", this.getActivity().getPackageName());
                        setDrawableBackground(view, isLightSquare ? board_white : board_black);
                    } else {
                        int lightColor = Prefs.getLightSquaresColor();
                        int darkColor = Prefs.getDarkSquaresColor();
                        view.setBackgroundColor(isLightSquare ? lightColor : darkColor);
                    }
                } else if(colorCode == 0) {
                    // Page 0 of the board pager lands here, so it shows the saved colors whatever
                    // background type is currently saved.
                    int lightColor = Prefs.getLightSquaresColor();
                    int darkColor = Prefs.getDarkSquaresColor();
                    view.setBackgroundColor(isLightSquare ? lightColor : darkColor);
                } else {
                    // Any other code is taken as a board theme number, such as a page position
                    // from fillBoardPreviewRow: code 2 uses white_theme_2 and black_theme_2.
                    int board_white = this.getResources().getIdentifier(
                    		new StringBuilder().append("white_theme_").append(colorCode).toString(),
                    		"drawable", this.getActivity().getPackageName());
                    int board_black = this.getResources().getIdentifier(
                    		new StringBuilder().append("black_theme_").append(colorCode).toString(),
                    		"drawable", this.getActivity().getPackageName());
                    setDrawableBackground(view, isLightSquare ? board_white : board_black);
                }

                isLightSquare = !isLightSquare;
            }
        }

    }
	
	// Fills pawns, or the back rank in order starting from counter; colorCode 0 uses the saved piece theme.
	private void updatePieceSquares(ViewGroup container, int colorCode, boolean isLightSquare,
			boolean areWhite, int counter) {
		int resourceId = 0;
        // Seeds the shared counter. Nested calls pass this.pieceCounter back in, so for them this
        // assignment leaves the value unchanged.
        this.pieceCounter = counter;
        // Code 0 stands for the saved piece theme. The board preview passes 0, so its pieces
        // follow whatever piece style is saved.
        if(colorCode == 0) {
            colorCode = Prefs.getPiecesTheme();
        }

        // The pawn drawable name is built once per call, for example white_pawn_theme_2 followed
        // by the screen-size suffix when areWhite is true and the code is 2.
        String pref = areWhite ? "white_pawn_theme_" : "black_pawn_theme_";
        int board_pawn = this.getResources().getIdentifier(
        		new StringBuilder().append(pref).append(colorCode).append(this.themeSuffix).toString(),
        		"drawable", this.getActivity().getPackageName());

        for(int i = 0; i < container.getChildCount(); ++i) {
            View view = container.getChildAt(i);
            if(view instanceof SquareImageView) {
                SquareImageView imageView = (SquareImageView)view;
                // Here a true isLightSquare gives every image a pawn, and false gives each image
                // the next back-rank piece.
                if(isLightSquare) {
                    resourceId = board_pawn;
                } else {
                	// Counter values 0 to 7 run through rook, knight, bishop, queen, king, bishop,
                	// knight, rook, so eight images starting at 0 make a full back rank.
                	int currentPiece = pieceCounter++;
                    Resources res = getResources();
            		
                    switch(currentPiece) {
            			case 0: {
            				pref = areWhite ? "white_rook_theme_" : "black_rook_theme_";
            				resourceId = res.getIdentifier(
                    			new StringBuilder().append(pref).append(colorCode).append(this.themeSuffix).toString(),
                    			"drawable", this.getActivity().getPackageName());
            				break;
            			}	
            			case 1: {
            				pref = areWhite ? "white_knight_theme_" : "black_knight_theme_";
            				resourceId = res.getIdentifier(
                    			new StringBuilder().append(pref).append(colorCode).append(this.themeSuffix).toString(),
                    			"drawable", this.getActivity().getPackageName());
            				break;
            			}	
            			case 2: {
            				pref = areWhite ? "white_bishop_theme_" : "black_bishop_theme_";
            				resourceId = res.getIdentifier(
                    			new StringBuilder().append(pref).append(colorCode).append(this.themeSuffix).toString(),
                    			"drawable", this.getActivity().getPackageName());
            				break;
            			}	
            			case 3: {
            				pref = areWhite ? "white_queen_theme_" : "black_queen_theme_";
            				resourceId = res.getIdentifier(
                    			new StringBuilder().append(pref).append(colorCode).append(this.themeSuffix).toString(),
                    			"drawable", this.getActivity().getPackageName());
            				break;
            			}	
            			case 4: {
            				pref = areWhite ? "white_king_theme_" : "black_king_theme_";
            				resourceId = res.getIdentifier(
                    			new StringBuilder().append(pref).append(colorCode).append(this.themeSuffix).toString(),
                    			"drawable", this.getActivity().getPackageName());
            				break;
            			}	
            			case 5: {
            				pref = areWhite ? "white_bishop_theme_" : "black_bishop_theme_";
            				resourceId = res.getIdentifier(
                    			new StringBuilder().append(pref).append(colorCode).append(this.themeSuffix).toString(),
                    			"drawable", this.getActivity().getPackageName());
            				break;
            			}	
            			case 6: {
            				pref = areWhite ? "white_knight_theme_" : "black_knight_theme_";
            				resourceId = res.getIdentifier(
                    			new StringBuilder().append(pref).append(colorCode).append(this.themeSuffix).toString(),
                    			"drawable", this.getActivity().getPackageName());
            				break;
            			}	
            			case 7: {
            				pref = areWhite ? "white_rook_theme_" : "black_rook_theme_";
            				resourceId = res.getIdentifier(
                    			new StringBuilder().append(pref).append(colorCode).append(this.themeSuffix).toString(),
                    			"drawable", this.getActivity().getPackageName());
            				break;
            			}	
            			default: {
            				// Past the eighth piece the id is 0, the same value getIdentifier
            				// returns when no drawable matches.
            				resourceId = 0;
            				break;
            			}
            		}
                }
                imageView.setImageResource(resourceId);
            }  else if (view instanceof ViewGroup) {
            	// A nested group is filled with the same settings and continues the back-rank
            	// count from the shared field.
            	updatePieceSquares((ViewGroup)view, colorCode, isLightSquare, areWhite, this.pieceCounter);
            }
        }

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.colorChangeReceiver);
    }

    // Board style preview: the page's board theme with the saved black pieces.
    static void fillBoardPreviewRow(BoardSettingsFragment fragment, ViewGroup row, int position) {
        // Rows are told apart by id. first_raw gets light-first squares with back-rank pieces,
        // second_raw gets dark-first squares with pawns, and a row with any other id is left
        // alone.
        switch(row.getId()) {
            case R.id.first_raw: {
            	// The page position is passed as colorCode, so page 0 shows the saved colors and
            	// page n shows the theme n drawables.
            	fragment.updateBoardSquares(row, position, true);
                fragment.updatePieceSquares(row, 0, false, false, 0);
                break;
            }
            case R.id.second_raw: {
            	fragment.updateBoardSquares(row, position, false);
                fragment.updatePieceSquares(row, 0, true, false, 0);
                break;
            }
            default:
                break;
        }
    }

    // Piece style preview: the page's white pieces on the saved board style.
    static void fillPiecePreviewRow(BoardSettingsFragment fragment, ViewGroup row, int position) {
        // The first row gets light-first squares with pawns and the second dark-first squares with
        // the back rank, both in the saved board style, which code -1 selects.
        switch(row.getId()) {
            case R.id.first_raw: {
            	fragment.updateBoardSquares(row, -1, true);
                // Pages start at 0 and piece themes at 1, so page 0 previews theme 1.
                fragment.updatePieceSquares(row, position + 1, true, true, 0);
                break;
            }
            case R.id.second_raw: {
            	fragment.updateBoardSquares(row, -1, false);
                fragment.updatePieceSquares(row, position + 1, false, true, 0);
                break;
            }
            default:
                break;
        }
    }
}
