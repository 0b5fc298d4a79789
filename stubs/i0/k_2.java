// Stand-in for Play Billing's PurchasesResponseListener.
package i0;

import java.util.List;

public interface k_2 {
    void a(com.android.billingclient.api.d_2 billingResult, List<com.android.billingclient.api.Purchase> purchases);
}
