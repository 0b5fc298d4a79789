// Stand-in for Play Billing's BillingClient (a billing service): it answers unpaid. The owned
// purchases are only those that a test's own call to own() put there. Listeners are called on
// the main thread, as the real client calls them.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final List<Purchase> owned = new ArrayList<>();
    private static final d_2 OK = new d_2(0);
    private final Handler main = new Handler(Looper.getMainLooper());

    /** For tests only: the store now reports this purchase as owned. */
    public static void own(Purchase purchase) {
        owned.add(purchase);
    }

    /** For tests only: the store owns nothing again. */
    public static void clearOwned() {
        owned.clear();
    }

    public static Builder d(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * The listener is dropped here, so purchase updates never arrive; the real client calls
         * it.
         */
        public Builder d(i0.l_2 purchasesUpdatedListener) {
            return this;
        }

        public Builder b() {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }

    /** Connects. */
    public void g(i0.h_2 listener) {
        main.post(() -> listener.a(OK));
    }

    /** Queries the owned purchases. */
    public void f(i0.m_2 params, i0.k_2 listener) {
        // The parameters are ignored here: every owned purchase comes back, whatever its product
        // type.
        List<Purchase> purchases = new ArrayList<>(owned);
        main.post(() -> listener.a(OK, purchases));
    }

    /** Queries product details: one per product. */
    public void e(g_2 params, i0.j_2 listener) {
        List<f_2> details = new ArrayList<>();
        for (g_2.b_2 product : params.products) {
            details.add(new f_2(product.id));
        }
        main.post(() -> listener.a(OK, details));
    }

    /** Acknowledges the purchase with the parameters' token. */
    public void a(i0.a_2 params, i0.b_2 listener) {
        for (Purchase purchase : owned) {
            if (purchase.d().equals(params.token)) {
                purchase.acknowledged = true;
            }
        }
        main.post(() -> listener.a(OK));
    }
}
