package androidx.emoji2.text;

import android.os.LocaleList;

import java.util.Locale;

/**
 * R8's outline of LocaleList.get(0), the first locale.
 */
public final class b0_2 {
    private b0_2() {
    }

    public static Locale p(LocaleList locales) {
        return locales.get(0);
    }
}
