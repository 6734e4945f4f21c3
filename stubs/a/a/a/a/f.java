// Stand-in for Fabric (io.fabric.sdk.android.Fabric, obfuscated a.a.a.a.f): logs the kits it is given.
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public final class f {
    private f() {
    }

    /** with(Context, Kit...). */
    public static f a(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getName());
        }
        return new f();
    }
}
