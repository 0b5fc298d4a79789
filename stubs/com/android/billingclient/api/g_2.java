// Stand-in for Play Billing's QueryProductDetailsParams and its Product (b_2), with their builders.
package com.android.billingclient.api;

import java.util.List;

public class g_2 {
    final List<b_2> products;

    private g_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public g_2 a() {
            return new g_2(products);
        }
    }

    public static class b_2 {
        final String id;

        private b_2(String id) {
            this.id = id;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String id;

            public Builder b(String id) {
                this.id = id;
                return this;
            }

            public Builder c(String productType) {
                return this;
            }

            public b_2 a() {
                // No check here; Play Billing's builder throws when the id or product type is
                // missing.
                return new b_2(id);
            }
        }
    }
}
