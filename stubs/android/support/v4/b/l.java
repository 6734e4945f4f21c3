// Stand-in for the support library's LocalBroadcastManager under its shrunk name
// android.support.v4.b.l: the same single registry as LocalBroadcastManager, with the shrunk names.
package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class l extends LocalBroadcastManager {
    private static l instance;

    private l(Context appContext) {
        super(appContext);
    }

    /** getInstance: one registry per application. */
    public static synchronized l a(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new l(appContext);
        }
        return instance;
    }

    /** sendBroadcast. */
    public boolean a(Intent intent) {
        return sendBroadcast(intent);
    }

    /** registerReceiver. */
    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    /** unregisterReceiver. */
    public void a(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }
}
