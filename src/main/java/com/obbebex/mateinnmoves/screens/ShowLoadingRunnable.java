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
        // P is checked when the runnable runs, since the post may execute later. Missing views are
        // skipped, and the content and empty views are left as they are.
        if (this.fragment.P != null) {
            View v = this.fragment.P.findViewById(R.id.loading_indicator);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }
}
