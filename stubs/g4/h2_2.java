package g4;

/**
 * Stand-in for the ads SDK's built ad loader (no ads here).
 */
public class h2_2 {
    public h2_2(i2_2 delegate) {
    }
}
