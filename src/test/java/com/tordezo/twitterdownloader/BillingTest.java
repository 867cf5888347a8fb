/*
 * Robolectric tests of the remove-ads path: MainActivity's billing setup, the purchase dialog,
 * verification of a delivered purchase, and a start with ads already removed. assertAdsStay checks
 * that the ads icon, the removed_ads pref and MyApplication.adsRemoved all still say that ads are
 * shown.
 */
package com.tordezo.twitterdownloader;

import static com.tordezo.twitterdownloader.AppStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.main.billing.BillingUtils;
import app.core.main.util.Prefs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.tordezo.twitterdownloader.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    static void assertAdsStay(MainActivity main) {
        // Idles first so that callbacks posted by the billing flow have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.adsImage.getVisibility());
        assertFalse(Prefs.getBoolean("removed_ads", false));
        assertFalse(MyApplication.adsRemoved);
    }

    @Test
    public void removeAdsPurchaseEndsUnpaid() {
        MainActivity main = start();
        // By this point start has loaded the sku details, and they include remove_ads.
        assertTrue(main.purchases.containsKey("remove_ads"));
        main.adsImage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.give_me_bread), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog runs the purchase flow, yet nothing is paid and the ads stay.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertAdsStay(main);
    }

    @Test
    public void deliveredPurchaseFailsThePlaceholderKey() throws Exception {
        MainActivity main = start();
        // The delivered purchase carries a fixed base64 signature that does not verify, so it is
        // dropped without a toast.
        BillingClient.deliverOnNextFlow(new Purchase("{\"productId\":\"remove_ads\"}", "c2lnbmF0dXJl"));
        main.billingHelper.purchase(main.purchases.get("remove_ads"));
        assertAdsStay(main);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removedAdsHideTheIconAndStartNoBilling() {
        Prefs.putBoolean("removed_ads", true);
        // Runs onCreate again because adsRemoved is read from Prefs only there.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = start();
        assertEquals(View.GONE, main.adsImage.getVisibility());
        // With ads removed, MainActivity creates no BillingHelper.
        assertNull(main.billingHelper);
    }

    @Test
    public void verifyPurchaseChecksTheSignature() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"remove_ads\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(BillingUtils.verifyPurchase(key, data, signature));
        // Changing one word of the data, swapping the signature, using MainActivity's own key or
        // passing an empty signature each make the check fail.
        assertFalse(BillingUtils.verifyPurchase(key, data.replace("remove", "keep"), signature));
        assertFalse(BillingUtils.verifyPurchase(key, data, "c2lnbmF0dXJl"));
        assertFalse(BillingUtils.verifyPurchase(new MainActivity().publicKey, data, signature));
        assertFalse(BillingUtils.verifyPurchase(key, data, ""));
    }
}
