// Stand-in for androidx's AppCompatDialog: the framework's dialog.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class r_2 extends Dialog {
    public r_2(Context context) {
        super(context);
    }
}
