/*
 * Starts by showing a loading dialog and queueing a MessageSendRequest whose success and error
 * both go to one SendSmsCallback; the binding, phoneNumber and dialog helper it exposes are what
 * SaveCallRunnable reads later.
 */
package com.sanglisoftware.vishwaurja.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sanglisoftware.vishwaurja.R;

import app.databinding.SendMessageBinding;
import app.network.VolleySingleton;
import app.permission.AlertDialogHelper;
import app.permission.CallPreferences;
import app.sms.FinishActivityAction;
import app.sms.MessageSendRequest;
import app.sms.SendSmsCallback;
import app.sms.SmsSender;

/**
 * Fetches the SMS text and sends it straight to the number of the "phoneNumber" extra, then saves
 * the call on the server.
 */
public class SendMessage2Activity extends AppCompatActivity {
    public SendMessageBinding binding;
    public String phoneNumber;
    public SmsSender smsSender;
    private AlertDialogHelper dialogHelper;
    private CallPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        binding = new SendMessageBinding(getWindow().getDecorView());
        // Until SaveCallRunnable rebinds it to resend, the action button finishes the activity
        // through FinishActivityAction kind 1.
        binding.actionButton.setOnClickListener(view -> new FinishActivityAction(this, 1).invoke());
        dialogHelper = new AlertDialogHelper(this);
        preferences = new CallPreferences(this);
        // phoneNumber is read once here; resend and SaveCallRunnable use the same value.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        dialogHelper.showProgress("Loading message");
        SendSmsCallback callback = new SendSmsCallback(this);
        VolleySingleton.getInstance(this).addToRequestQueue(new MessageSendRequest(callback, callback));
    }

    public AlertDialogHelper getDialogHelper() {
        return dialogHelper;
    }

    public CallPreferences getPreferences() {
        return preferences;
    }

    // Sends message to phoneNumber again.
    public void resend(String message) {
        // A fresh SmsSender per call means an invalid number only shows a toast.
        new SmsSender(this, message, phoneNumber).send();
    }
}
