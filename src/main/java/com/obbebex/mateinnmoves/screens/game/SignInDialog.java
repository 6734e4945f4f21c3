/*
 * Shows a sign-in prompt whose buttons share one SignInClickListener. The activity it attaches to
 * must implement SignInButtonClickListener to receive the sign-in request.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obbebex.mateinnmoves.R;

/**
 * Prompts user to sign-in with Google.
 */
public final class SignInDialog extends android.support.v4.app.DialogFragment {

    /**
     * Set from the attaching activity. It stays null until onAttach(Activity) runs.
     */
    SignInButtonClickListener listener;

    /**
     * One listener instance serves both buttons and tells them apart by view id.
     */
    View.OnClickListener clickListener = new SignInClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast failure is rethrown with the activity's name, so an activity that does not
            // implement the callback fails at attach time rather than on click.
            listener = (SignInButtonClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSignInButtonClickListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The inflated layout is the whole dialog content, and the dialog has no builder buttons
        // or title.
        View view = inflater.inflate(R.layout.sign_in_with_google_dialog, null);
        view.findViewById(R.id.decline_button).setOnClickListener(clickListener);
        view.findViewById(R.id.sign_in_button).setOnClickListener(clickListener);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity)
                .setView(view);
        return builder.create();
    }
}
