// Stand-in for Play Billing's ProductDetails.
package com.android.billingclient.api;

public class f_2 {
    public final String productId;

    public f_2(String productId) {
        this.productId = productId;
    }
}
