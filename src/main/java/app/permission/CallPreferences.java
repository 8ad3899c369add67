package app.permission;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member's session and the call settings, kept in SharedPreferences.
 */
public final class CallPreferences {
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public final String memberId;
    // The SMS method, zero-based.
    public final int method;
    // When a call was last saved, epoch milliseconds.
    public long lastCallTime;

    public CallPreferences(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        memberId = prefs.getString("mid", null);
        method = prefs.getInt("method", 0);
        lastCallTime = prefs.getLong("lastCallTime", 0L);
    }

    public void setLastCallTime(long time) {
        lastCallTime = time;
        prefs.edit().putLong("lastCallTime", time).apply();
    }
}
