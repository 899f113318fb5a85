/*
 * Builds a one-product query for the in-app product whose id the CalendarStore holds, runs it
 * through that store's BillingClient, and returns the price text. The call suspends until the
 * query result comes back.
 */
package app.alraria

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import holders.CalendarStore

// Looks up the formatted price of the in-app product, or "N/A" when it has none.
class StartupCoroutine(
    private val receiver: CalendarStore,
) {
    suspend operator fun invoke(): String {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(receiver.productId as String)
            .setProductType("inapp")
            .build()
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()
        val billingClient = receiver.billingClient as BillingClient
        val productDetailsResult = billingClient.queryProductDetails(queryProductDetailsParams)
        // Only the first result is read. An empty list, or a product with no one-time offer, gives
        // "N/A".
        val productDetails = productDetailsResult.productDetailsList!!.firstOrNull()
        return productDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: "N/A"
    }
}
