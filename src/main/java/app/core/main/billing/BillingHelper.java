/*
 * Wraps a BillingClient for in-app products. The constructor connects at once, and once setup
 * succeeds it fetches the store's details for the given skus and reads the purchases already
 * owned, handing both to the BillingListener. purchase launches the store's flow, and its outcome
 * comes back through onPurchasesUpdated, because this object registers itself as the client's
 * listener. Failed setups, failed queries and failed or cancelled flows send nothing to the
 * listener. destroy ends the connection, so calls after it cannot reach the store.
 */
package app.core.main.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;

/**
 * Connects to the billing client, hands the listener the store's details of the skus and the
 * purchases made, and runs billing flows.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    public interface BillingListener {
        void onPurchasesQueried(HashMap<String, SkuDetails> purchases);

        void onPurchaseHistory(List<Purchase> purchaseHistory);

        void onPurchaseFinished(Purchase purchase);
    }

    public final Activity activity;
    public final BillingListener listener;
    public final List<String> skus;
    public final BillingClient billingClient;

    public BillingHelper(Activity activity, final BillingListener listener, List<String> skus) {
        this.activity = activity;
        this.listener = listener;
        this.skus = skus;
        // Registering this object here is what routes every flow result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    querySkuDetails();
                    // Owned purchases are read synchronously here, so onPurchaseHistory may reach
                    // the listener before the asynchronous onPurchasesQueried.
                    listener.onPurchaseHistory(billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public final void querySkuDetails() {
        // Only in-app product types are asked for, and skus is passed on exactly as the caller
        // gave it.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // Error codes and null lists end silently, so the listener is never told of a
                // failure.
                if (responseCode != BillingClient.BillingResponse.OK || skuDetailsList == null) {
                    return;
                }
                // Keyed by sku id so callers can look a product up by name, for example
                // "remove_ads"; a repeated sku keeps the last entry.
                HashMap<String, SkuDetails> details = new HashMap<>();
                for (SkuDetails skuDetails : skuDetailsList) {
                    details.put(skuDetails.getSku(), skuDetails);
                }
                listener.onPurchasesQueried(details);
            }
        });
    }

    public void purchase(SkuDetails skuDetails) {
        // The details must come from onPurchasesQueried; the flow's result reaches
        // onPurchasesUpdated, not the caller.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Each purchase in the batch is passed on separately; any other code, such as a cancelled
        // flow, sends nothing.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                listener.onPurchaseFinished(purchase);
            }
        }
    }

    public void destroy() {
        billingClient.endConnection();
    }
}
