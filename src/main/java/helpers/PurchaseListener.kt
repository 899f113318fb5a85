package helpers

import app.store.BillingListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import holders.CalendarStore

/** Hands the purchases of a finished purchase flow to BillingListener's purchase handling. */
class PurchaseListener(private val holder: CalendarStore) : PurchasesUpdatedListener {
    /**
     * Creates a new BillingListener for each update; purchases may be null when the flow does not
     * complete.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        BillingListener(holder).onQueryPurchasesResponse(billingResult, purchases)
    }
}
