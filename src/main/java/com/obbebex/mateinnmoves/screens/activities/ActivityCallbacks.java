package com.obbebex.mateinnmoves.screens.activities;

/**
 * What ChessBoardActivity tells the fragment it shows.
 */
public interface ActivityCallbacks {
    /**
     * Called with true while the drawer is open (the menu items are hidden then), and with false
     * once it is closed again.
     */
    void onDrawerStateChanged(boolean drawerOpen);
}
