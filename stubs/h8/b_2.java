package h8;

/**
 * Stand-in for the ads SDK's ad request builder (no ads here).
 */
public class b_2 {
    public b_2(int kind) {
    }
}
