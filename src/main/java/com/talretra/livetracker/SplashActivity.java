/*
 * Shows the splash layout edge to edge, then after a one-second main-thread delay hands control to
 * AppControlJson.getJsonValues with this activity; the splash opens MainMenuActivity and closes
 * itself only if that call throws.
 */
package com.talretra.livetracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.talretra.livetracker.Util.AppControlJson;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    SharedPreferences appPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash);
        appPref = getSharedPreferences("appPref",Context.MODE_PRIVATE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception from the control lookup falls back to the main menu, so a failed
                // lookup still moves the user past the splash screen.
                try {
                    AppControlJson.getJsonValues(SplashActivity.this);
                } catch (Exception e) {
                    startActivity(new Intent(SplashActivity.this, MainMenuActivity.class));
                    finish();
                }

            }
        },1000);
    }
}
