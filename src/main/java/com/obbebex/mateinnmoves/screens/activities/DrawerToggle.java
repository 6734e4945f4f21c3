/*
 * Ties the drawer to the action bar: while open it shows defaultTitle, when closed the screen
 * title, and both changes invalidate the options menu so ChessBoardActivity.onPrepareOptionsMenu
 * hides or shows items and informs the current fragment.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/* packaged */ final class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final ChessBoardActivity activity;

    DrawerToggle(ChessBoardActivity activity, Activity hostActivity, DrawerLayout drawerlayout) {
        super(hostActivity, drawerlayout);
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        activity.getSupportActionBar().setTitle(activity.defaultTitle);
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        activity.getSupportActionBar().setTitle(activity.title);
        activity.invalidateOptionsMenu();
    }
}
