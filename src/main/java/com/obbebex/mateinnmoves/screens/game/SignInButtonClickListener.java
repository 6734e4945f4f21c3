/*
 * Callback that the activity hosting SignInDialog must implement.
 */
package com.obbebex.mateinnmoves.screens.game;

public interface SignInButtonClickListener {
    void onSignInButtonClick();
}
