package com.obbebex.mateinnmoves.screens.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.obbebex.mateinnmoves.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScratchTmpTest {
    @Test public void explore() throws Exception {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PagerSlidingTabStrip tabs = s.findViewById(R.id.tabs);
        System.out.println("XX tabs " + tabs.getChildCount() + " " + ((android.widget.TextView) tabs.getChildAt(1)).getText());
        System.out.println("XX sf " + s.settingsFragment);
        ViewPager board = s.findViewById(R.id.pager_board_style);
        System.out.println("XX board pager " + board + " w=" + (board == null ? -1 : board.getWidth()));
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        board = s.findViewById(R.id.pager_board_style);
        System.out.println("XX board pager " + board + " w=" + board.getWidth() + " cur=" + board.getCurrentItem());
        board.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("XX pref " + com.obbebex.mateinnmoves.Prefs.getBoardTheme() + " " + com.obbebex.mateinnmoves.Prefs.getBoardBackgroundType());
        s.findViewById(R.id.light_squares_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        System.out.println("XX dialog " + d);
        ColorPicker p = d.findViewById(R.id.picker);
        View sat = d.findViewById(R.id.saturationbar);
        System.out.println("XX picker " + p.getColor() + " w=" + p.getWidth() + " satw=" + sat.getWidth());
    }
}
