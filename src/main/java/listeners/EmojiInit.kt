package listeners

import app.store.BillingListener
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import holders.CalendarStore

/**
 * Billing connection listener: once set up it runs [onConnected] (FullyDrawnAction kind 0) and
 * queries the purchases already made. The Int is the kind MainActivity passes (7); it selects nothing.
 */
class EmojiInit(
    private val onConnected: Function0<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val holder: CalendarStore,
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The callback runs first; the query for already owned in-app products follows.
        onConnected()
        val params = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        // A null billingClient throws a NullPointerException here.
        holder.billingClient!!.queryPurchasesAsync(params, BillingListener(holder))
    }

    override fun onBillingServiceDisconnected() {
    }
}
