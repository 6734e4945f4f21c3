package com.obbebex.mateinnmoves.screens;

import android.view.View;

import com.obbebex.mateinnmoves.R;

final class ShowLoadingRunnable implements Runnable {
    final BaseFragment fragment;

    ShowLoadingRunnable(BaseFragment f) {
        this.fragment = f;
    }

    @Override
    public final void run() {
        // getView() is checked when the runnable runs, as the post may execute later. Missing views are
        // skipped, and the content and empty views are left as they are.
        if (this.fragment.getView() != null) {
            View v = this.fragment.getView().findViewById(R.id.loading_indicator);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }
}
