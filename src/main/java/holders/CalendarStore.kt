package holders

import android.app.Activity
import app.alraria.StartupCoroutine
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import helpers.PurchaseListener

/**
 * The donation billing holder: the product id, the billing client built on [tabLayout] (the
 * purchases listener), the activity that started it and the one that launches the purchase flow.
 */
class CalendarStore(activity: Activity, @JvmField val productId: String) {
    /**
     * Fixed at construction, unlike activity, which stays null until the billing connection is set
     * up.
     */
    @JvmField val mainActivity: Activity = activity

    // Set by FullyDrawnAction kind 0 once the billing connection is set up.
    @JvmField var activity: Activity? = null

    /**
     * Must be set before billing setup finishes, because EmojiInit reads it with !!.
     */
    @JvmField var billingClient: BillingClient? = null

    @JvmField val tabLayout: PurchasesUpdatedListener = PurchaseListener(this)

    /** The formatted price of the donation product, or "N/A" when there is none. */
    suspend fun getDonationPrice(): String = StartupCoroutine(this)()
}
