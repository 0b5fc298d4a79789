// Stand-in for Play Billing's ProductDetailsResponseListener.
package i0;

import java.util.List;

public interface j_2 {
    void a(com.android.billingclient.api.d_2 billingResult, List<com.android.billingclient.api.f_2> productDetailsList);
}
