/*
 * Drives SendMessageActivity under Robolectric against a local API server chosen through
 * TestServer, or against a dead port when a network failure is wanted. Before each test, member id
 * 101 is written to the "session" preferences. open then builds the screen with the caller's
 * number as the "mobileNo" extra. The shadow SmsManager keeps a record of the last text sent. A
 * test snapshots that record before opening the screen and waits until a newer one appears. It
 * then fires the sent or delivery PendingIntent to play the radio's reports, and checks the
 * dialogs, bound views, status string and the calls the server recorded.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sanglisoftware.vishwaurja.R;
import com.sanglisoftware.vishwaurja.activities.SendMessageActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/** The send message screen: fetch the member's text, send it, follow the reports, save the call. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageTest {
    private static final String CALLER = "9123456780";
    private static final String TEXT = "Thank you for calling Asha. I will call you back shortly.";
    /**
     * A send is detected by reference inequality with a snapshot taken beforehand, since the
     * record only ever changes to a newer object.
     */
    private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

    @Before
    public void signIn() {
        // Each test starts as member 101, the member whose text and call save succeed. A test
        // needing another id calls member again before opening the screen.
        member("101");
    }

    private static void member(String mid) {
        // commit writes synchronously, so the activity built right afterwards already sees the id.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("mid", mid).commit();
    }

    private static SendMessageActivity open(boolean granted) {
        // Without the grant, the screen asks for READ_PHONE_STATE instead of going on.
        // refusedPermissionIsAskedAgainAndAGrantGoesOn uses this to answer by hand.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class).putExtra("mobileNo", CALLER);
        // setup runs create, start, postCreate, resume and visible, so whatever the screen starts
        // on creation is already under way when this returns.
        return Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
    }

    private SendMessageActivity sent() throws Exception {
        // Sets api.origin to the running server before the activity can read it.
        TestServer.get();
        ShadowSmsManager.TextSmsParams before = sms.getLastSentTextMessageParams();
        SendMessageActivity activity = open(true);
        // The fetch answer arrives on a background thread, so the main looper is idled repeatedly
        // until the send replaces the snapshot.
        TestServer.until(() -> sms.getLastSentTextMessageParams() != before);
        // Only the sent report is fired here; each test decides whether and when delivery arrives.
        report(activity, sms.getLastSentTextMessageParams().getSentIntent());
        return activity;
    }

    // A report as the radio sends it: the app's PendingIntent with a result code.
    private static void report(Activity activity, PendingIntent report) throws Exception {
        // Sending with a Context fills in the result code that the activity's receiver reads;
        // idling the main looper runs that receiver before returning.
        report.send(activity, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The user's answer, delivered as the platform does once the request is over.
    private static void answer(Activity activity, ShadowActivity.PermissionsRequest request, int result) {
        // Activity ignores a new permission request while this field is true. Clearing it, as the
        // platform does once a request ends, lets a re-request from the handler be recorded.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // One result per requested permission: 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
    }

    private static SweetAlertDialog dialog() {
        // Reread at each check, because a later state can show a newer dialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sendsTheMembersTextAndSavesTheDeliveredCall() throws Exception {
        ApiServer server = TestServer.get();
        SendMessageActivity activity = sent();
        assertEquals(CALLER, sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(TEXT, sms.getLastSentTextMessageParams().getText());
        report(activity, sms.getLastSentTextMessageParams().getDeliveryIntent());
        // The success dialog comes only after the delivery report has triggered the save and the
        // server's answer has come back off the main thread.
        TestServer.until(() -> dialog().getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        // The server records each saved call as memberId:caller.
        assertTrue(server.calls.contains("101:" + CALLER));
        assertEquals("Call from " + CALLER + " saved for Asha Patil", activity.binding.messageText.getText().toString());
        assertEquals(CALLER + " saved successfully\nSMS sent successfully", activity.binding.statusText.getText().toString());
        assertEquals(activity.getString(R.string.sms_sent_title), activity.binding.titleText.getText().toString());
        // status gains one line per report, in arrival order: sent first, then delivered.
        assertEquals("SMS sent successfully\nSMS delivered successfully", activity.status);
        // The host has no SMS service for a multipart send, so the text goes to the SMS app.
        Intent smsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(CALLER, smsApp.getStringExtra("address"));
        assertEquals(TEXT, smsApp.getStringExtra("sms_body"));
        // Once the call is saved, the action button closes the screen.
        activity.binding.actionButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkErrorOffersRetryAndOk() throws Exception {
        // With nothing listening, the first message fetch fails with the "Error" dialog.
        TestServer.unreachable();
        ShadowSmsManager.TextSmsParams before = sms.getLastSentTextMessageParams();
        SendMessageActivity activity = open(true);
        TestServer.until(() -> "Error".equals(dialog().getTitleText()));
        // The server is made reachable before cancel is tapped, so the fetch that cancel restarts
        // succeeds and the text is sent.
        TestServer.get();
        dialog().getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        assertEquals("Loading message", dialog().getTitleText());
        TestServer.until(() -> sms.getLastSentTextMessageParams() != before);
        // The server is dropped again and retry is called directly, so its fetch fails; confirming
        // that error closes the screen.
        TestServer.unreachable();
        activity.retry();
        TestServer.until(() -> "Error".equals(dialog().getTitleText()));
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverRefusalIsShownOnScreen() throws Exception {
        TestServer.get();
        // Member 999 is unknown to the server, which answers with a refusal rather than a network
        // error.
        member("999");
        ShadowSmsManager.TextSmsParams before = sms.getLastSentTextMessageParams();
        SendMessageActivity activity = open(true);
        TestServer.until(() -> "Unknown member".equals(dialog().getTitleText()));
        assertEquals("Unknown member", activity.binding.messageText.getText().toString());
        assertEquals("Message load failed", activity.binding.statusText.getText().toString());
        // A refused load sends nothing, so the record is still the snapshot.
        assertEquals(before, sms.getLastSentTextMessageParams());
        activity.binding.actionButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noDeliveryInTenSecondsOffersResend() throws Exception {
        SendMessageActivity activity = sent();
        ShadowSmsManager.TextSmsParams first = sms.getLastSentTextMessageParams();
        // Ten seconds of looper time with no delivery report runs the screen's timeout, which
        // switches the action button to resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(activity.getString(R.string.sms_delivery_not_found), activity.binding.messageText.getText().toString());
        assertEquals(activity.getString(R.string.failed_send_sms), activity.binding.statusText.getText().toString());
        assertEquals(activity.getString(R.string.resend_sms), activity.binding.actionButton.getText().toString());
        activity.binding.actionButton.performClick();
        // The unanswered delivery receiver goes; only the resend's own one stays.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.sanglisoftware.vishwaurja.SMS_DELIVERED")).size());
        // The resend produces a new record carrying the same text.
        assertNotSame(first, sms.getLastSentTextMessageParams());
        assertEquals(TEXT, sms.getLastSentTextMessageParams().getText());
    }

    @Test
    public void aCallSavedWithinFiveSecondsIsNotSavedAgain() throws Exception {
        SendMessageActivity activity = sent();
        // A save stamped one second ago is inside the five-second window, so the delivery report
        // below must not save again.
        long savedAt = System.currentTimeMillis() - 1000;
        activity.callPreferences.setLastCallTime(savedAt);
        report(activity, sms.getLastSentTextMessageParams().getDeliveryIntent());
        // A save would have stamped the time before queueing its request.
        assertEquals(savedAt, activity.callPreferences.lastCallTime);
        // Delivery is still recorded and the sent title kept, even though the save was skipped.
        assertTrue(activity.isDelivered);
        assertEquals(activity.getString(R.string.sms_sent_title), activity.binding.titleText.getText().toString());
    }

    @Test
    public void refusedPermissionIsAskedAgainAndAGrantGoesOn() throws Exception {
        TestServer.get();
        ShadowSmsManager.TextSmsParams before = sms.getLastSentTextMessageParams();
        SendMessageActivity activity = open(false);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // A denial makes the screen ask again with a new request.
        answer(activity, asked, -1);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(asked, again);
        answer(activity, again, 0);
        // After a grant no further request is made, and the send goes ahead.
        assertEquals(again, shadowOf(activity).getLastRequestedPermission());
        TestServer.until(() -> sms.getLastSentTextMessageParams() != before);
    }
}
