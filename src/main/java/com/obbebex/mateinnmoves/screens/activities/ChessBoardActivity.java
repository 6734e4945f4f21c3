/*
 * Hosts the main puzzle screen: a fragment container switched from a navigation menu, which is a
 * slide-out drawer when the layout has one, plus an optional detail pane used by the history and
 * favorite lists. It owns a Play Games client, which onCreate connects only when Prefs reports the
 * user has not yet been asked to sign in, and which onStop disconnects. Separate package classes
 * handle connection callbacks, failures, drawer events, menu taps and local broadcasts, and they
 * read and write this activity's package-private fields. Leaderboard sync and achievement updates
 * stored in the pending fields are replayed by ConnectionCallbacks.onConnected. Activity results
 * go to billing first and fall through to sign-in handling.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.obbebex.mateinnmoves.AchievementManager;
import com.obbebex.mateinnmoves.GamesClient;
import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;
import com.obbebex.mateinnmoves.TrackerType;
import com.obbebex.mateinnmoves.billing.BillingManager;
import com.obbebex.mateinnmoves.screens.BaseActivity;
import com.obbebex.mateinnmoves.screens.BaseFragment;
import com.obbebex.mateinnmoves.screens.game.ChessBoardFragment;
import com.obbebex.mateinnmoves.screens.game.SignInButtonClickListener;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;

import java.util.Collections;

import org.a.a.a.bz;
import org.a.a.a.cc;
import org.a.a.a.cd;
import org.json.JSONException;

public class ChessBoardActivity extends BaseActivity implements SignInButtonClickListener {

    /**
     * Detail pane for the history and favorite lists; null in layouts without it, and every use in
     * these classes checks for that.
     */
    View detailContainer;
    View menuLayout;
    /**
     * Fragment told about drawer opening and closing in onPrepareOptionsMenu; set to the main
     * fragment on create and on navigation, and replaced there by the detail-pane fragment
     * whenever one exists.
     */
    ActivityCallbacks currentFragmentListener;

    /**
     * Play Games client shared with ConnectionCallbacks and NavigationClickListener, which use its
     * apiClient and lastRequestCode.
     */
    GamesClient signInHelper;
    AchievementManager achievementsHelper;
    /**
     * When true, onConnected runs syncLeaderboardScore and then clears it.
     */
    boolean pendingScoreSync;
    /**
     * Set just before the connect in onCreate and cleared in onConnected.
     */
    boolean pendingSignInCheck;

    /**
     * Deferred achievement update; pendingUserWon and pendingMovesCount are the arguments replayed
     * once connected.
     */
    boolean pendingAchievementsUpdate;
    int pendingMovesCount;
    boolean pendingUserWon;

    /**
     * Created in onCreate and released in onDestroy; onActivityResult consults it before the
     * sign-in handling.
     */
    private BillingManager billingClient;

    /**
     * Null when the layout has no drawer; drawerToggle then stays null too and all drawer handling
     * is skipped.
     */
    DrawerLayout drawerLayout;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    /**
     * title is the current screen's title, shown again when the drawer closes; defaultTitle is the
     * activity title, shown while the drawer is open and used in place of an empty title.
     */
    CharSequence title;
    CharSequence defaultTitle;
    /**
     * Id of the highlighted menu view, saved so a recreated activity can highlight the same item.
     */
    private int selectedItemId;

    /**
     * One listener for all menu views; it dispatches on the clicked view's id.
     */
    private View.OnClickListener navClickListener = new NavigationClickListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.chessboard_activity);
        // Both clients and both listeners are in place before the connect below, so a connection
        // started here reaches onConnected.
        billingClient = new BillingManager(this);
        signInHelper = new GamesClient(this);
        signInHelper.addConnectionCallbacks(connectionCallbacks);
        signInHelper.addConnectionFailedListener(connectionFailedListener);
        defaultTitle = getTitle();
        title = defaultTitle;
        detailContainer = findViewById(R.id.detail_container);
        menuLayout = findViewById(R.id.menu_layout);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);// not present in every layout
        if (drawerLayout != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The activity is passed twice: as the owner whose titles the toggle sets, and as the
            // host Activity the superclass needs.
            drawerToggle = new DrawerToggle(this, this, drawerLayout);
            // apply the drawer shadow
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

            drawerLayout.setDrawerListener(drawerToggle);
        }
        // Auto-connect only while the user has not been asked; otherwise a connection waits for
        // onSignInButtonClick or a leaderboard or achievements tap.
        if (!Prefs.isAskedToLoginToGooglePlus()) {
            pendingSignInCheck = true;
            signInHelper.apiClient.connect();
        }
        View v = findViewById(R.id.training);// default menu item
        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseFragment fragment;
        // On a fresh start the training board is added and highlighted; after recreation the
        // fragment manager has already restored the fragments, so the existing one is looked up
        // instead of adding a duplicate.
        if (savedInstanceState == null) {
            fragment = new ChessBoardFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container,
                    fragment).commit();// commit the transaction
            selectMenuItem(v);// update the view
        } else {
            selectMenuItem(findViewById(savedInstanceState.getInt("selected_item")));
            // On tablets any restored detail fragment is removed, so the detail pane starts empty
            // after recreation.
            if (UiUtils.isTablet()) {
                Fragment historyFragment = fragmentManager.findFragmentById(R.id.detail_container);
                if (historyFragment != null) {
                    fragmentManager.beginTransaction().remove(historyFragment).commit();
                }
            }
            fragment = (BaseFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            title = savedInstanceState.getCharSequence("title");
            // An open drawer keeps the default title, matching DrawerToggle.onDrawerOpened.
            setTitle((drawerLayout != null && drawerLayout.isDrawerOpen(menuLayout))?
                    defaultTitle : title);
        }
        currentFragmentListener = fragment;
        achievementsHelper = new AchievementManager(this);
        // v is the training view found before the branch; all eight menu views share
        // navClickListener.
        v.setOnClickListener(navClickListener);
        findViewById(R.id.progress).setOnClickListener(navClickListener);
        findViewById(R.id.statistic).setOnClickListener(navClickListener);
        findViewById(R.id.history).setOnClickListener(navClickListener);
        findViewById(R.id.favorite).setOnClickListener(navClickListener);
        findViewById(R.id.leaderboard).setOnClickListener(navClickListener);
        findViewById(R.id.achievements).setOnClickListener(navClickListener);
        findViewById(R.id.settings).setOnClickListener(navClickListener);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Only the submit-score and update-achievements actions reach syncReceiver, and only
        // between onResume and onPause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SharedIntents.ACTION_SUBMIT_SCORE);
        intentFilter.addAction(SharedIntents.ACTION_UPDATE_ACHIEVEMENTS);
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, intentFilter);
    }

    /**
     * Field initialisers run at construction, so this and the two listener fields below are
     * already set when onCreate and onResume use them.
     */
    private BroadcastReceiver syncReceiver = new SyncReceiver(this);

    @Override
    protected final void onResumeFragments() {

        super.onResumeFragments();
        signInHelper.addConnectionFailedListener(connectionFailedListener);// re-register the listener removed in onPause
    }

    @Override
    protected void onPause() {

        super.onPause();
        GamesClient gamesClient = signInHelper;
        GoogleApiClient.OnConnectionFailedListener connectionFailedListener = ChessBoardActivity.this.connectionFailedListener;
        // Unregisters only when the client exists and the listener is currently registered;
        // onResumeFragments adds it back.
        if (gamesClient.apiClient != null && gamesClient.apiClient.isConnectionFailedListenerRegistered(connectionFailedListener)) {
            gamesClient.apiClient.unregisterConnectionFailedListener(connectionFailedListener);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);
        // Both keys are read back in onCreate when savedInstanceState is not null.
        outState.putInt("selected_item", selectedItemId);
        outState.putCharSequence("title", title);
    }

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new ConnectionFailedListener(this);

    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new ConnectionCallbacks(this);

    @Override
    public final void onSignInButtonClick() {

        // Turns off the sign-in prompt flag; a cancelled sign-in in onActivityResult turns it back
        // on.
        Prefs.putBooleanPref("show_google_sign_in_dialog", false);
        signInHelper.apiClient.connect();// doesn't work when play service isn't installed
    }

    /**
     * Resets every TextView sibling to the selector background, highlights v, records its id and,
     * for history or favorite, shows the detail pane if one exists. v must have a ViewGroup
     * parent. It never hides the pane; NavigationClickListener does that.
     */
    final void selectMenuItem(final View v) {

        ViewGroup itemsContainer = (ViewGroup) v.getParent();//get the parent view
        for (int index = 0; index < itemsContainer.getChildCount(); index++) {
            View child = itemsContainer.getChildAt(index);//get the children one by one
            if (child instanceof TextView) {//reset the unselected state
                child.setBackgroundResource(R.drawable.list_item_selector);
            }
        }
        v.setBackgroundColor(getResources().getColor(R.color.drawer_list_background_pressed));//update its appearance
        selectedItemId = v.getId();
        boolean showDetail = selectedItemId == R.id.history | selectedItemId == R.id.favorite;
        if (detailContainer != null && showDetail) {//for tablet devices
            detailContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Runs after restored state is applied, so the toggle's indicator matches whether the
            // drawer is open.
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // Adds no items itself but returns true so the menu is shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Home opens or closes the start drawer through the toggle, which consumes it even if the
        // drawer's lock mode blocks the change. Other items fall through to super.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {

        // With a drawer, a null or empty title becomes defaultTitle; without one it is stored as
        // given. Example: setTitle("") shows defaultTitle with a drawer and an empty bar title
        // without.
        if (drawerLayout != null) {
            if (TextUtils.isEmpty(title)) {
                title = defaultTitle;
            }
            this.title = title;
        } else
            this.title = title;
        getSupportActionBar().setTitle(this.title);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        if (drawerLayout != null) {
            // All items are hidden while the drawer is open and shown when it is closed.
            boolean visible = (!drawerLayout.isDrawerOpen(menuLayout)) ? true : false;// the menu actions should be visible when the drawer menu is closed
            for (int index = 0; index < menu.size(); index++) {
                MenuItem item = menu.getItem(index);
                item.setVisible(visible);
            }
            // When a detail fragment exists it becomes the listener; it is not switched back here,
            // only by NavigationClickListener. currentFragmentListener must not be null at this
            // point.
            BaseFragment historyFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.detail_container);
            if (historyFragment != null) {
                currentFragmentListener = historyFragment;
            }
            // Passes true while the drawer is open.
            currentFragmentListener.onDrawerStateChanged((!visible) ? true : false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        GamesClient gamesClient = signInHelper;
        // Disconnects on every stop; onStart does not reconnect.
        gamesClient.apiClient.disconnect();
    }

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first and leaves the activity only when the drawer is closed
        // or absent.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(menuLayout)) {
            drawerLayout.closeDrawer(menuLayout);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Results whose request code has no entry in billing keep isProcessed false and go to the
        // sign-in handling below.
        boolean isProcessed = false;
        if (billingClient != null) {
            cc purchaseFlow = (cc) billingClient.billingClient.a.get(requestCode);
            if (purchaseFlow == null) {//there is no purchase flow stored for that request code
                new StringBuilder("Purchase flow doesn't exist for requestCode=").
                        append(requestCode).
                        append(". Have you forgotten to create it?");
                isProcessed = false;
            } else {
                try {
                    // Null data is reported to the flow with a fixed code instead of being read.
                    if (data == null) {
                        purchaseFlow.a(10003);
                    } else {
                        int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                        // -1 is Activity.RESULT_OK; the purchase extras are read only when that
                        // holds and RESPONSE_CODE, defaulting to 0 when missing, is 0. Otherwise
                        // the response code is passed on, e.g. a cancelled result with
                        // RESPONSE_CODE 0 hands 0 to the flow.
                        if (resultCode == -1 && responseCode == 0) {
                            bz purchase = bz.a(data.getStringExtra("INAPP_PURCHASE_DATA"),
                                    data.getStringExtra("INAPP_DATA_SIGNATURE"));
                            purchaseFlow.a.b(Collections.singletonList(purchase),
                                    new cd(purchaseFlow, (byte) 0));
                        } else
                            purchaseFlow.a(responseCode);
                    }
                } catch (RuntimeException | JSONException exception) {
                    // Runtime and JSON errors while reading the result go to the flow instead of
                    // propagating.
                    purchaseFlow.a(exception);
                }
                // Once a flow is found, the result counts as handled even if it failed.
                isProcessed = true;
            }
        }

        if (!isProcessed) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1003) {//Google Sign in was ended
                // A successful sign-in retries the connection; a cancelled one sets
                // show_google_sign_in_dialog back to true.
                if (resultCode == RESULT_OK)
                    signInHelper.apiClient.connect();
                else if (resultCode == RESULT_CANCELED)
                    Prefs.putBooleanPref("show_google_sign_in_dialog", true);
            } else if (resultCode == 10001) {
                switch (requestCode) {
                    case 1004:
                    case 1002:
                        signInHelper.apiClient.disconnect();
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (billingClient != null) {
            billingClient.releaseBilling();
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
        Tracker tracker = MateInNMovesApp.getInstance().getTracker(TrackerType.APP_TRACKER);
        HitBuilders.ScreenViewBuilder screenViewBuilder = (new HitBuilders.ScreenViewBuilder());
        // The screen name is set only around this send, so later hits from the shared tracker do
        // not carry it.
        tracker.set("&cd", this.getClass().getSimpleName());
        tracker.send(screenViewBuilder.build());
        tracker.set("&cd", null);
    }

    /**
     * Sends an analytics event under this activity's screen name; a null value leaves the event
     * value out.
     */
    void sendEvent(String category, String action, String label, Long value) {

        Tracker tracker = MateInNMovesApp.getInstance().getTracker(TrackerType.APP_TRACKER);
        tracker.set("&cd", getClass().getSimpleName());
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action).setLabel(label);
        if (value != null) {
            eventBuilder.setValue(value.longValue());
        }
        tracker.send(eventBuilder.build());
        tracker.set("&cd", null);
    }

    void updateAchievements(boolean userWon, int movesCount) {

        // Uses the client as it is; this method does not check whether it is connected.
        achievementsHelper.unlockAchievements(signInHelper.apiClient, userWon, movesCount);
    }

    void syncLeaderboardScore() {

        // load the leaderboard score once, afterwards submit the stored score
        if (!Prefs.preferences.getBoolean("pref_leaderboard_score_loaded", false)) {
            // The result is handled by LeaderboardResultCallback.
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(signInHelper.apiClient,
                    getString(R.string.leaderboard_top_scores),
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                    .setResultCallback(new LeaderboardResultCallback(this));
        } else {
            Games.Leaderboards.submitScore(signInHelper.apiClient, getString(R.string.leaderboard_top_scores),
                    (long) Prefs.getUserScore());
        }
    }
}
