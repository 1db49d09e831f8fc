/*
 * Stand-in for Google Play Billing's BillingClient, which cannot be had here. It is a store that
 * answers unpaid: it connects, lists each product asked for, finds no purchase, and every purchase
 * flow ends as cancelled by the user.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Calls back at once, inside startConnection, with OK; Play Billing reports setup later,
        // once its service has connected.
        listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, "connected"));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        List<ProductDetails> productDetailsList = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            productDetailsList.add(new ProductDetails(product.productId));
        }
        listener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""),
                productDetailsList);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""),
                new ArrayList<Purchase>());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main looper, so the cancel arrives only after launchBillingFlow
                // has returned OK.
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult.of(
                        BillingResponseCode.USER_CANCELED, "nothing is sold here"), null);
            }
        });
        return BillingResult.of(BillingResponseCode.OK, "flow started");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        // Acknowledges nothing and never fails, whatever the token.
        listener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK, "acknowledged"));
    }
}
