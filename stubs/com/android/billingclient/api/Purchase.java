/*
 * Stand-in for Google Play Billing's Purchase. The stand-in store never makes one; only tests
 * hand one to the app.
 */
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final List<String> products;
    private final int purchaseState;
    private final String orderId;
    private final String purchaseToken;
    private final boolean acknowledged;

    /**
     * Play Billing builds a Purchase from its JSON and signature; this constructor takes the
     * fields directly.
     */
    public Purchase(List<String> products, int purchaseState, String orderId, String purchaseToken,
                    boolean acknowledged) {
        this.products = products;
        this.purchaseState = purchaseState;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
