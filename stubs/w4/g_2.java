// Kotlin's parameter null check under the code's name: hands on to kotlin-stdlib.
package w4;

import kotlin.jvm.internal.Intrinsics;

public class g_2 {
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
