// Stand-in for the Play Games sign-in screen (a connection's resolution): it signs a local player in
// and answers RESULT_OK.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class SignInActivity extends Activity {
    static final String KEY_PLAYER = "player";

    public static String getSignedInPlayer(Context context) {
        return LocalGames.prefs(context).getString(KEY_PLAYER, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalGames.prefs(this).edit().putString(KEY_PLAYER, "Local player").apply();
        setResult(RESULT_OK);
        finish();
    }
}
