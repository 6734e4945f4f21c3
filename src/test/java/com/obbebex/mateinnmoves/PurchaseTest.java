/*
 * Drives the in-app purchase flow of ChessBoardActivity under Robolectric, with billing rebuilt
 * before each test around an RSA key pair that the test generates itself. buy opens the game types
 * dialog, queues the store's answer through m.answerPurchased, taps a locked row so PurchaseScreen
 * is started for a result, and replays that screen's result into the activity. Outcomes are read
 * from whether the rows after the first are enabled, from Prefs.isWasFiguresShowed and from the ad
 * container's children. The After hook queues the null, null pair again, the same pair buy passes
 * for an unpaid store. The last two tests call SignatureValidator and Base64Codec directly.
 */
package com.obbebex.mateinnmoves;

import static org.junit.Assert.*;
import static com.obbebex.mateinnmoves.screens.game.ScreenTests.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.ViewGroup;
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
import org.a.a.a.cf;
import org.a.a.a.ck;
import org.a.a.a.m;
import org.a.a.a.w;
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
    /**
     * The purchase data handed back as the store's answer; sign signs exactly these bytes, so a
     * signature from sign matches only this string.
     */
    private static final String PURCHASE =
            "{\"productId\":\"com.obbebex.mateinnmoves.unlock_all_games_remove_ads\",\"purchaseState\":0}";

    /** The key the app's billing answers to in these tests: the test's own. */
    private static final KeyPair KEYS = keys();

    /**
     * Every call makes a fresh pair of the provider's default size: KEYS keeps one for the whole
     * class, and calling keys() again gives an unrelated pair, which serves as the wrong signer.
     */
    private static KeyPair keys() {
        try {
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (Exception e) {
            // The checked exceptions are wrapped because keys() runs in a static initializer,
            // which cannot throw them.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 of the encoded public key with no line breaks; the same string feeds the anonymous w
     * and every SignatureValidator built here.
     */
    private static String publicKey(KeyPair keys) {
        return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    private static String sign(KeyPair keys) throws Exception {
        // SHA1withRSA over the default-charset bytes of PURCHASE; the result verifies only against
        // the public half of the pair given.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(PURCHASE.getBytes());
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    /** Puts the test's own configuration into the app's billing: its key, the app's validator. */
    @Before
    public void ownBillingKey() throws Exception {
        // Runs first so that MateInNMovesApp.getInstance refers to this test's Application when
        // the manager is replaced.
        ScreenTests.dropSingletons();
        final String key = publicKey(KEYS);
        MateInNMovesApp app = MateInNMovesApp.getInstance();
        // The anonymous w returns the test's Base64 key from a() and a SignatureValidator for that
        // same key from b(), so a purchase signed with the private half of KEYS is the one
        // expected to pass.
        app.updateManager = new m(app, new w() {
            @Override public String a() { return key; }
            @Override public cf b() { return new SignatureValidator(key); }
        });
    }

    @After
    public void unpaid() {
        m.answerPurchased(null, null);
    }

    /** Opens the types dialog from the menu and returns its list. */
    private static ListView openTypesDialog(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_game_types);
        // Pending main-looper work runs after the menu click and again after the dialog is
        // fetched, before its list is returned.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        return (ListView) dialog.findViewById(R.id.list);
    }

    private static boolean rowEnabled(ListView list, int row) {
        // A fresh row view is built with no view to reuse, and the enabled state of its checkbox
        // is what marks a row as locked or not.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.checkbox).isEnabled();
    }

    private static void assertLocked(ListView list, boolean locked) {
        // Row 0 must be enabled either way; each later row is enabled exactly when locked is
        // false, so with four rows and locked true, rows 1 to 3 must all be disabled.
        assertTrue(rowEnabled(list, 0));
        for (int row = 1; row < list.getAdapter().getCount(); row++) {
            assertEquals(!locked, rowEnabled(list, row));
        }
    }

    /**
     * Taps a locked row, which starts the purchase, and hands the store's answer back: the purchase
     * with this signature, or unpaid with none.
     */
    private static void buy(Activity activity, String signature) {
        ListView list = openTypesDialog(activity);
        // The answer is queued before the tap; a null signature queues null data as well, while
        // any other signature is paired with PURCHASE.
        m.answerPurchased(signature == null ? null : PURCHASE, signature);
        // Row 3 is one of the locked rows; tapping it must start an activity for result with
        // request code 0xCAFE.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0xCAFE, started.requestCode);
        // PurchaseScreen is created from the started intent, and its result code and intent are
        // delivered back to the activity as the store's reply.
        Activity store = Robolectric.buildActivity(PurchaseScreen.class, started.intent).create().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(store).getResultCode(),
                shadowOf(store).getResultIntent());
        idle();
        // Dismissing the dialog means the next openTypesDialog reads a newly shown one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void unpaidLocksAllButMateInOneAndAPurchaseUnlocksNothing() {
        ChessBoardActivity activity = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        idle();
        // No PuzzleDatabase exists in this test, so the types dialog is checked without one.
        assertNull(PuzzleDatabase.getInstance());
        assertLocked(openTypesDialog(activity), true);
        ShadowDialog.getLatestDialog().dismiss();

        // The store answers unpaid.
        buy(activity, null);
        // isWasFiguresShowed is the flag these tests read as paid, and an unpaid answer leaves it
        // false.
        assertFalse(Prefs.isWasFiguresShowed());
        assertLocked(openTypesDialog(activity), true);
    }

    @Test
    public void aPurchaseSignedForTheKeyUnlocksEveryLengthAndRemovesTheBanner() throws Exception {
        ActivityController<ChessBoardActivity> controller =
                Robolectric.buildActivity(ChessBoardActivity.class).setup();
        idle();
        buy(controller.get(), sign(KEYS));
        assertTrue(Prefs.isWasFiguresShowed());
        assertLocked(openTypesDialog(controller.get()), false);
        ShadowDialog.getLatestDialog().dismiss();
        // Pausing and resuming the activity makes it lay out its ad area again, and after a valid
        // purchase that container must have no children.
        controller.pause().resume();
        idle();
        assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.linear_layout_for_ad)).getChildCount());
    }

    @Test
    public void aPurchaseSignedWithAnotherKeyUnlocksNothingNowOrAfterARestart() throws Exception {
        ActivityController<ChessBoardActivity> controller =
                Robolectric.buildActivity(ChessBoardActivity.class).setup();
        idle();
        // keys() makes a new pair, so this signature cannot verify against the public key of KEYS.
        buy(controller.get(), sign(keys()));
        assertFalse(Prefs.isWasFiguresShowed());
        assertLocked(openTypesDialog(controller.get()), true);
        ShadowDialog.getLatestDialog().dismiss();

        // The activity is destroyed and a new one is built to show that the refused purchase stays
        // refused when the screen starts afresh.
        controller.pause().stop().destroy();
        ChessBoardActivity restarted = Robolectric.buildActivity(ChessBoardActivity.class).setup().get();
        idle();
        assertFalse(Prefs.isWasFiguresShowed());
        assertLocked(openTypesDialog(restarted), true);
    }

    private static List<bz> verify(SignatureValidator validator, bz purchase) {
        final List<bz> kept = new ArrayList<>();
        // The first callback collects the list it is given and the second fails the test; kept is
        // returned right after the call, so the assertions count on the callback having run before
        // b returns.
        validator.b(Collections.singletonList(purchase), new ck<List<bz>>() {
            @Override public void a(List<bz> verified) { kept.addAll(verified); }
            @Override public void a(int response, Exception error) { fail(); }
        });
        return kept;
    }

    @Test
    public void onlyAPurchaseSignedForTheKeyVerifies() throws Exception {
        bz purchase = bz.a(PURCHASE, sign(KEYS));

        assertEquals(1, verify(new SignatureValidator(publicKey(KEYS)), purchase).size());
        // The app's own key refuses it, and a null key verifies nothing.
        EncodedKeyProvider provider = new EncodedKeyProvider(MateInNMovesApp.getInstance());
        // The validator from EncodedKeyProvider uses a key other than KEYS, so the list comes back
        // empty.
        assertTrue(verify((SignatureValidator) provider.b(), purchase).isEmpty());
        // A null key also yields an empty list rather than a call to the failure callback.
        assertTrue(verify(new SignatureValidator(null), purchase).isEmpty());
    }

    @Test(expected = Base64DecodeException.class)
    public void badBase64IsRefused() throws Exception {
        // Well-formed input must decode to the bytes of "mate" first; the expected
        // Base64DecodeException must then come from the characters outside the Base64 alphabet.
        assertEquals("mate", new String(Base64Codec.decode("bWF0ZQ==")));
        Base64Codec.decode("not*base64!");
    }
}
