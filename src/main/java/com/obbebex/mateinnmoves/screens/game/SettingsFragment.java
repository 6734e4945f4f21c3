/*
 * Settings screen with eight switches that mirror boolean Prefs, plus a Play Games sign-in block.
 * onViewCreated finds and wires the views, and all clicks go to one SettingsClickListener.
 * onActivityCreated loads the switches from Prefs, and they are loaded again after a
 * restore-defaults confirmation. The Games client is created in onViewCreated, connected in
 * onStart and disconnected in onDetach; its callbacks update the sign-in widgets and call
 * showContent.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obbebex.mateinnmoves.GamesClient;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.screens.BaseFragment;

public final class SettingsFragment extends BaseFragment {
    SwitchCompat soundSwitch;
    SwitchCompat lastMoveSwitch;
    SwitchCompat possibleMovesSwitch;
    SwitchCompat coordinatesSwitch;
    SwitchCompat highlightFileAndRankSwitch;
    SwitchCompat confirmDialogSwitch;
    SwitchCompat keepScreenOnSwitch;
    SwitchCompat autoLoadNextSwitch;
    GamesClient googlePlayClient;
    SignInButton signInButton;
    Button signOutButton;
    TextView signInText;
    TextView signInDescription;
    /**
     * True only between a tap on sign-in and the next onConnected; it lets the failure listener
     * tell a user request apart from the automatic connect.
     */
    boolean signInRequested;
    /**
     * Shared by every button and switch, which it tells apart by view id.
     */
    View.OnClickListener clickListener = new com.obbebex.mateinnmoves.screens.game.SettingsClickListener(this);

    /**
     * Created with the fragment so they can be registered on the client in onViewCreated.
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GooglePlayConnectionCallbacks(this);
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GooglePlayConnectionFailedListener(this);

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.general_settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        soundSwitch = (SwitchCompat) view.findViewById(R.id.sound_switch);
        lastMoveSwitch = (SwitchCompat) view.findViewById(R.id.last_move_switch);
        possibleMovesSwitch = (SwitchCompat) view.findViewById(R.id.possible_moves_switch);
        coordinatesSwitch = (SwitchCompat) view.findViewById(R.id.coordinates_switch);
        highlightFileAndRankSwitch = (SwitchCompat) view.findViewById(R.id.highlight_file_and_rank_switch);
        confirmDialogSwitch = (SwitchCompat) view.findViewById(R.id.move_confirm_dialog_switch);
        keepScreenOnSwitch = (SwitchCompat) view.findViewById(R.id.keep_screen_on_switch);
        autoLoadNextSwitch = (SwitchCompat)view.findViewById(R.id.auto_load_next_switch);

        view.findViewById(R.id.restore_default_button).setOnClickListener(clickListener);
        soundSwitch.setOnClickListener(clickListener);
        lastMoveSwitch.setOnClickListener(clickListener);
        possibleMovesSwitch.setOnClickListener(clickListener);
        coordinatesSwitch.setOnClickListener(clickListener);
        highlightFileAndRankSwitch.setOnClickListener(clickListener);
        confirmDialogSwitch.setOnClickListener(clickListener);
        keepScreenOnSwitch.setOnClickListener(clickListener);
        autoLoadNextSwitch.setOnClickListener(clickListener);

        // Google API client used for the Play Games sign-in
        googlePlayClient = new GamesClient(getActivity());
        // The listeners are registered before onStart() connects, so they receive the first
        // connection result.
        googlePlayClient.addConnectionCallbacks(connectionCallbacks);
        googlePlayClient.addConnectionFailedListener(connectionFailedListener);

        signInButton = (SignInButton) view.findViewById(R.id.sign_in_button);
        signOutButton = (Button) view.findViewById(R.id.sign_out_button);
        signInButton.setOnClickListener(clickListener);
        signOutButton.setOnClickListener(clickListener);
        signInText = (TextView) view.findViewById(R.id.sign_in_text);
        signInDescription = (TextView) view.findViewById(R.id.sign_in_description);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onViewCreated, so the switch fields are already set.
        refreshSwitches();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start attempts a connection; the outcome arrives in GooglePlayConnectionCallbacks
        // or GooglePlayConnectionFailedListener.
        googlePlayClient.apiClient.connect();
    }

    private void refreshSwitches() {
        // setChecked fires no OnClickListener, so loading the switches writes nothing back to
        // Prefs.
        autoLoadNextSwitch.setChecked(Prefs.isOpenNextIfWon());
        confirmDialogSwitch.setChecked(Prefs.isTurnOnMoveConfirmationDialog());
        lastMoveSwitch.setChecked(Prefs.isShowLastMoveHighlight());
        highlightFileAndRankSwitch.setChecked(Prefs.isHighlightFileAndRank());
        possibleMovesSwitch.setChecked(Prefs.isShowPossibleMoves());
        coordinatesSwitch.setChecked(Prefs.isShowBoardCoordinates());
        keepScreenOnSwitch.setChecked(Prefs.isKeepScreenOn());
        soundSwitch.setChecked(Prefs.isSoundEnabled());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        googlePlayClient.apiClient.disconnect();
    }

    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        // 10301 comes from the restore-defaults dialog; the switches are reread and a reset
        // broadcast is sent whatever the result code.
        if (request == 10301) {
            refreshSwitches();
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(SharedIntents.newResetSettingsIntent());
        } else if (request == 1004 && result == Activity.RESULT_OK) {
            googlePlayClient.apiClient.connect();
        }
    }
}
