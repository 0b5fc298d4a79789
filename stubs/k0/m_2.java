// Volley's StringRequest (GET) under the code's name: a thin adapter over the real class.
package k0;

import com.android.volley.toolbox.StringRequest;

public class m_2 extends StringRequest {
    public m_2(String url, j0.p_2.b_2<String> listener, j0.p_2.a_2 errorListener) {
        super(url, listener, errorListener);
    }
}
