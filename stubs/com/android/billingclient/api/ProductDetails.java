// Stand-in for com.android.billingclient:billing 7.1.1 (Google Play Billing, not used here): same public
// signatures for the members the app calls; see BillingClient.java for what the stand-in answers.
package com.android.billingclient.api;

import java.util.List;

/** Never created by the stand-in (every product query answers an empty list); the types are for the callers. */
public final class ProductDetails {
    private ProductDetails() {
    }

    public String getProductId() {
        // Gives null here; the real class returns the queried product's id.
        return null;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }

    /** Null for in-app products. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return null;
    }

    public static final class OneTimePurchaseOfferDetails {
        private OneTimePurchaseOfferDetails() {
        }

        public String getFormattedPrice() {
            return null;
        }
    }

    public static final class SubscriptionOfferDetails {
        private SubscriptionOfferDetails() {
        }

        public String getOfferToken() {
            return null;
        }
    }
}
