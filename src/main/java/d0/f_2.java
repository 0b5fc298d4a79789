/*
 * Stores a value on a view under a_2's key, rejecting a null view first.
 */
package d0;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class f_2 {

    public static final void a(View view, e_2 tag) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(a_2.a, tag);
    }
}
