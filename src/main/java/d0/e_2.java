package d0;

/** The owner that f_2 stores as a view's keyed tag. */
public interface e_2 {
}
