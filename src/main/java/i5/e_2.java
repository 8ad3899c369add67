package i5;

/**
 * Kotlin's String.contains under its R8 name.
 */
public final class e_2 {
    private e_2() {
    }

    public static boolean C0(String text, String other) {
        return text.contains(other);
    }
}
