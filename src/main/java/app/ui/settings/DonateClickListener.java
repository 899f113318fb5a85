package app.ui.settings;

import android.view.View;

import app.alraria.RaceApp;
import app.store.BillingListener;

import billing.BillingConnection;
import billing.ProductQuery;

import binding.PagerBinding;

import checks.NullChecks;

import donations.CalendarStore;

import errors.ErrorWrapper;

/**
 * Starts a product-details query for the in-app donation product. The result goes to a
 * BillingListener built on the same donation manager.
 */
public final class DonateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RaceApp.lifecycleHelper.getClass();
        CalendarStore donationManager = RaceApp.donationManager;
        // Throws if the donation manager is not set up yet; the billing client below is checked
        // the same way.
        if (donationManager == null) {
            NullChecks.throwUninitialized("donationManager");
            throw null;
        }
        // Ask the billing client for the details of the in-app donation product
        ProductQuery builder = new ProductQuery();
        PagerBinding product = new PagerBinding(5);
        product.productId = (String) donationManager.productId;
        product.productType = "inapp";
        builder.setProducts(ErrorWrapper.listOf(product.build()));
        // The builder must hold a product list before the params are built from it.
        if (builder.products == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ProductQuery params = new ProductQuery(builder);
        BillingConnection billingClient = (BillingConnection) donationManager.billingClient;
        if (billingClient == null) {
            NullChecks.throwUninitialized("billingClient");
            throw null;
        }
        billingClient.queryProducts(params, new BillingListener(donationManager));
    }
}
