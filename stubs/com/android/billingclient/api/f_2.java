// Stand-in for Play Billing's ProductDetails.
package com.android.billingclient.api;

public class f_2 {
    public final String productId;
    public final String productType;

    public f_2(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
