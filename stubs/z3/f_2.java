package z3;

/**
 * Stand-in for the ads SDK's ad request (no ads here).
 */
public class f_2 {
    public f_2(h8.b_2 builder) {
    }
}
