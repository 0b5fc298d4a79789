// Volley's Response listeners under the code's names: thin adapters over the real
// com.android.volley.Response.ErrorListener (a_2) and Response.Listener (b_2).
package j0;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class p_2 {
    public interface a_2 extends Response.ErrorListener {
        void a(u_2 error);

        @Override
        default void onErrorResponse(VolleyError error) {
            a(new u_2(error));
        }
    }

    public interface b_2<T> extends Response.Listener<T> {
        void a(T response);

        @Override
        default void onResponse(T response) {
            a(response);
        }
    }
}
