/*
 * Three Robolectric tests build the main activity under different resource qualifiers and check
 * which containers the layout inflated. The default configuration stands for a phone, sw600dp-land
 * for a tablet in landscape and sw600dp-port for a tablet in portrait.
 */
package com.obbebex.mateinnmoves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;

import com.obbebex.mateinnmoves.screens.activities.ChessBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main layout follows R.bool.isTablet and the orientation: a drawer, or a detail pane. */
@RunWith(RobolectricTestRunner.class)
public class LayoutVariantsTest {

    private static ChessBoardActivity start() {
        // setup() takes the activity through create, start, resume and visible, so the layout is
        // inflated before any check runs.
        return Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
    }

    @Test
    public void phoneHasDrawerAndNoDetailPane() {
        ChessBoardActivity activity = start();
        // Checks the premise: without qualifiers the resources resolve isTablet to false.
        assertFalse(activity.getResources().getBoolean(R.bool.isTablet));
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNull(activity.findViewById(R.id.detail_container));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletLandscapeHasDetailPaneAndNoDrawer() {
        ChessBoardActivity activity = start();
        assertTrue(activity.getResources().getBoolean(R.bool.isTablet));
        assertNull(activity.findViewById(R.id.drawer_layout));
        // In landscape the pane is inflated but starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.detail_container).getVisibility());
        // A configuration change reaches the activity that has no drawer toggle.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
    }

    @Test
    @Config(qualifiers = "sw600dp-port")
    public void tabletPortraitKeepsTheDrawer() {
        ChessBoardActivity activity = start();
        assertTrue(activity.getResources().getBoolean(R.bool.isTablet));
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNull(activity.findViewById(R.id.detail_container));
    }
}
