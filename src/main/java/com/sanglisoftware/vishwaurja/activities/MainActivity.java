/*
 * Wires both navigation menus to DrawerMenuListener, told apart by kind 0 for the bottom bar and 1
 * for the drawer, and keeps drawerLayout in a public field; logout wipes the stored session.
 */
package com.sanglisoftware.vishwaurja.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.sanglisoftware.vishwaurja.R;

import app.permission.CallPreferences;
import app.sms.DrawerMenuListener;

/**
 * The home screen: a bottom menu and a drawer menu.
 */
public class MainActivity extends AppCompatActivity {
    public DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        BottomNavigationView bottomMenu = findViewById(R.id.bottomMenu);
        bottomMenu.setOnItemSelectedListener(new DrawerMenuListener(this, 0));
        NavigationView drawerMenu = findViewById(R.id.drawerMenu);
        drawerMenu.setNavigationItemSelectedListener(new DrawerMenuListener(this, 1));
    }

    // Clears the stored session and goes back to the login screen.
    public void logout() {
        // clear drops every key of the session preferences, mid, method and lastCallTime included,
        // so the next CallPreferences reads defaults.
        new CallPreferences(this).prefs.edit().clear().apply();
        startActivity(new Intent(this, LoginActivity.class));
        // finish takes the home screen off the back stack, so Back from login doesn't return here.
        finish();
    }
}
