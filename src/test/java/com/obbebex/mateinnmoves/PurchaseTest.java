package com.obbebex.mateinnmoves;

import static org.junit.Assert.*;
import static com.obbebex.mateinnmoves.screens.game.ScreenTests.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obbebex.mateinnmoves.billing.Base64Codec;
import com.obbebex.mateinnmoves.billing.Base64DecodeException;
import com.obbebex.mateinnmoves.billing.SignatureValidator;
import com.obbebex.mateinnmoves.screens.activities.ChessBoardActivity;
import com.obbebex.mateinnmoves.screens.game.ScreenTests;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.a.a.a.PurchaseScreen;
import org.a.a.a.bz;
import org.a.a.a.ck;
import org.a.a.a.m;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J9: the purchase "unlock all games & remove ads" and its checks. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String PURCHASE =
            "{\"productId\":\"com.obbebex.mateinnmoves.unlock_all_games_remove_ads\",\"purchaseState\":0}";

    @Before
    public void dropSingletons() throws Exception {
        ScreenTests.dropSingletons();
    }

    @After
    public void unpaid() {
        m.answerPurchased(null, null);
    }

    /** Opens the types dialog from the menu and returns its list. */
    private static ListView openTypesDialog(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_game_types);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        return (ListView) dialog.findViewById(R.id.list);
    }

    private static boolean rowEnabled(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.checkbox).isEnabled();
    }

    @Test
    public void unpaidLocksAllButMateInOneAndAPurchaseUnlocksNothing() {
        ChessBoardActivity activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        idle();
        assertNull(PuzzleDatabase.getInstance());
        assertFalse(Prefs.isWasFiguresShowed());

        ListView list = openTypesDialog(activity);
        ListAdapter adapter = list.getAdapter();
        assertTrue(rowEnabled(list, 0));
        for (int row = 1; row < adapter.getCount(); row++) {
            assertFalse(rowEnabled(list, row));
        }

        // A tap on a locked row starts the purchase; the store answers unpaid.
        list.performItemClick(adapter.getView(3, null, list), 3, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0xCAFE, started.requestCode);
        Activity store = Robolectric.buildActivity(PurchaseScreen.class, started.intent).create().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(store).getResultCode(),
                shadowOf(store).getResultIntent());
        idle();

        assertFalse(Prefs.isWasFiguresShowed());
        assertFalse(rowEnabled(list, 3));
    }

    @Test
    public void purchasedInventoryUnlocksEveryLengthAndRemovesTheBanner() {
        m.answerPurchased(PURCHASE, "c2lnbmF0dXJl");
        ActivityController<ChessBoardActivity> controller =
                Robolectric.buildActivity(ChessBoardActivity.class).setup();
        idle();
        assertTrue(Prefs.isWasFiguresShowed());

        ListView list = openTypesDialog(controller.get());
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            assertTrue(rowEnabled(list, row));
        }
        ShadowDialog.getLatestDialog().dismiss();
        controller.pause().resume();
        idle();
        assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.linear_layout_for_ad)).getChildCount());
    }

    private static List<bz> verify(SignatureValidator validator, bz purchase) {
        final List<bz> kept = new ArrayList<>();
        validator.b(Collections.singletonList(purchase), new ck<List<bz>>() {
            @Override public void a(List<bz> verified) { kept.addAll(verified); }
            @Override public void a(int response, Exception error) { fail(); }
        });
        return kept;
    }

    @Test
    public void onlyAPurchaseSignedForTheKeyVerifies() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(PURCHASE.getBytes());
        bz purchase = bz.a(PURCHASE, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        String ownKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);

        assertEquals(1, verify(new SignatureValidator(ownKey), purchase).size());
        // The app's own key refuses it, and a null key verifies nothing.
        EncodedKeyProvider provider = new EncodedKeyProvider(MateInNMovesApp.getInstance());
        assertTrue(verify((SignatureValidator) provider.b(), purchase).isEmpty());
        assertTrue(verify(new SignatureValidator(null), purchase).isEmpty());
    }

    @Test(expected = Base64DecodeException.class)
    public void badBase64IsRefused() throws Exception {
        assertEquals("mate", new String(Base64Codec.decode("bWF0ZQ==")));
        Base64Codec.decode("not*base64!");
    }
}
