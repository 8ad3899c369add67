/*
 * Checks LoginActivity under Robolectric in four cases: the manifest's launcher entry, a
 * successful login against the test server, a rejected password and an unreachable server. Each
 * login case fills the mobile and password fields and clicks the login button. It then reads the
 * stored session, the next started activity or the latest SweetAlertDialog.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.LoginActivity;
import com.sanglisoftware.vishwaurja.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Each call builds a fresh activity that is fully set up before typing, so the click runs
     * against a created and resumed screen.
     */
    private LoginActivity login(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void launcherIsTheLoginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sanglisoftware.vishwaurja");
        // The launch intent for the app package must name LoginActivity, so a fresh start opens
        // the login screen.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void loginStoresTheSessionAndOpensMain() throws Exception {
        TestServer.get();
        LoginActivity activity = login("9876543210", "secret1");
        // The login answer arrives asynchronously, and the activity finishing marks the end of the
        // flow; the session fields are read only after that.
        TestServer.until(activity::isFinishing);
        SharedPreferences prefs = activity.callPreferences.prefs;
        assertEquals("9876543210", prefs.getString("username", null));
        assertEquals("101", prefs.getString("mid", null));
        assertEquals("Asha Patil", prefs.getString("name", null));
        assertTrue(prefs.getBoolean("login", false));
        // logindate only has to be positive; its exact time is not checked.
        assertTrue(prefs.getLong("logindate", 0) > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        TestServer.get();
        LoginActivity activity = login("9876543210", "wrong");
        // The wait requires a dialog whose title starts with Invalid, so a different latest dialog
        // does not end it.
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText().startsWith("Invalid"));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlertType());
        assertEquals("Invalid mobile number or password", dialog.getTitleText());
        assertFalse(activity.isFinishing());
        // A rejected login must leave mid unset in the session.
        assertEquals(null, activity.callPreferences.prefs.getString("mid", null));
    }

    @Test
    public void networkErrorShowsAnErrorDialog() throws Exception {
        // With the server unreachable, the dialog must contain Volley's NoConnectionError name,
        // and the screen must stay open.
        TestServer.unreachable();
        LoginActivity activity = login("9876543210", "secret1");
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Error".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error", dialog.getTitleText());
        assertTrue(dialog.getContentText(), dialog.getContentText().contains("NoConnectionError"));
        assertFalse(activity.isFinishing());
    }
}
