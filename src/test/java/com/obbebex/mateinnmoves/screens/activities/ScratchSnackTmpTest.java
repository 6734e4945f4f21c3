package com.obbebex.mateinnmoves.screens.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.view.ViewGroup;
import com.obbebex.mateinnmoves.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchSnackTmpTest {
    @Test
    public void snack() throws Exception {
        ChessBoardActivity activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.report_error);
        shadowOf(Looper.getMainLooper()).idle();
        TextView t = activity.findViewById(R.id.snackbar_text);
        assertNotNull(t);
        System.out.println("SNACK text=" + t.getText() + " shown=" + t.isShown() + " parent=" + ((ViewGroup) t.getParent().getParent()).getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(activity.findViewById(R.id.snackbar_text));
        shadowOf(activity).clickMenuItem(R.id.report_error);
        shadowOf(activity).clickMenuItem(R.id.report_error);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SNACK again " + activity.findViewById(R.id.snackbar_text));
    }
}
