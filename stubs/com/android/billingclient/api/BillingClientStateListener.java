// Stand-in for Google Play Billing (not served here): only the members BillingHelper calls. It answers
// unpaid: the store lists the asked skus, no purchase was made, and a billing flow ends without one.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
