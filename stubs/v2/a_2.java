// Plain stand-in for Play services' security-provider installer: reports success.
package v2;

import android.content.Context;
import android.content.Intent;

public class a_2 {
    public interface a_3 {
        void e();

        void l(int errorCode, Intent recoveryIntent);
    }

    public static void b(Context context, a_3 listener) {
        listener.e();
    }
}
