/*
 * Feeds the settings screen's pager. getCount fixes two pages, getItem creates page 0 as
 * SettingsFragment and every other position as BoardSettingsFragment, and getPageTitle picks the
 * matching string.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.screens.game.BoardSettingsFragment;
import com.obbebex.mateinnmoves.screens.game.SettingsFragment;

/**
 * The two settings tabs: the general settings and the board settings.
 */
final class SettingsPagerAdapter extends FragmentPagerAdapter {

    final SettingsActivity activity;

    SettingsPagerAdapter(SettingsActivity activity, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so a
        // page kept after recreation is reused and not rebuilt here.
        return position == 0 ? new SettingsFragment() : new BoardSettingsFragment();
    }

    /**
     * The general page is also the activity's settingsFragment, whether it was made now or kept by
     * the fragment manager, so that the activity's results reach it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast below holds because getItem always returns a SettingsFragment at position 0.
        Object page = super.instantiateItem(container, position);
        if (position == 0) {
            activity.settingsFragment = (SettingsFragment) page;
        }
        return page;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(position == 0 ? R.string.general_settings_tab : R.string.board_settings_tab);
    }
}
