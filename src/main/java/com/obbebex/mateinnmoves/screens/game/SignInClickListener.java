package com.obbebex.mateinnmoves.screens.game;

import android.view.View;

import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;

/**
 * Handles both buttons of the sign-in prompt, then closes the dialog in either case.
 */
final class SignInClickListener implements View.OnClickListener {

    final SignInDialog dialog;

    SignInClickListener(SignInDialog signInDialog) {
        dialog = signInDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_in_button:
                // The listener is the attached activity, set in SignInDialog.onAttach.
                dialog.listener.onSignInButtonClick();
                break;
            case R.id.decline_button:
                // remember the refusal so the user is not asked again
                Prefs.putBooleanPref("asked_to_login_to_google_plus", true);
                break;
            default:
        }
        // The dismiss runs after every click, including ids that match neither case.
        dialog.getDialog().dismiss();
    }
}
