// Stand-in for androidx's AppCompatActivity over the framework's Activity: getSupportActionBar()
// gives the action bar, and setting the content view stores this activity as the decor view's
// owner tag.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity implements d0.e_2 {
    public ActionBar getSupportActionBar() {
        // Never null here; androidx gives null without an action bar.
        return new ActionBar(getActionBar());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        d0.f_2.a(getWindow().getDecorView(), this);
    }
}
