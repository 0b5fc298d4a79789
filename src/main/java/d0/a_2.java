/*
 * Holds one int constant that f_2 uses as a view-tag key.
 */
package d0;

public final class a_2 {
    public static final int a = 2131296559;
}
