// Stand-in for Play Billing's BillingClientStateListener: a() set up, b() disconnected.
package i0;

public interface h_2 {
    void a(com.android.billingclient.api.d_2 billingResult);

    void b();
}
