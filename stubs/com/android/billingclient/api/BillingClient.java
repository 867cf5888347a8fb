// Stand-in for Google Play Billing (not served here): only the members BillingHelper calls. It answers
// unpaid: the store lists the asked skus, no purchase was made, and a billing flow ends without one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_DISCONNECTED = -1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    /** Set only by a test's own call: the purchase that the next billing flow ends with. */
    private static Purchase nextPurchase;

    public static void deliverOnNextFlow(Purchase purchase) {
        nextPurchase = purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Setup always reports OK here, whereas the library binds to the Play Store service and
        // can report an error code.
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(connected ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED);
            }
        });
    }

    public void endConnection() {
        connected = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType()).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(connected ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED, details);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Always empty, unlike the library, which returns the purchases the Play Store has cached.
        return new Purchase.PurchasesResult(Collections.<Purchase>emptyList());
    }

    /**
     * No purchase screen opens, unlike the library; the result is posted straight to the listener.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase = nextPurchase;
        nextPurchase = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    purchasesListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                } else {
                    purchasesListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
                }
            }
        });
        return BillingResponse.OK;
    }
}
