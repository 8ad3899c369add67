package a2;

/**
 * R8's outlined string concatenation.
 */
public final class m_2 {
    private m_2() {
    }

    public static String f(String first, String second) {
        return first + second;
    }
}
