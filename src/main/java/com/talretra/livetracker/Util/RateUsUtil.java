/*
 * Counts app opens in the "ratePref" preferences and, once the count has reached 5, shows a
 * non-cancelable rate dialog on each call until the user taps the rate button. That button opens
 * the app's store page and stores a count of 6, after which the method does nothing.
 */
package com.talretra.livetracker.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talretra.livetracker.R;

public class RateUsUtil {

    /**
     * Example: starting from 0, calls one to five raise the count to 5 without any dialog; the
     * sixth call and every one after it show the dialog, because only the rate button changes the
     * count from 5.
     */
    public static void checkRatingStatus(Context context){

        SharedPreferences ratePref = context.getSharedPreferences("ratePref", Context.MODE_PRIVATE);

        // A count of 6 means the user has already rated, which skips all work.
        if (ratePref.getInt("appOpenCount", 0) < 6){
            if (ratePref.getInt("appOpenCount", 0) >= 5){

                Dialog rateDialog = new Dialog(context);
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                rateDialog.setCancelable(false);
                rateDialog.setContentView(R.layout.rate_us_dialog_layout);

                Button rateAndFeedBackBtn = rateDialog.findViewById(R.id.rate_dialog_btn);
                rateAndFeedBackBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RateUsClick(context);
                        rateDialog.dismiss();

                        SharedPreferences.Editor ratePrefEditor = ratePref.edit();
                        // Storing 6 fails the outer check, so the dialog never appears again.
                        ratePrefEditor.putInt("appOpenCount", 6);
                        ratePrefEditor.apply();
                        ratePrefEditor.commit();
                    }
                });

                Button rateLaterBtn = rateDialog.findViewById(R.id.later_dialog_btn);
                rateLaterBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Later leaves the count at 5, so the dialog returns on the next call.
                        rateDialog.dismiss();
                    }
                });

                rateDialog.show();

            }else {
                SharedPreferences.Editor ratePrefEditor = ratePref.edit();
                // Counts 0 to 4 are raised by one per call until 5 is reached.
                ratePrefEditor.putInt("appOpenCount", ratePref.getInt("appOpenCount", 0)+1);
                ratePrefEditor.apply();
                ratePrefEditor.commit();
            }
        }

    }

    public static void RateUsClick(Context context){
        // The store listing address is built from the running app's package name, so it follows
        // whatever package the app is installed as.
        String appUrl = "https://play.google.com/store/apps/details?id="+context.getPackageName();
        Intent rateUsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        context.startActivity(rateUsIntent);

    }

}
