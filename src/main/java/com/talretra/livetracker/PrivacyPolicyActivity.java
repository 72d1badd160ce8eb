/*
 * Shows the static privacy policy layout and nothing more; both main menus open it from their
 * privacy buttons.
 */
package com.talretra.livetracker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
