/*
 * Finishes a fade-out started by UndoBar.hide(false): the bar becomes GONE, savedState is cleared,
 * and any pendingAction still set is run.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class UndoHideListener extends AnimatorListenerAdapter {
	final UndoBar bar;

	UndoHideListener(UndoBar undoBar) {
		this.bar = undoBar;		
	}
	
    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.view.setVisibility(View.GONE);
        bar.savedState = null;
        if (bar.pendingAction != null) {
            bar.pendingAction.run();
        }
    }	
}
