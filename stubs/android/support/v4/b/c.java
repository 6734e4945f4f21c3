// Stand-in for the support library's ContextCompat (shrunk name android.support.v4.b.c).
package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class c {
    /** getDrawable(context, id). */
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
