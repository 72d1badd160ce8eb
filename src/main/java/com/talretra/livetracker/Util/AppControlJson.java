/*
 * Downloads a JSON configuration with Volley, copies every field of its first "SimInfo" entry into
 * the "appPref" shared preferences, and then opens one of two main-menu activities and finishes
 * the calling activity. getJsonValues reads its own request address from "appPref", so a stored
 * "adsControlJsonLink" replaces the built-in default on later calls. A network failure or a
 * JSONException also opens MainMenuActivity and finishes the caller. checkAppUpdates reads only
 * values that getJsonValues stored, so its update dialog can appear only after a successful fetch
 * has saved "enableAppUpdateChecking" as true. Both methods refresh the shared static versionName
 * before comparing against it.
 */
package com.talretra.livetracker.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talretra.livetracker.MainMenuActivity;
import com.talretra.livetracker.MainMenuActivity2;
import com.talretra.livetracker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppControlJson {
    /**
     * Installed app's version name, set by each method from the package manager just before it is
     * compared; when the lookup throws, it keeps whatever it held before, which is null until a
     * lookup has succeeded.
     */
    static String versionName ;
    /**
     * Queues a single GET request and returns at once; storing the settings and switching activity
     * happen later, when Volley delivers the response or the error to the listeners on the main
     * thread.
     */
    public static void getJsonValues(Activity context){

        SharedPreferences appPref  = context.getSharedPreferences("appPref", Context.MODE_PRIVATE);
        // A link stored under "adsControlJsonLink" takes priority, and the default address is used
        // only while that key is absent.
        String adsControlJsonLink = appPref.getString("adsControlJsonLink", "https://appconfig.example/2024/LiveTracker-website-apk.json");
        // A fresh queue is created for each call and stopped in both listeners, because it serves
        // only this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, adsControlJsonLink,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The queue is stopped as soon as its one response arrives; the parsed response
                // object is already in hand and the rest of the work needs no further requests.
                requestQueue.stop();
                try {
                    // Only index 0 of "SimInfo" is read; an empty array, a missing key or a value
                    // of the wrong type throws JSONException and goes to the catch below.
                    JSONArray jsonArray = response.getJSONArray("SimInfo");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    JSONObject adsControlSetting = jsonObject.getJSONObject("AppControlSetting");

                    // Each getString, getBoolean and getInt below throws JSONException when its
                    // key is missing, so a single absent field aborts before apply() and none of
                    // the new values are saved; the config must carry every key.
                    SharedPreferences.Editor appPrefEditor = appPref.edit();
                    appPrefEditor.putString("serverUrl1", adsControlSetting.getString("serverUrl1"));
                    appPrefEditor.putString("serverUrl2", adsControlSetting.getString("serverUrl2"));
                    appPrefEditor.putString("serverUrl3", adsControlSetting.getString("serverUrl3"));
                    appPrefEditor.putString("serverUrl4", adsControlSetting.getString("serverUrl4"));
                    appPrefEditor.putString("serverUrl5", adsControlSetting.getString("serverUrl5"));

                    appPrefEditor.putString("simsCountWebsite", adsControlSetting.getString("simsCountWebsite"));                                                    // SimDetails
                    appPrefEditor.putString("simDetailsWebsite", adsControlSetting.getString("simDetailsWebsite"));

                    // IMEI Check
                    appPrefEditor.putString("imeiCheck_Website1", adsControlSetting.getString("imeiCheck_Website1"));
                    appPrefEditor.putString("imeiCheck_Website2", adsControlSetting.getString("imeiCheck_Website2"));

                    appPrefEditor.putString("imei_Check_international_Website", adsControlSetting.getString("imei_Check_international_Website"));
                    appPrefEditor.putString("imei_Check_iphone_Website", adsControlSetting.getString("imei_Check_iphone_Website"));

                    appPrefEditor.putString("btnTitle1", adsControlSetting.getString("btnTitle1"));
                    appPrefEditor.putString("btnTitle2", adsControlSetting.getString("btnTitle2"));
                    appPrefEditor.putString("btnTitle3", adsControlSetting.getString("btnTitle3"));
                    appPrefEditor.putString("btnTitle4", adsControlSetting.getString("btnTitle4"));
                    appPrefEditor.putString("btnTitle5", adsControlSetting.getString("btnTitle5"));

                    // Read back during routing: when SimInfoAppModeEnable is also on and the
                    // installed build is not the one named by underReviewVersionName, this flag
                    // sends every user to MainMenuActivity2 regardless of country.
                    appPrefEditor.putBoolean("EnableApp2ModeON", adsControlSetting.getBoolean("EnableApp2ModeON"));

                    appPrefEditor.putBoolean("RedirectToSimInfo", adsControlSetting.getBoolean("RedirectToSimInfo"));                  // RedirectToSimInfo
                    appPrefEditor.putBoolean("EnableStartAppBannerADs", adsControlSetting.getBoolean("EnableStartAppBannerADs"));     // StartApp Ads
                    appPrefEditor.putBoolean("EnableStartAppInterADs", adsControlSetting.getBoolean("EnableStartAppInterADs"));

                    // Master switch for the routing below; when it is false, every successful
                    // fetch opens MainMenuActivity.
                    appPrefEditor.putBoolean("SimInfoAppModeEnable", adsControlSetting.getBoolean("SimInfoAppModeEnable"));             // SimInfo_AppMode
                    appPrefEditor.putBoolean("EnableTermsAndServicesAgreement", adsControlSetting.getBoolean("EnableTermsAndServicesAgreement"));

                    // These three flags pick MainMenuActivity2 instead of MainMenuActivity only
                    // for networks whose country code is "pk", "ae" or "sa" respectively, and only
                    // when EnableApp2ModeON is off.
                    appPrefEditor.putBoolean("EnableDirectSimInfoForPK", adsControlSetting.getBoolean("EnableDirectSimInfoForPK"));
                    appPrefEditor.putBoolean("EnableDirectSimInfoForUAE", adsControlSetting.getBoolean("EnableDirectSimInfoForUAE"));   // EnableDirectSimInfoForCountries
                    appPrefEditor.putBoolean("EnableDirectSimInfoForSaudiArabia", adsControlSetting.getBoolean("EnableDirectSimInfoForSaudiArabia"));
                    appPrefEditor.putBoolean("EnableUrlRedirectionToOutside", adsControlSetting.getBoolean("EnableUrlRedirectionToOutside"));

                    appPrefEditor.putString("TermsAndServicesText", adsControlSetting.getString("TermsAndServicesText"));
                    appPrefEditor.putString("StartAppID", adsControlSetting.getString("StartAppID"));

                    // Inputs for checkAppUpdates: appVersionName is compared with the installed
                    // version there, while underReviewVersionName is compared during routing below
                    // to keep the build under review on MainMenuActivity.
                    appPrefEditor.putBoolean("enableAppUpdateChecking", adsControlSetting.getBoolean("enableAppUpdateChecking"));     // App Update Dialog Enable
                    appPrefEditor.putBoolean("forceUserToUpdate",adsControlSetting.getBoolean("forceUserToUpdate"));
                    appPrefEditor.putString("underReviewVersionName",adsControlSetting.getString("underReviewVersionName"));
                    appPrefEditor.putString("appVersionName", adsControlSetting.getString("appVersionName"));
                    appPrefEditor.putString("appUpdateTitle", adsControlSetting.getString("appUpdateTitle"));
                    appPrefEditor.putString("appUpdateMessage", adsControlSetting.getString("appUpdateMessage"));
                    appPrefEditor.putString("appLinkUrl",adsControlSetting.getString("appLinkUrl"));

                    appPrefEditor.putString("headerTitle",adsControlSetting.getString("headerTitle"));                                    // ActionBar
                    appPrefEditor.putString("shareBtnTitle",adsControlSetting.getString("shareBtnTitle"));
                    appPrefEditor.putString("rateUsBtnTitle",adsControlSetting.getString("rateUsBtnTitle"));
                    appPrefEditor.putString("disclaimerBtnTitle",adsControlSetting.getString("disclaimerBtnTitle"));
                    appPrefEditor.putString("paidServicesBtnTitle",adsControlSetting.getString("paidServicesBtnTitle"));
                    appPrefEditor.putString("privacyPolicyBtnTitle",adsControlSetting.getString("privacyPolicyBtnTitle"));

                    appPrefEditor.putString("updateBtnText",adsControlSetting.getString("updateBtnText"));                                // Update
                    appPrefEditor.putString("updateCancelBtnText",adsControlSetting.getString("updateCancelBtnText"));

                    appPrefEditor.putString("oneSignalAppId",adsControlSetting.getString("oneSignalAppId"));                              // OneSignal

                    // getInt accepts a JSON number or a numeric string; any other value throws
                    // JSONException and discards every field in this batch.
                    appPrefEditor.putInt("showInterAdAfterClicks",adsControlSetting.getInt("showInterAdAfterClicks"));                    // Inter Ad Option

                    appPrefEditor.putString("pangle_app_id",adsControlSetting.getString("pangle_app_id"));                    // Pangle
                    appPrefEditor.putString("pangle_banner_id",adsControlSetting.getString("pangle_banner_id"));
                    appPrefEditor.putString("pangle_interstitial_id",adsControlSetting.getString("pangle_interstitial_id"));

                    appPrefEditor.putString("fb_banner_id", adsControlSetting.getString("fb_banner_id"));                                 // Facebook
                    appPrefEditor.putString("fb_interstitial_id", adsControlSetting.getString("fb_interstitial_id"));

                    appPrefEditor.putString("showBannerAdNetwork_onHomePage_AD1",adsControlSetting.getString("showBannerAdNetwork_onHomePage_AD1"));  // Banner Ad Options
                    appPrefEditor.putString("showBannerAdNetwork_onHomePage_AD2",adsControlSetting.getString("showBannerAdNetwork_onHomePage_AD2"));
                    appPrefEditor.putString("showBannerAdNetwork_onHomePage_AD3",adsControlSetting.getString("showBannerAdNetwork_onHomePage_AD3"));
                    appPrefEditor.putString("showBannerAdNetwork_onHomePage_AD4",adsControlSetting.getString("showBannerAdNetwork_onHomePage_AD4"));
                    appPrefEditor.putString("showBannerAdNetwork_onHomePage_AD5",adsControlSetting.getString("showBannerAdNetwork_onHomePage_AD5"));
                    appPrefEditor.putString("showBannerAdNetwork_onHomePage_AD6",adsControlSetting.getString("showBannerAdNetwork_onHomePage_AD6"));

                    appPrefEditor.putString("showBannerAdNetwork_onWebPage_AD1",adsControlSetting.getString("showBannerAdNetwork_onWebPage_AD1"));
                    appPrefEditor.putString("showBannerAdNetwork_onWebPage_AD2",adsControlSetting.getString("showBannerAdNetwork_onWebPage_AD2"));

                    appPrefEditor.putString("showInterstitialAdNetwork",adsControlSetting.getString("showInterstitialAdNetwork"));                   // Interstitial Ad Options

                    appPrefEditor.putBoolean("enablePaidServices",adsControlSetting.getBoolean("enablePaidServices"));                                 // Paid Services
                    appPrefEditor.putString("headerContactText_paidServices",adsControlSetting.getString("headerContactText_paidServices"));

                    appPrefEditor.putString("headerContactText_paidServices_Server1",adsControlSetting.getString("headerContactText_paidServices_Server1"));
                    appPrefEditor.putString("headerContactText_paidServices_Server2",adsControlSetting.getString("headerContactText_paidServices_Server2"));
                    appPrefEditor.putString("headerContactText_paidServices_Server3",adsControlSetting.getString("headerContactText_paidServices_Server3"));
                    appPrefEditor.putString("headerContactText_paidServices_Server4",adsControlSetting.getString("headerContactText_paidServices_Server4"));
                    appPrefEditor.putString("headerContactText_paidServices_Server5",adsControlSetting.getString("headerContactText_paidServices_Server5"));

                    appPrefEditor.putString("servicesMessageText_paidServices",adsControlSetting.getString("servicesMessageText_paidServices"));
                    appPrefEditor.putString("whatsappContactLink_paidServices",adsControlSetting.getString("whatsappContactLink_paidServices"));

                    appPrefEditor.putString("whatsappContactLink_paidServices_Server1",adsControlSetting.getString("whatsappContactLink_paidServices_Server1"));
                    appPrefEditor.putString("whatsappContactLink_paidServices_Server2",adsControlSetting.getString("whatsappContactLink_paidServices_Server2"));
                    appPrefEditor.putString("whatsappContactLink_paidServices_Server3",adsControlSetting.getString("whatsappContactLink_paidServices_Server3"));
                    appPrefEditor.putString("whatsappContactLink_paidServices_Server4",adsControlSetting.getString("whatsappContactLink_paidServices_Server4"));
                    appPrefEditor.putString("whatsappContactLink_paidServices_Server5",adsControlSetting.getString("whatsappContactLink_paidServices_Server5"));

                    // apply() updates the in-memory preferences immediately, so the routing below,
                    // which reads the values back through appPref rather than from the JSON,
                    // already sees the new settings.
                    appPrefEditor.apply();
                    appPrefEditor.commit();

                    try {
                        // Looked up after saving so that it is compared against the
                        // underReviewVersionName that has just been stored.
                        versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Example: with SimInfoAppModeEnable true, the installed version differing
                    // from underReviewVersionName, EnableApp2ModeON false, network code "ae" and
                    // EnableDirectSimInfoForUAE true, the user reaches MainMenuActivity2; with the
                    // UAE flag false, the same user reaches MainMenuActivity.
                    if (appPref.getBoolean("SimInfoAppModeEnable", false)){
                        // A build whose version name equals underReviewVersionName always opens
                        // MainMenuActivity, bypassing both the App2 switch and the country
                        // switches.
                        if (appPref.getString("underReviewVersionName", "").equals(versionName)){
                            context.startActivity(new Intent(context, MainMenuActivity.class));
                            context.finish();
                        }else {

                            TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            // getNetworkCountryIso gives the lowercase ISO code of the registered
                            // network's country, matching the lowercase literals below; an empty
                            // code matches none of them and falls to the final else.
                            String countryName = telephoneManager.getNetworkCountryIso();

                            // App2 mode takes precedence over the country checks and sends every
                            // remaining user to MainMenuActivity2.
                            if (appPref.getBoolean("EnableApp2ModeON", false)){
                                context.startActivity(new Intent(context, MainMenuActivity2.class));
                                context.finish();
                            }else {

                                // Each country branch opens MainMenuActivity2 only when its own
                                // flag is true; every other country code goes to MainMenuActivity.
                                if (countryName.equals("pk")){
                                    if (appPref.getBoolean("EnableDirectSimInfoForPK", false)){
                                        context.startActivity(new Intent(context, MainMenuActivity2.class));
                                        context.finish();
                                    }else {
                                        context.startActivity(new Intent(context, MainMenuActivity.class));
                                        context.finish();
                                    }
                                }
                                else if (countryName.equals("ae")){
                                    if (appPref.getBoolean("EnableDirectSimInfoForUAE", false)){
                                        context.startActivity(new Intent(context, MainMenuActivity2.class));
                                        context.finish();
                                    }else {
                                        context.startActivity(new Intent(context, MainMenuActivity.class));
                                        context.finish();
                                    }
                                }
                                else if (countryName.equals("sa")){
                                    if (appPref.getBoolean("EnableDirectSimInfoForSaudiArabia", false)){
                                        context.startActivity(new Intent(context, MainMenuActivity2.class));
                                        context.finish();
                                    }else {
                                        context.startActivity(new Intent(context, MainMenuActivity.class));
                                        context.finish();
                                    }
                                } else {
                                    context.startActivity(new Intent(context, MainMenuActivity.class));
                                    context.finish();
                                }
                            }

                        }
                    }
                    else {
                        // With SimInfoAppModeEnable off, the standard menu opens whatever the
                        // other flags say.
                        context.startActivity(new Intent(context, MainMenuActivity.class));
                        context.finish();
                    }
                } catch (JSONException e) {
                    // A malformed or incomplete config leaves the values from any earlier fetch
                    // untouched and still moves the user on to MainMenuActivity.
                    e.printStackTrace();
                    context.startActivity(new Intent(context, MainMenuActivity.class));
                    context.finish();
                }
            }
        }, error -> {
            // On a network or HTTP error, preferences stored by an earlier fetch stay as they were
            // and the default menu opens.
            requestQueue.stop();
            context.startActivity(new Intent(context, MainMenuActivity.class));
            context.finish();
        });
        // The request starts only once it is queued; the calling activity stays open until one of
        // the listeners finishes it.
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Shows a non-cancelable update dialog when update checking is enabled and the installed
     * version name is not exactly equal to the stored appVersionName. The check is a plain string
     * inequality with no ordering, so an installed build newer than appVersionName also shows the
     * dialog.
     */
    public static void checkAppUpdates(Activity context) {
        SharedPreferences appPref  = context.getSharedPreferences("appPref", Context.MODE_PRIVATE);

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Defaults to false, so no dialog appears before a successful fetch; that fetch also
        // stores appVersionName, so the empty-string default below is compared only when the key
        // was never written.
        if (appPref.getBoolean("enableAppUpdateChecking", false)){
            if (!versionName.equals(appPref.getString("appVersionName", ""))){

                final Dialog appUpdateDialog = new Dialog(context);
                // Window features must be requested before setContentView is called, which is why
                // these calls come first.
                appUpdateDialog.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
                appUpdateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // Back presses and outside touches cannot close the dialog, which leaves the Later
                // button as the only way to dismiss it.
                appUpdateDialog.setCancelable(false);
                appUpdateDialog.setContentView(R.layout.app_update_notification_layout);
                appUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView appUpdateTitle = appUpdateDialog.findViewById(R.id.appUpdateTitle);
                TextView appUpdateMessage = appUpdateDialog.findViewById(R.id.appUpdateMessageText);
                appUpdateMessage.setText(appPref.getString("appUpdateMessage", "Update this app."));
                final Button appUpdateBtn = appUpdateDialog.findViewById(R.id.appUpdateBtn);
                final Button appUpdateLaterBtn = appUpdateDialog.findViewById(R.id.appUpdateLaterBtn);

                appUpdateTitle.setText(appPref.getString("appUpdateTitle", "App Update"));
                appUpdateBtn.setText(appPref.getString("updateBtnText","Update"));
                appUpdateLaterBtn.setText(appPref.getString("updateCancelBtnText", "Later"));

                boolean forceUserToUpdate = appPref.getBoolean("forceUserToUpdate", false);

                // When forcing is on, hiding Later leaves only the update button, which opens the
                // link but does not close the dialog.
                if (forceUserToUpdate){
                    appUpdateLaterBtn.setVisibility(View.GONE);
                }

                appUpdateLaterBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only closes the dialog; nothing is recorded, so the next call to
                        // checkAppUpdates shows it again while the versions still differ.
                        appUpdateDialog.dismiss();
                    }
                });

                appUpdateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The configured appLinkUrl takes priority; the store listing built from
                        // the package name is used only when that key was never stored.
                        Intent gotoAppGalleryIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appPref.getString("appLinkUrl", "https://play.google.com/store/apps/details?id="+context.getPackageName())));
                        // The dialog is not dismissed here, so it is still showing when the user
                        // comes back to the app.
                        context.startActivity(gotoAppGalleryIntent);
                    }
                });

                appUpdateDialog.show();

            }
        }

    }

}
