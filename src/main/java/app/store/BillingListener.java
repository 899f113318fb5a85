/*
 * Handles three Play Billing callbacks for a CalendarStore host. Product details launch the
 * purchase flow for the first product returned. Each queried purchase whose purchaseState is not 4
 * sets the donation flag and year in AppPrefs, restarts the host's main activity without
 * animation, and is then consumed. A consume result that is not OK builds an error text. The
 * host's billingClient, activity, mainActivity and productId fields are read here, and a missing
 * billingClient throws.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import holders.CalendarStore;
import app.alraria.RaceApp;
import app.alraria.TransitionUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import nl.galvafen.alraria.common.MainActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingListener implements ProductDetailsResponseListener, PurchasesResponseListener, ConsumeResponseListener {
    public BillingListener(CalendarStore host) {
        this.host = host;
    }

    // launches the purchase flow for the first queried product
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        // Code 0 is the billing library's OK response.
        if (billingResult.getResponseCode() == 0) {
            // Only the first product is used. An empty list gives null, and no flow starts.
            ProductDetails productDetails = (ProductDetails) CollectionsKt.firstOrNull(productDetailsList);
            if (productDetails != null) {
                BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                productDetailsParamsBuilder.setProductDetails(productDetails);
                // Products with subscription offer details throw here because no offer token is
                // set. Only products without such details reach the purchase flow.
                if (productDetails.getSubscriptionOfferDetails() != null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }

                List productDetailsParams = CollectionsKt.listOf(productDetailsParamsBuilder.build());
                ArrayList productDetailsParamsList = new ArrayList<>(productDetailsParams);

                boolean empty = productDetailsParamsList.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                // TextUtils.isEmpty(null) is true, so hasOldPurchase is 0 and the both-provided
                // check below does not throw.
                int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean noExternalTransactionId = TextUtils.isEmpty(null);
                if (hasOldPurchase != 0 && !noExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

                // The flow is launched from host.activity. A null billingClient throws
                // UninitializedPropertyAccessException.
                BillingClient billingClient = (BillingClient) this.host.billingClient;
                if (billingClient != null) {
                    MainActivity activity = (MainActivity) this.host.activity;
                    billingClient.launchBillingFlow(activity, billingFlowParams);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            }
        } else {
            // With a non-OK result no flow starts. The error text is built only while the host has
            // a main activity.
            MainActivity activity = (MainActivity) this.host.mainActivity;
            if (activity != null) {
                String error = "Failed to query product details: " + billingResult.getDebugMessage();
                Intrinsics.checkNotNullParameter(error, "error");
            }
        }
    }

    // unlocks the donation for every finished purchase and consumes it
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        // A non-OK result or a null list skips every purchase.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                Intrinsics.checkNotNull(purchase);

                JSONObject json;
                try {
                    // Malformed purchase JSON throws and ends the loop, so the purchases after it
                    // are not handled.
                    json = new JSONObject(purchase.getOriginalJson());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                // A missing purchaseState is read as 1, so it passes this check.
                if (json.optInt("purchaseState", 1) != 4) {
                    //purchase is ok!
                    ArrayList donationProductIds = new ArrayList();
                    // Takes the productIds array when present, otherwise the single productId.
                    // With neither, the list stays empty: no donation is recorded, but the
                    // purchase is still consumed below.
                    if (json.has("productIds")) {
                        JSONArray jsonArray = json.optJSONArray("productIds");
                        if (jsonArray != null) {
                            int end = jsonArray.length();

                            for (int index = 0; index < end; ++index) {
                                donationProductIds.add(jsonArray.optString(index));
                            }
                        }
                    } else {
                        if (json.has("productId")) {
                            donationProductIds.add(json.optString("productId"));
                        }
                    }

                    String productId = (String) CollectionsKt.firstOrNull(donationProductIds);
                    String orderId;
                    // Built from the first product id. An empty orderId becomes null, which
                    // String.valueOf turns into the text "null".
                    DonationInfo purchaseProductInfo = productId != null
                            ? new DonationInfo(
                            productId,
                            json.optLong("purchaseTime"),
                            String.valueOf(TextUtils.isEmpty(orderId = json.optString("orderId")) ? null : orderId))
                            : null;
                    if (purchaseProductInfo != null) {
                        MainActivity activity = (MainActivity) this.host.mainActivity;
                        if (activity != null) {
                            // Throws when the host's productId is null, before any preference is
                            // written.
                            Intrinsics.checkNotNullParameter((String) this.host.productId, "productId");
                            SharedPreferences prefs = AppPrefs.prefs;
                            SharedPreferences.Editor editor = prefs.edit();
                            // The donation flag and the current donation year are written through
                            // two separate editors, each applied in the background.
                            editor.putBoolean("donation", true);
                            editor.apply();
                            int donationYear = RaceApp.donationYear;
                            SharedPreferences.Editor yearEditor = prefs.edit();
                            yearEditor.putInt("donationyear", donationYear);
                            yearEditor.apply();
                            // Relaunches the activity with its own intent so it starts again with
                            // the donation state. This happens once for each qualifying purchase.
                            Intent intent = activity.getIntent();
                            activity.finish();
                            activity.startActivity(intent);
                            // API 34 and above disable the transition through TransitionUtils.
                            // Older versions pass zero enter and exit animations.
                            if (Build.VERSION.SDK_INT >= 34) {
                                TransitionUtils.disableActivityTransition(activity);
                            } else {
                                activity.overridePendingTransition(0, 0);
                            }
                        }
                    }

                    // The "token" field is preferred, with "purchaseToken" as its fallback.
                    String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                        BillingClient billingClient = (BillingClient) this.host.billingClient;
                        if (billingClient != null) {
                            // The consume result goes to a new listener for the same host and
                            // arrives in onConsumeResponse.
                            billingClient.consumeAsync(consumeParams, new BillingListener(this.host));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;
                        }
                    }
                }
            }
        }
    }

    // reports a failed consume of a purchase
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Only a failed consume builds the error text. A successful one does nothing here.
        if (billingResult.getResponseCode() != 0) {
            MainActivity activity = (MainActivity) this.host.mainActivity;
            if (activity != null) {
                String error = "Failed to consume purchase: " + billingResult.getDebugMessage();
                Intrinsics.checkNotNullParameter(error, "error");
            }
        }
    }

    public final CalendarStore host;
}
