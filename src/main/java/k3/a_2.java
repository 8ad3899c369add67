package k3;

import runtime.Checks;

/**
 * Kotlin's null-check intrinsics under their R8 name; each hands on to runtime.Checks.
 */
public final class a_2 {
    private a_2() {
    }

    public static void k(String name, Object value) {
        Checks.checkParam(name, value);
    }

    public static void h(Object value) {
        Checks.checkNotNull(value);
    }

    public static void j(String expression, Object value) {
        Checks.checkValue(expression, value);
    }

    public static void Q(String property) {
        Checks.fail(property);
    }
}
