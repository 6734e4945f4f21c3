/*
 * Switches a fragment's view to its content state when posted through BaseFragment.showContent. It
 * hides the loading indicator and the empty view and shows the content view.
 */
package com.obbebex.mateinnmoves.screens;

import android.view.View;

import com.obbebex.mateinnmoves.R;

final class ShowContentRunnable implements Runnable {
    final BaseFragment fragment;

    ShowContentRunnable(BaseFragment f) {
        this.fragment = f;
    }

    @Override
    public final void run() {
        // The view is checked at run time because the post may run after the view has been
        // destroyed. Each child view is changed only if it is found.
        if (this.fragment.getView() != null) {
            View v = this.fragment.getView().findViewById(R.id.loading_indicator);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            v = this.fragment.getView().findViewById(R.id.empty);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            v = this.fragment.getView().findViewById(R.id.content);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }
}
