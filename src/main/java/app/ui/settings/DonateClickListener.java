/*
 * On click, asks the billing client of RaceApp.donationManager for the details of the one in-app
 * product whose id that manager holds. The asynchronous answer goes to a BillingListener bound to
 * the same manager. A null manager or billing client ends in an uninitialized-property exception
 * instead of a query.
 */
package app.ui.settings;

import android.view.View;

import app.alraria.RaceApp;
import app.store.BillingListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import kotlin.jvm.internal.Intrinsics;

import holders.CalendarStore;

import kotlin.collections.CollectionsKt;

public final class DonateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RaceApp.lifecycleHelper.getClass();
        CalendarStore donationManager = RaceApp.donationManager;
        if (donationManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("donationManager");
            // Unreachable, since the call above always throws; throw null only tells the compiler
            // that control stops here.
            throw null;
        }
        // Ask the billing client for the details of the in-app donation product
        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
        QueryProductDetailsParams.Product.Builder product = QueryProductDetailsParams.Product.newBuilder();
        product.setProductId((String) donationManager.productId);
        // "inapp" is the billing library's one-time product type, as opposed to a subscription.
        product.setProductType("inapp");
        builder.setProductList(CollectionsKt.listOf(product.build()));
        QueryProductDetailsParams params = builder.build();
        BillingClient billingClient = (BillingClient) donationManager.billingClient;
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        billingClient.queryProductDetailsAsync(params, new BillingListener(donationManager));
    }
}
