package g4;

/**
 * Stand-in for the ads SDK's empty ad loader delegate (no ads here).
 */
public class i2_2 {
}
