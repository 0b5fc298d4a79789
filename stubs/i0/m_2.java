// Stand-in for Play Billing's QueryPurchasesParams and its builder.
package i0;

public class m_2 {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public Builder b(String productType) {
            return this;
        }

        public m_2 a() {
            return new m_2();
        }
    }
}
