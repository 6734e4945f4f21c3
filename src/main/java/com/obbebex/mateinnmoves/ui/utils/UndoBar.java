/*
 * Controls an undo bar view: a checkbox turns off move confirmation, a button triggers undo, and
 * hide either removes the bar at once or fades it out. The fade-out ends in UndoHideListener,
 * which hides the view, clears savedState and runs pendingAction. Undo clears pendingAction first,
 * so that action is skipped.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;

import com.obbebex.mateinnmoves.R;

public final class UndoBar {

	/**
	 * Bound to the constructing thread's Looper, so UndoBar must be built on a Looper thread such
	 * as the UI thread.
	 */
	public Handler handler = new Handler();	
	
	public View view;
	UndoListener listener;
	public ViewPropertyAnimator animator;
	public CheckBox checkBox;
	public Parcelable savedState;
	public Runnable pendingAction;
	public Runnable hideRunnable = new UndoHideRunnable(this);
	
	public UndoBar(View undoBar, UndoListener listener) {
		this.view = undoBar;
		this.animator = this.view.animate();		
		this.listener = listener;
		
		this.checkBox = (CheckBox)this.view.findViewById(R.id.undobar_message);
		this.checkBox.setOnCheckedChangeListener(new ConfirmToggleListener(this));
		
        View undoButton = this.view.findViewById(R.id.undobar_button);		
        undoButton.setOnClickListener(new UndoClickListener(this));
        this.hide(true);        
	}
	
    public final void hide(boolean immediate) {
        // Drops any queued auto-hide so it cannot fire after this call.
        this.handler.removeCallbacks(this.hideRunnable);
        
        if (immediate) {
            this.view.setVisibility(View.GONE);
            this.view.setAlpha(0);
            this.animator.cancel();   
            this.savedState = null;     
        } else {
            this.animator.cancel();
            this.animator.alpha(0).setDuration(this.view.getResources().getInteger(android.R.integer.config_shortAnimTime)).setInterpolator(
                new AccelerateInterpolator())
                .setListener(new UndoHideListener(this));
        }
    }	
}
