/*
 * Switches a fragment's view to its empty state when posted through BaseFragment.showEmpty. It
 * shows the empty view and hides the loading indicator.
 */
package com.obbebex.mateinnmoves.screens;

import android.view.View;

import com.obbebex.mateinnmoves.R;

final class ShowEmptyRunnable implements Runnable {
    final BaseFragment fragment;

    ShowEmptyRunnable(BaseFragment f) {
        this.fragment = f;
    }

    @Override
    public final void run() {
        // A null view makes this a no-op. The content view is never touched, so it keeps whatever
        // visibility it had before.
        if (this.fragment.getView() != null) {
            View v = this.fragment.getView().findViewById(R.id.empty);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
            v = this.fragment.getView().findViewById(R.id.loading_indicator);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }
}
