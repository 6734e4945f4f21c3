// Stand-in for Fabric (io.fabric.sdk.android.Fabric): logs the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        // The kits are only logged and never initialized, as Fabric would do.
        for (Kit kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getName());
        }
        return new Fabric();
    }
}
