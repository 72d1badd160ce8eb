/*
 * Builds the main menu screen: onCreate wires each button to open an in-app web page or another
 * screen, reading ad settings and links from the "appPref" shared preferences, where a stored
 * value overrides a built-in default. The PAG SDK is initialised in onCreate, and its callback
 * starts loadBannerAd whether it succeeds or fails. StartApp banner and interstitial ads are
 * switched on separately by boolean preferences. Every button handler launches its target and then
 * calls showStartAppInterAD, and onResume repeats the update check each time the screen returns to
 * the foreground.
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

public class MainMenuActivity extends AppCompatActivity
{

    /**
     * Creates the PAG SDK configuration. The app ID comes from the "pangle_app_id" preference when
     * one is stored and otherwise from the string resource, so a saved value wins without a
     * rebuild. Debug logging and multi-process support are off.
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
     * Holds the most recently loaded interstitial; it is set in onAdLoaded and cleared to null on
     * a load error, so null means no interstitial is ready.
     */
    PAGInterstitialAd interstitialAd;
    SharedPreferences adsPref;

    /**
     * Requests a PAG interstitial with the "pangle_interstitial_id" preference or the string
     * resource as fallback. A load error clears the field and starts a new request at once. Each
     * loaded ad gets its own listener, so when that ad is dismissed, loadCount in adsPref is reset
     * to 0 and the next ad is requested.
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
     * Loads a 320x50 PAG banner into the bannerAdView container, using the "pangle_banner_id"
     * preference or the string resource. A load error calls this method again straight away, and
     * dismissing a shown banner also requests a fresh one.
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
                        // Clearing first leaves one banner in the container, since every retry or
                        // reload adds a new view; without it banners would stack up.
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
     * Runs on every return to the foreground, including right after onCreate, so the update check
     * repeats whenever the user comes back to this menu.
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
        setContentView(R.layout.activity_main_menu);

        // Kept in a field because the click listeners read their link preferences from it at click
        // time, so a value changed later is used on the next click.
        appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);

        simDetailCardView = findViewById(R.id.simDetailsCard);

        // The StartApp SDK is initialised and its banner made visible only when
        // "EnableStartAppBannerADs" is true; an absent key defaults to false. The app ID falls
        // back to a literal default when "StartAppID" is not stored.
        if(appPref.getBoolean("EnableStartAppBannerADs", false)) {
            StartAppSDK.init(this, appPref.getString("StartAppID", "YOUR_STARTAPP_APP_ID"));
            findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
        }

        // Both callbacks call loadBannerAd, so a banner is requested whatever the init result;
        // only the failure code is logged.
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

        // Each link button follows one pattern: an intent for WebPage2Activity carries a
        // "websiteLink" extra read from that button's own preference key with a fixed fallback
        // link, the activity starts, then a StartApp interstitial is offered. With
        // "simsCountWebsite" unset, for example, the fallback link is passed unchanged.
        findViewById(R.id.checkSimCountBtn)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("simsCountWebsite", "https://cnic.sims.pk/"));
                        startActivity(i);
                        showStartAppInterAD(MainMenuActivity.this);
                    }
                });


        // Both IMEI buttons share the same fallback link but read different keys, so preferences
        // can point them at separate pages.
        findViewById(R.id.imeiCheck1Btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("imeiCheck_Website1", "https://dirbs.pta.gov.pk/"));
                        startActivity(i);
                        showStartAppInterAD(MainMenuActivity.this);
                    }
                });


        findViewById(R.id.imeiCheck2Btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("imeiCheck_Website2", "https://dirbs.pta.gov.pk/"));
                        startActivity(i);
                        showStartAppInterAD(MainMenuActivity.this);
                    }
                });


        findViewById(R.id.internationImeiCheckBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("imei_Check_international_Website", "https://www.imei.info/"));
                        startActivity(i);

                        showStartAppInterAD(MainMenuActivity.this);
                    }
                });


        findViewById(R.id.iphoneImeiCheckBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity.this, WebPage2Activity.class);
                        i.putExtra("websiteLink", appPref.getString("imei_Check_iphone_Website", "https://iunlocker.com/en/check_imei.php"));
                        startActivity(i);

                        showStartAppInterAD(MainMenuActivity.this);
                    }
                });


        // The disclaimer and privacy buttons open local screens with no extra, still followed by
        // the interstitial offer.
        findViewById(R.id.disclaimerBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity.this, DisclaimerActivity.class);
                        startActivity(i);

                        showStartAppInterAD(MainMenuActivity.this);
                    }
                });


        findViewById(R.id.privacyPolicyBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent i = new Intent(MainMenuActivity.this, PrivacyPolicyActivity.class);
                        startActivity(i);

                        showStartAppInterAD(MainMenuActivity.this);
                    }
                });

        // The rating check runs once per creation, after all listeners are attached.
        RateUsUtil.checkRatingStatus(this);
    }



    /**
     * Reads "EnableStartAppInterADs" on every call, so a change to the preference takes effect on
     * the next click; with the flag false nothing is shown. The SDK is initialised here as well
     * because onCreate initialises it only when banner ads are enabled.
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
