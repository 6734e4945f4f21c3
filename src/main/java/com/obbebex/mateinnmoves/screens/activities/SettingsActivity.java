/*
 * Hosts the settings pages in a ViewPager driven by a tab strip, under a toolbar that serves as
 * the action bar. Every finish, from Up or elsewhere, first sends a local settings-updated
 * broadcast. Activity results are also passed to settingsFragment when it is set.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.screens.BaseActivity;
import com.obbebex.mateinnmoves.screens.game.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    /**
     * Null until assigned elsewhere; here only onActivityResult reads it, after a null check.
     */
    SettingsFragment settingsFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The layout's toolbar becomes the action bar, so the getSupportActionBar calls that
        // follow have a bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new SettingsPagerAdapter(this, getSupportFragmentManager()));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {

        // Sent before super.finish, so local receivers hear of it on every finish.
        LocalBroadcastManager.getInstance(this).sendBroadcast(SharedIntents.newSettingsUpdatedIntent());
        super.finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (settingsFragment != null) {
            settingsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
