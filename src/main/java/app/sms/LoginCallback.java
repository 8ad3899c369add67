/*
 * Receives the result of the login POST and turns it into stored session state. A network failure
 * shows the error text through the activity's dialog helper. A reply is parsed as JSON with a flag
 * e and a payload d. When e is false, it saves d as the member id, along with the username typed
 * in the activity, the returned name, a login flag and the login time. It then starts MainActivity
 * and finishes the login screen. The activity's dialog helper, callPreferences and username must
 * be set before a reply arrives, or an uninitialized-property exception is thrown.
 */
package app.sms;

import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sanglisoftware.vishwaurja.activities.LoginActivity;
import com.sanglisoftware.vishwaurja.activities.MainActivity;

import java.util.Date;

import org.json.JSONObject;

import app.permission.AlertDialogHelper;
import app.permission.CallPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class LoginCallback implements Response.Listener<String>, Response.ErrorListener {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        final LoginActivity loginActivity = this.activity;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // The helper is a lateinit property. Reading it before it has been set throws the
        // uninitialized-property exception named after it, instead of a NullPointerException.
        AlertDialogHelper alertDialogHelper = loginActivity.dialogHelper;
        if (alertDialogHelper != null) {
            alertDialogHelper.showError("Error", error.toString());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("swal");
            throw null;
        }
    }

    @Override
    public final void onResponse(String response) {
        try {
            final LoginActivity loginActivity = this.activity;
            Intrinsics.checkNotNullParameter(loginActivity, "this$0");
            // getString and getBoolean throw JSONException when d or e is missing, and sneakyThrow
            // rethrows it unchecked. For example, a reply like {"e":true,"d":"Wrong password"}
            // shows d in the error dialog together with "Login failed", and nothing is saved.
            JSONObject jsonObject = new JSONObject(response);
            final String data = jsonObject.getString("d");
            boolean isError = jsonObject.getBoolean("e");
            if (isError) {
                AlertDialogHelper alertDialogHelper = loginActivity.dialogHelper;
                if (alertDialogHelper != null) {
                    Intrinsics.checkNotNull(data);
                    alertDialogHelper.showError(data, "Login failed");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("swal");
                    throw null;
                }
            }
            if (isError) {
                return;
            }
            final String name = jsonObject.getString("name");
            CallPreferences callPreferences = loginActivity.callPreferences;
            if (callPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spm");
                throw null;
            }
            String username = loginActivity.username;
            if (username == null) {
                Intrinsics.throwUninitializedPropertyAccessException("username");
                throw null;
            }
            Intrinsics.checkNotNull(data);
            Intrinsics.checkNotNull(name);
            SharedPreferences sharedPreferences = callPreferences.prefs;
            // A fresh editor is stored in callPreferences.editor, and every put below goes through
            // that field. All five values therefore land in one batch, which the apply call writes
            // together.
            SharedPreferences.Editor newEditor = sharedPreferences.edit();
            Intrinsics.checkNotNullExpressionValue(newEditor, "edit(...)");
            callPreferences.editor = newEditor;
            newEditor.putString("username", username);
            SharedPreferences.Editor editor = callPreferences.editor;
            if (editor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editor");
                throw null;
            }
            editor.putString("mid", data);
            SharedPreferences.Editor editor2 = callPreferences.editor;
            if (editor2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editor");
                throw null;
            }
            editor2.putString("name", name);
            SharedPreferences.Editor editor3 = callPreferences.editor;
            if (editor3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editor");
                throw null;
            }
            editor3.putBoolean("login", true);
            // logindate holds the current time as milliseconds since the epoch.
            Date date = new Date();
            SharedPreferences.Editor editor4 = callPreferences.editor;
            if (editor4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editor");
                throw null;
            }
            editor4.putLong("logindate", date.getTime());
            SharedPreferences.Editor editor5 = callPreferences.editor;
            if (editor5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editor");
                throw null;
            }
            editor5.apply();
            // MainActivity is started before finish is called, so the login screen leaves the back
            // stack and Back from the main screen does not return to it.
            loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
            loginActivity.finish();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
