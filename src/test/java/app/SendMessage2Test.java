/*
 * Drives SendMessage2Activity from a phone number in its intent. The screen loads the SMS text
 * from the test server, sends it through the default SmsManager, records the call and then offers
 * a resend. Robolectric's ShadowSmsManager captures each multipart send, and the tests read its
 * last parameters to see what was sent, or that nothing was. Before each test a session member id
 * is stored and the subscription id is pinned, and the id is restored afterwards.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.SendMessage2Activity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.sms.SendSmsCallback;

import server.ApiServer;

/**
 * SendMessage2Activity: fetch the SMS text, send it, save the call, resend. The default SmsManager
 * gets a fixed subscription, since Robolectric has no SMS service to ask for one.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessage2Test {
    /**
     * The SMS body the test server must return; each send must carry it as exactly one part.
     */
    private static final String TEXT = "Thank you for calling. We will get back to you soon.";

    private int subId;

    @Before
    public void session() {
        // The previous mSubId is saved so that restore can put it back after each test.
        subId = ReflectionHelpers.getField(SmsManager.getDefault(), "mSubId");
        ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1);
        // Clearing the shadow's last send means that a null later on shows this test sent nothing.
        sms().clearLastSentMultipartTextMessageParams();
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
                .edit().putString("mid", "101").commit();
    }

    @After
    public void restore() {
        ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", subId);
    }

    private SendMessage2Activity start(String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessage2Activity.class)
                .putExtra("phoneNumber", number);
        return Robolectric.buildActivity(SendMessage2Activity.class, intent).setup().get();
    }

    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    private static String text(SendMessage2Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SweetAlertDialog dialogTitled(String title) throws InterruptedException {
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sendsTheFetchedTextSavesTheCallAndResends() throws Exception {
        ApiServer server = TestServer.get();
        SendMessage2Activity activity = start("9988776655");
        TestServer.until(() -> sms().getLastSentMultipartTextMessageParams() != null);
        assertEquals("9988776655", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals(List.of(TEXT), sms().getLastSentMultipartTextMessageParams().getParts());

        // Advances the main looper's clock by 3 seconds so delayed work after the send can run.
        // The test then waits until the server holds the member and number pair and the status
        // line has text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestServer.until(() -> server.calls.contains("101:9988776655")
                && text(activity, R.id.statusText).length() > 0);
        assertEquals("Call from 9988776655 saved for Asha Patil", text(activity, R.id.messageText));
        assertEquals("9988776655 saved successfully", text(activity, R.id.statusText));
        assertEquals("Resend SMS", text(activity, R.id.actionButton));

        // Clearing before the click shows that the resend itself produced the second send.
        sms().clearLastSentMultipartTextMessageParams();
        activity.findViewById(R.id.actionButton).performClick();
        assertEquals("9988776655", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals(List.of(TEXT), sms().getLastSentMultipartTextMessageParams().getParts());
    }

    @Test
    public void networkErrorShowsAnErrorDialogWhoseButtonFinishes() throws Exception {
        TestServer.unreachable();
        SendMessage2Activity activity = start("9988776655");
        SweetAlertDialog dialog = dialogTitled("Error");
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlertType());
        assertFalse(activity.isFinishing());
        // While the error is showing, the action button and the dialog's confirm button must each
        // finish the activity. resetIsFinishing between the two checks keeps the second one from
        // passing on the first click's result.
        activity.findViewById(R.id.actionButton).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(activity).resetIsFinishing();
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(activity.isFinishing());
        assertNull(sms().getLastSentMultipartTextMessageParams());
    }

    @Test
    public void errorAnswerShowsItsTextAndSendsNothing() throws Exception {
        TestServer.unreachable();
        SendMessage2Activity activity = start("9988776655");
        dialogTitled("Error");
        // After the network error, the callback is fed an answer with e set. This tests the error
        // path for a server answer without the server; d becomes the dialog title.
        new SendSmsCallback(activity).onResponse("{\"d\":\"Blocked\",\"e\":true}");
        SweetAlertDialog dialog = dialogTitled("Blocked");
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlertType());
        assertEquals("Message load failed", dialog.getContentText());
        // Even after 3 seconds of delayed work, no SMS goes out and the button never turns into
        // Resend SMS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(sms().getLastSentMultipartTextMessageParams());
        assertFalse(text(activity, R.id.actionButton).equals("Resend SMS"));
    }

    @Test
    public void invalidNumberOnlyGetsAToast() throws Exception {
        TestServer.get();
        // The number abc is rejected with a toast that names it, and no SMS is sent.
        start("abc");
        TestServer.until(() -> "Invalid number abc".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sms().getLastSentMultipartTextMessageParams());
    }
}
