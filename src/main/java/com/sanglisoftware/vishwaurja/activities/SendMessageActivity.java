/*
 * onCreate asks for the phone-state permission when it isn't granted and calls retry, which shows
 * a loading dialog and queues the text request; SendMessageCallback handles both that reply and
 * the permission result. sendSms registers one receiver per report, then sends a single SMS with
 * two broadcast PendingIntents. The receivers are created through Ref cells: the sent receiver
 * gets both cells, the delivery receiver only its own.
 */
package com.sanglisoftware.vishwaurja.activities;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.sanglisoftware.vishwaurja.R;

import app.databinding.SendMessageBinding;
import app.network.VolleySingleton;
import app.permission.AlertDialogHelper;
import app.permission.CallPreferences;
import app.sms.ExitClickListener;
import app.sms.LoginOrMessageRequest;
import app.sms.SendMessageCallback;
import app.sms.SmsDeliveryReceiver;
import app.sms.SmsSentReceiver;

import kotlin.jvm.internal.Ref;

/**
 * Fetches the member's SMS text and sends it to the number of the "mobileNo" extra, following the
 * sent and delivery reports; a delivered SMS saves the call on the server.
 */
public class SendMessageActivity extends AppCompatActivity {
    /**
     * The report intents carry these actions and this package, so the system's sent and delivery
     * reports come back to this app's receivers.
     */
    private static final String SMS_SENT = "com.sanglisoftware.vishwaurja.SMS_SENT";
    private static final String SMS_DELIVERED = "com.sanglisoftware.vishwaurja.SMS_DELIVERED";
    public AlertDialogHelper dialogHelper;
    public SendMessageBinding binding;
    public CallPreferences callPreferences;
    public ActivityResultLauncher permissionLauncher;
    public String status = "";
    public boolean isSent;
    public boolean isDelivered;
    public String mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        binding = new SendMessageBinding(getWindow().getDecorView());
        binding.actionButton.setOnClickListener(new ExitClickListener(6, this));
        dialogHelper = new AlertDialogHelper(this);
        callPreferences = new CallPreferences(this);
        mobileNo = getIntent().getStringExtra("mobileNo");
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SendMessageCallback(this));
        // The request runs alongside retry, not before it: retry is called whether or not the
        // permission is granted.
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch("android.permission.READ_PHONE_STATE");
        }
        retry();
    }

    // Fetches the member's SMS text from the server.
    public void retry() {
        dialogHelper.showProgress("Loading message");
        SendMessageCallback callback = new SendMessageCallback(this);
        VolleySingleton.getInstance(this).addToRequestQueue(new LoginOrMessageRequest(this, callback, callback));
    }

    // Sends message to mobileNo; the two receivers follow its sent and delivery reports.
    public void sendSms(String message) {
        // Ref cells let each receiver get its holder before the object exists; the sent receiver
        // also gets the delivery cell, so it can reach that receiver once both are set.
        Ref.ObjectRef sentReceiver = new Ref.ObjectRef();
        Ref.ObjectRef deliveredReceiver = new Ref.ObjectRef();
        sentReceiver.element = new SmsSentReceiver(this, this, message, sentReceiver, deliveredReceiver);
        deliveredReceiver.element = new SmsDeliveryReceiver(this, this, message, deliveredReceiver);
        // Receivers are registered before sending, so a report can't arrive before they listen.
        registerReceiver((BroadcastReceiver) sentReceiver.element, new IntentFilter(SMS_SENT));
        registerReceiver((BroadcastReceiver) deliveredReceiver.element, new IntentFilter(SMS_DELIVERED));
        dialogHelper.showProgress("Sending SMS");
        // sendTextMessage sends one part, unlike SmsSender's multipart path; the first
        // PendingIntent fires on sending, the second on the delivery report.
        SmsManager.getDefault().sendTextMessage(mobileNo, null, message, report(SMS_SENT), report(SMS_DELIVERED));
    }

    private PendingIntent report(String action) {
        // Both calls use request code 0, but the actions differ, so they are two distinct
        // PendingIntents; a later call with the same action gets the matching one.
        return PendingIntent.getBroadcast(this, 0, new Intent(action).setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE);
    }
}
