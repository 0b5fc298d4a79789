// Stand-in for Play Billing's AcknowledgePurchaseParams and its builder.
package i0;

public class a_2 {
    public final String token;

    private a_2(String token) {
        this.token = token;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        public Builder b(String token) {
            this.token = token;
            return this;
        }

        /**
         * Builds even without a token; Play Billing's build() throws instead.
         */
        public a_2 a() {
            return new a_2(token);
        }
    }
}
