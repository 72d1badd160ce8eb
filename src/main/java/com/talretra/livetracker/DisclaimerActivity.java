/*
 * Screen that only inflates the activity_disclaimer layout when it is created, with no logic or
 * state of its own.
 */
package com.talretra.livetracker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DisclaimerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
    }
}
