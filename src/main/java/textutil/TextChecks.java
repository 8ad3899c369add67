package textutil;

import kotlin.text.StringsKt;

/**
 * Kotlin's String.isBlank.
 */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
