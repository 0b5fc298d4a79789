// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package i0;

public interface b_2 {
    void a(com.android.billingclient.api.d_2 billingResult);
}
