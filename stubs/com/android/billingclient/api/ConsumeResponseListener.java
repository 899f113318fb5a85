// Stand-in for com.android.billingclient:billing 7.1.1 (Google Play Billing, not used here): same public
// signatures for the members the app calls; see BillingClient.java for what the stand-in answers.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
