// Stand-in for androidx's ActionBar: hands on to the framework's action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a_2 {
    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void u(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void r(Drawable background) {
        bar.setBackgroundDrawable(background);
    }
}
