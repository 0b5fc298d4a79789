// Stand-in for Play Billing's BillingResult: b() is the response code, 0 is OK.
package com.android.billingclient.api;

public class d_2 {
    private final int code;

    public d_2(int code) {
        this.code = code;
    }

    public int b() {
        return code;
    }
}
