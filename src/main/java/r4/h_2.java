package r4;

/**
 * Kotlin's Unit under its R8 name.
 */
public final class h_2 {
    public static final h_2 a = new h_2();

    private h_2() {
    }
}
