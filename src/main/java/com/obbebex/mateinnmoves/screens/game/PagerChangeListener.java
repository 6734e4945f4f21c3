/*
 * Links one of the two style pagers to its position strip and saves the chosen page as a
 * preference once scrolling stops. Saving a board style rebuilds the piece pages, and saving a
 * piece style rebuilds the board pages, because each preview shows the other's saved choice. The
 * coordinate samples are refreshed in either case.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.support.v4.view.ViewPager;

import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.BoardBackgroundType;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.ui.PagerPositionStrip;

final class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	PagerChangeListener(BoardSettingsFragment owner, PagerPositionStrip strip, ViewPager pager) {
		this.owner = owner;
		this.strip = strip;
		this.pager = pager;
	}
	
	final BoardSettingsFragment owner;
	final PagerPositionStrip strip;
    final ViewPager pager;
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The strip follows the drag continuously: page 2 scrolled halfway gives 2.5.
		strip.setPosition((position + positionOffset));
	}
	
	// Stores the current page as the chosen style and refreshes the other pager's previews.
	@Override
    public void onPageScrollStateChanged(int position) {
        // The argument holds the scroll state, and 0 is ViewPager's idle state, so preferences are
        // written only when the pager settles and not for each page passed during a swipe.
        if(position == 0) {
            int currentItem = this.pager.getCurrentItem();
            if(this.pager.getId() == R.id.pager_board_style) {
                // Board page 0 means plain colors; page n selects board theme n and saves it under
                // the theme key.
                if(currentItem == 0) {
                    Prefs.setBoardBackgroundType(BoardBackgroundType.COLOR);
                } else {
                    Prefs.setBoardBackgroundType(BoardBackgroundType.RESOURCE);
                    Prefs.putIntPref("BoardTheme_smartphone", (short)currentItem);
                }
                this.owner.pieceAdapter.notifyDataSetChanged();
            } else if(this.pager.getId() == R.id.pager_piece_style) {
                // Pages start at 0 and piece themes at 1, so page 0 is saved as theme 1.
                currentItem += 1;
                Prefs.putIntPref("PiecesTheme_smartphone", (short)currentItem);
                this.owner.boardAdapter.notifyDataSetChanged();
            }

            this.owner.updateCoordinateLabels();
        }

    }
}
