package app.store;

import N2.Intrinsics;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import app.billing.CalendarStore;
import app.alraria.RaceApp;
import app.alraria.TransitionUtils;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.D_2;
import j$.lang.Iterable$_EL;
import java.util.ArrayList;
import java.util.List;
import nl.galvafen.alraria.common.MainActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import s0.v_2;

public final class BillingListener implements s0.g {
    public BillingListener(CalendarStore host) {
        this.host = host;
    }

    // launches the purchase flow for the first queried product
    @Override
    public void d(s0.d_2 billingResult, ArrayList productDetailsList) {
        if (billingResult.a == 0) {
            s0.f_2 productDetails = (s0.f_2) C2.g.W(productDetailsList);
            if (productDetails != null) {
                k2.f_2 productDetailsParamsBuilder = new k2.f_2(4);
                productDetailsParamsBuilder.h = productDetails;
                if (productDetails.a() != null) {
                    String offerToken = productDetails.a().b;
                    if (offerToken != null) {
                        productDetailsParamsBuilder.i = offerToken;
                    }
                }
                if (((s0.f_2) productDetailsParamsBuilder.h).h != null && (String) productDetailsParamsBuilder.i == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }

                List productDetailsParams = t0.a_2.I(new s0.b_2(productDetailsParamsBuilder));
                ArrayList productDetailsParamsList = new ArrayList<>(productDetailsParams);

                boolean empty = productDetailsParamsList.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                Iterable$_EL.forEach(productDetailsParamsList, new v_2());
                s0.c_2 billingFlowParams = new s0.c_2();
                billingFlowParams.a = !empty && !((s0.b_2) productDetailsParamsList.get(0)).a.d().isEmpty();
                int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean noExternalTransactionId = TextUtils.isEmpty(null);
                if (hasOldPurchase != 0 && !noExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                billingFlowParams.b = new v1.e_2(11);
                billingFlowParams.d = new ArrayList<>();
                billingFlowParams.c = D_2.k(productDetailsParamsList);

                s0.a_2 billingClient = (s0.a_2) this.host.billingClient;
                if (billingClient != null) {
                    MainActivity activity = (MainActivity) this.host.activity;
                    billingClient.c(activity, billingFlowParams);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            }
        } else {
            MainActivity activity = (MainActivity) this.host.mainActivity;
            if (activity != null) {
                String error = "Failed to query product details: " + billingResult.b;
                Intrinsics.checkNotNullParameter(error, "error");
            }
        }
    }

    // unlocks the donation for every finished purchase and consumes it
    public void onPurchasesQueried(s0.d_2 billingResult, List purchases) {
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                Intrinsics.checkNotNull(purchase);

                JSONObject json = purchase.c;
                if (json.optInt("purchaseState", 1) != 4) {
                    //purchase is ok!
                    ArrayList donationProductIds = new ArrayList();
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

                    String productId = (String) C2.g.W(donationProductIds);
                    String orderId;
                    DonationInfo purchaseProductInfo = productId != null
                            ? new DonationInfo(
                            productId,
                            json.optLong("purchaseTime"),
                            String.valueOf(TextUtils.isEmpty(orderId = json.optString("orderId")) ? null : orderId))
                            : null;
                    if (purchaseProductInfo != null) {
                        MainActivity activity = (MainActivity) this.host.mainActivity;
                        if (activity != null) {
                            Intrinsics.checkNotNullParameter((String) this.host.productId, "productId");
                            SharedPreferences prefs = AppPrefs.prefs;
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("donation", true);
                            editor.apply();
                            int donationYear = RaceApp.donationYear;
                            SharedPreferences.Editor yearEditor = prefs.edit();
                            yearEditor.putInt("donationyear", donationYear);
                            yearEditor.apply();
                            Intent intent = activity.getIntent();
                            activity.finish();
                            activity.startActivity(intent);
                            if (Build.VERSION.SDK_INT >= 34) {
                                TransitionUtils.disableActivityTransition(activity);
                            } else {
                                activity.overridePendingTransition(0, 0);
                            }
                        }
                    }

                    String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        D1.m_2 consumeParams = new D1.m_2();
                        consumeParams.h = purchaseToken;
                        s0.a_2 billingClient = (s0.a_2) this.host.billingClient;
                        if (billingClient != null) {
                            billingClient.a(consumeParams, new BillingListener(this.host));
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
    public void onConsumeResponse(s0.d_2 billingResult, String purchaseToken) {
        if (billingResult.a != 0) {
            MainActivity activity = (MainActivity) this.host.mainActivity;
            if (activity != null) {
                String error = "Failed to consume purchase: " + billingResult.b;
                Intrinsics.checkNotNullParameter(error, "error");
            }
        }
    }

    public final CalendarStore host;
}
