/*
 * Shows terms text and two choices before the app goes on. The text is read from the "appPref"
 * preferences under TermsAndServicesText, with a built-in fallback when the key is absent;
 * agreeing stores TermsServicesAgreed=true in the same file and opens MainActivity, while
 * disagreeing ends the process.
 */
package com.talretra.livetracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TermsServicesActivity extends AppCompatActivity {

    TextView termsAndServicesTv;
    Button tsAgreeBtn,tsDisagreeBtn;
    SharedPreferences appPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_services);

        appPref = getSharedPreferences("appPref",Context.MODE_PRIVATE);
        termsAndServicesTv = findViewById(R.id.tsTv);
        termsAndServicesTv.setText(appPref.getString("TermsAndServicesText","Are you sure you want to use this app.Agree if you are more than 18 Years old."));
        tsAgreeBtn = findViewById(R.id.ts_agree_Btn);
        tsDisagreeBtn = findViewById(R.id.ts_disagree_Btn);

        tsDisagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // finish alone would close only this screen; System.exit(0) then ends the whole
                // process.
                System.exit(0);
            }
        });

        tsAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor appPrefEditor = appPref.edit();
                appPrefEditor.putBoolean("TermsServicesAgreed",true);
                // apply queues the write in the background, while commit writes synchronously, so
                // the flag is on disk before MainActivity starts.
                appPrefEditor.apply();appPrefEditor.commit();
                startActivity(new Intent(TermsServicesActivity.this,MainActivity.class));
                // Finishing here drops the terms screen from the back stack, so Back from
                // MainActivity does not return to it.
                finish();
            }
        });
    }
}
