/*
 * Supplies the six board-style pages of a ViewPager. Each page is a two-row preview inflated from
 * one shared layout and filled by BoardSettingsFragment.fillBoardPreviewRow, which uses the page
 * position as the board choice.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbebex.mateinnmoves.R;

final class BoardPagerAdapter extends PagerAdapter {

	final BoardSettingsFragment owner;
	
	private LayoutInflater inflater;
	
	BoardPagerAdapter(BoardSettingsFragment owner, Context appContext) {
		this.owner = owner;
		this.inflater = LayoutInflater.from(appContext);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object item) {
		// Each page is keyed by its own root view, which is the object instantiateItem returns.
		return (view == item);
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.pager_item_theme, container, false);
        BoardSettingsFragment.fillBoardPreviewRow(owner, (ViewGroup) view.findViewById(R.id.first_raw), position);
        BoardSettingsFragment.fillBoardPreviewRow(owner, (ViewGroup) view.findViewById(R.id.second_raw), position);
        container.addView(view, 0);
        return view;
    }
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return 6;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the ViewPager destroy and rebuild every page on
		// notifyDataSetChanged, so the previews pick up newly saved piece themes and square
		// colors.
		return POSITION_NONE;
	}
}
