// Volley's VolleyError under the code's name: a thin adapter over the real class.
package j0;

import com.android.volley.VolleyError;

public class u_2 extends VolleyError {
    public u_2(Throwable cause) {
        super(cause);
    }
}
