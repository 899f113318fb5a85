/*
 * Holds one donation purchase: product id, purchase time and order id, with value equality over
 * all three fields and a readable string form. BillingListener builds it from the first product
 * id, the purchase time and the order id in a purchase's JSON.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class DonationInfo {
    public final String orderId;
    public final String productId;
    public final long purchaseTime;

    public DonationInfo(String productId, long purchaseTime, String orderId) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }

    @Override
    public boolean equals(Object it) {
        if (this == it) {
            return true;
        } else if (!(it instanceof DonationInfo)) {
            return false;
        } else {
            DonationInfo other = (DonationInfo) it;
            // Intrinsics.areEqual also accepts null, so two null product ids count as equal.
            if (!Intrinsics.areEqual(this.productId, other.productId)) {
                return false;
            } else if (this.purchaseTime != other.purchaseTime) {
                return false;
            } else {
                return Intrinsics.areEqual(this.orderId, other.orderId);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31 over the same fields equals compares.
        // productId and orderId must not be null here, because their hashCode is called directly.
        return (((this.productId.hashCode() * 31 + Long.hashCode(this.purchaseTime)) * 31) + this.orderId.hashCode());
    }

    @Override
    public String toString() {
        return "DonationInfo(productId=" + this.productId + ", purchaseTime=" + this.purchaseTime + ", orderId=" + this.orderId + ")";
    }
}
