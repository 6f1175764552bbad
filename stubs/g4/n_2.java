package g4;

/**
 * Stand-in for the ads SDK's client holder (no ads here).
 */
public class n_2 {
    public static final n_2 f = new n_2();
    public Object b;
}
