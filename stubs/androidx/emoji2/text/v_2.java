package androidx.emoji2.text;

/**
 * Stand-in for the remote config service's settings and their builder: b is the minimum fetch
 * interval in seconds.
 */
public class v_2 {
    public long b;

    public v_2() {
    }

    public v_2(v_2 builder) {
        b = builder.b;
    }
}
