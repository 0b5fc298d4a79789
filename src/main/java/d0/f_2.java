package d0;

import android.view.View;

import w4.g_2;

public final class f_2 {

    /**
     * Stores tag under key a_2.a, separate from the view's plain tag.
     */
    public static final void a(View view, e_2 tag) {
        g_2.e(view, "<this>");
        view.setTag(a_2.a, tag);
    }
}
