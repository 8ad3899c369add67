/*
 * Each tap of login copies the typed mobile number and password into the public username and
 * password fields, then queues a LoginOrMessageRequest built with this activity on the shared
 * Volley queue.
 */
package com.sanglisoftware.vishwaurja.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.sanglisoftware.vishwaurja.R;

import app.network.VolleySingleton;
import app.permission.AlertDialogHelper;
import app.permission.CallPreferences;
import app.sms.LoginCallback;
import app.sms.LoginOrMessageRequest;

/**
 * The launcher: signs the member in with the mobile number and password.
 */
public class LoginActivity extends AppCompatActivity {
    public AlertDialogHelper dialogHelper;
    public CallPreferences callPreferences;
    public String username;
    public String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        dialogHelper = new AlertDialogHelper(this);
        callPreferences = new CallPreferences(this);
        EditText mobile = findViewById(R.id.mobile);
        EditText passwd = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(view -> {
            username = mobile.getText().toString();
            password = passwd.getText().toString();
            // Two separate LoginCallback objects serve as success and error listeners; the fields
            // are set first, so they hold the tapped values when the request is built.
            VolleySingleton.getInstance(this).addToRequestQueue(new LoginOrMessageRequest(this, new LoginCallback(this), new LoginCallback(this)));
        });
    }
}
