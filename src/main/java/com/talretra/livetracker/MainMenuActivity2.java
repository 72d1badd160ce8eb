/*
 * Builds the second variant of the main menu from the activity_main_menu2 layout. It follows the
 * first menu's flow: preferences from "appPref" override built-in defaults, PAG SDK initialisation
 * in onCreate leads to loadBannerAd on success or failure, and each button opens a screen and then
 * offers a StartApp interstitial. It adds a sim-details button whose target is chosen at click
 * time by a preference flag. onResume runs the update check on every return to the foreground.
 */
package com.talretra.livetracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.talretra.livetracker.Util.AppControlJson;
import com.talretra.livetracker.Util.RateUsUtil;

public class MainMenuActivity2 extends AppCompatActivity
{

    /**
     * Creates the PAG configuration with the app ID taken from the "pangle_app_id" preference or,
     * when absent, from the string resource; debug logging and multi-process support stay off.
     */
    private static PAGConfig buildNewConfig(Context context){
        SharedPreferences appPref = context.getSharedPreferences("appPref", Context.MODE_PRIVATE);
        return new PAGConfig.Builder()
                .appId(appPref.getString("pangle_app_id", context.getString(R.string.pangle_app_id)))
                .appIcon(R.drawable.app_icon)
                .debugLog(false)
                .supportMultiProcess(false)
                .build();
    }

    /**
     * Latest loaded interstitial: assigned in onAdLoaded, reset to null when loading fails, so
     * null means none is ready to show.
     */
    PAGInterstitialAd interstitialAd;
    SharedPreferences adsPref;

    /**
     * Loads a PAG interstitial from the "pangle_interstitial_id" preference or the resource
     * fallback. On error it clears the field and requests again immediately. The listener attached
     * to each loaded ad handles dismissal by setting loadCount to 0 in adsPref and loading the
     * next ad, so ads are fetched one after another.
     */
    void loadInterstitialAd(){
        SharedPreferences appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(appPref.getString("pangle_interstitial_id", getString(R.string.pangle_interstitial_id)),
            request, new PAGInterstitialAdLoadListener() {
                @Override
                public void onError(int i, String s) {
                    interstitialAd = null;
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                    interstitialAd = pagInterstitialAd;
                    interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdDismissed() {
                            SharedPreferences.Editor adsPrefEditor = adsPref.edit();
                            adsPrefEditor.putInt("loadCount", 0);
                            adsPrefEditor.apply();
                            adsPrefEditor.commit();
                            loadInterstitialAd();
                        }
                    });
                }
            });
    }

    /**
     * Requests a 320x50 PAG banner with the "pangle_banner_id" preference or the resource
     * fallback. Errors trigger an immediate new call to this method, and a dismissed banner also
     * causes a reload.
     */
    void loadBannerAd(){
        SharedPreferences appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);
        PAGBannerSize bannerSize = PAGBannerSize.BANNER_W_320_H_50;
        PAGBannerRequest bannerRequest = new PAGBannerRequest(bannerSize);
        PAGBannerAd.loadAd(
            appPref.getString("pangle_banner_id", getString(R.string.pangle_banner_id)),
            bannerRequest,
            new PAGBannerAdLoadListener()
            {
                @Override
                public void onError(int i, String s) {
                    loadBannerAd();
                }

                @Override
                public void onAdLoaded(PAGBannerAd bannerAd) {
                    if(bannerAd != null) {
                        ViewGroup viewContainer = findViewById(R.id.bannerAdView);
                        // Emptying the container before adding keeps a single banner on screen;
                        // retries and reloads would otherwise each add another view.
                        viewContainer.removeAllViews();
                        viewContainer.addView(bannerAd.getBannerView());
                    }
                    bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdDismissed() {
                            loadBannerAd();
                        }
                    });
                }
            });

    }

    /**
     * Called on each resume, including the first one after onCreate, so the update check runs
     * again every time the user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppControlJson.checkAppUpdates(this);
    }

    CardView simDetailCardView;
    SharedPreferences appPref;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu2);

        // Stored as a field so the click listeners look up their link preferences when clicked and
        // pick up values changed after creation.
        appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);

        simDetailCardView = findViewById(R.id.simDetailsCard);

        // StartApp is initialised and its banner shown only if "EnableStartAppBannerADs" is true,
        // which it is not when the key is missing. Without a stored "StartAppID" a literal default
        // ID is passed.
        if(appPref.getBoolean("EnableStartAppBannerADs", false)) {
            StartAppSDK.init(this, appPref.getString("StartAppID", "YOUR_STARTAPP_APP_ID"));
            findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
        }

        // Both the success and failure callbacks start loadBannerAd, so the banner request does
        // not depend on the init result; the failure code goes to the log.
        PAGSdk.init(this, buildNewConfig(this), new PAGSdk.PAGInitCallback()
        {
            @Override
            public void success() {
                Log.i("pangle", "pangle init success: ");
                loadBannerAd();
            }

            @Override
            public void fail(int i, String s) {
                Log.i("pangle", "pangle init fail: " + i);
                loadBannerAd();
            }
        });

        // Link buttons share one pattern: start WebPage2Activity with a "websiteLink" extra read
        // from the button's preference key, falling back to a fixed link, then offer a StartApp
        // interstitial.
        findViewById(R.id.checkSimCountBtn)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity2.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("simsCountWebsite", "https://cnic.sims.pk/"));
                        startActivity(i);
                        showStartAppInterAD(MainMenuActivity2.this);
                    }
                });

        // Only this menu has the sim-details button. When "RedirectToSimInfo" is true it opens
        // MainActivity inside the app; otherwise, including when the key is absent because the
        // default is false, it opens WebPage2Activity with the "simDetailsWebsite" link or its
        // fixed fallback. Both branches end with the interstitial offer.
        findViewById(R.id.checkSimDetailsBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        if(appPref.getBoolean("RedirectToSimInfo", false))
                        {
                            Intent i = new Intent(MainMenuActivity2.this, MainActivity.class);
                            startActivity(i);

                            showStartAppInterAD(MainMenuActivity2.this);
                        }
                        else
                        {
                            Intent i = new Intent(MainMenuActivity2.this, WebPage2Activity.class);
                            i.putExtra("websiteLink", appPref.getString("simDetailsWebsite", "https://www.siminfo.info"));
                            startActivity(i);

                            showStartAppInterAD(MainMenuActivity2.this);
                        }
                    }
                });


        // The two IMEI buttons use the same fallback link but separate keys, so preferences can
        // send them to different pages.
        findViewById(R.id.imeiCheck1Btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity2.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("imeiCheck_Website1", "https://dirbs.pta.gov.pk/"));
                        startActivity(i);
                        showStartAppInterAD(MainMenuActivity2.this);
                    }
                });


        findViewById(R.id.imeiCheck2Btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity2.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("imeiCheck_Website2", "https://dirbs.pta.gov.pk/"));
                        startActivity(i);
                        showStartAppInterAD(MainMenuActivity2.this);
                    }
                });


        findViewById(R.id.internationImeiCheckBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity2.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("imei_Check_international_Website", "https://www.imei.info/"));
                        startActivity(i);

                        showStartAppInterAD(MainMenuActivity2.this);
                    }
                });


        findViewById(R.id.iphoneImeiCheckBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity2.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("imei_Check_iphone_Website", "https://iunlocker.com/en/check_imei.php"));
                        startActivity(i);

                        showStartAppInterAD(MainMenuActivity2.this);
                    }
                });


        // The disclaimer and privacy buttons start local screens without extras and still offer
        // the interstitial afterwards.
        findViewById(R.id.disclaimerBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity2.this, DisclaimerActivity.class);
                        startActivity(i);

                        showStartAppInterAD(MainMenuActivity2.this);
                    }
                });


        findViewById(R.id.privacyPolicyBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity2.this, PrivacyPolicyActivity.class);
                        startActivity(i);

                        showStartAppInterAD(MainMenuActivity2.this);
                    }
                });

        // The rating check happens once per creation, after every listener is in place.
        RateUsUtil.checkRatingStatus(this);
    }



    /**
     * Checks "EnableStartAppInterADs" each time, so a change to the flag applies on the next
     * click, and shows nothing when it is false. The SDK is initialised here too because onCreate
     * initialises it only when banner ads are enabled.
     */
    private void showStartAppInterAD(Context context)
    {
        SharedPreferences appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);
        if(appPref.getBoolean("EnableStartAppInterADs", false)) {
            StartAppSDK.init(context, appPref.getString("StartAppID", "YOUR_STARTAPP_APP_ID"));
            StartAppAd.showAd(context);
        }
    }
}
