// Stand-in for Google Play Billing (not served here): only the members BillingHelper calls. It answers
// unpaid: the store lists the asked skus, no purchase was made, and a billing flow ends without one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }
}
