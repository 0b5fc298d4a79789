// Stand-in for Play Billing's Purchase: f() acknowledged, b() product ids, c() purchase time,
// d() token.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final long purchaseTime;
    private final String token;
    boolean acknowledged;

    public Purchase(String productId, long purchaseTime, boolean acknowledged, String token) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.acknowledged = acknowledged;
        this.token = token;
    }

    public boolean f() {
        return acknowledged;
    }

    public List<String> b() {
        // Always a single product here; a real purchase may list several.
        return Collections.singletonList(productId);
    }

    public long c() {
        return purchaseTime;
    }

    public String d() {
        return token;
    }
}
