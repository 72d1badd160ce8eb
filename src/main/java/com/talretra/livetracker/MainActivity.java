/*
 * Home screen that shows configurable button labels and up to six banner ad slots, and sends taps
 * to server web pages, the disclaimer, the privacy policy, sharing or rating. It can also show
 * full-screen ads. Settings are read from the "appPref" SharedPreferences, whose values override
 * the built-in defaults and string resources. onCreate reads the labels and starts the banner
 * slots. onResume then runs the update check and either starts push notifications or, when the
 * terms gate is on and not yet accepted, opens the terms screen and closes this one. The Pangle
 * banner and interstitial loaders request again after errors or dismissals, so those slots keep
 * refilling themselves.
 */
package com.talretra.livetracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.talretra.livetracker.Util.AppControlJson;
import com.talretra.livetracker.Util.RateUsUtil;

public class MainActivity extends AppCompatActivity {
    /**
     * Replaced by the "oneSignalAppId" preference each time startOnesignalService runs; the
     * literal remains only when that key is absent.
     */
    private static String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Opened in onCreate, which runs before onResume, so onResume, showBannerAds and OnClick can
     * read it; several methods also open their own local handle on the same "appPref" file.
     */
    SharedPreferences appPref;
    TextView headerTv,privacyPolicyBtnTitle,btnTitle1,btnTitle2,btnTitle3,btnTitle4,btnTitle5,disclaimerBtnTitle,shareBtnTitle,rateUsBtnTitle,paidServiceBtnTitle;
    /**
     * Holds only the most recently created Facebook banner: each loadFacebookBannerAd call
     * overwrites it, and onDestroy releases just this one.
     */
    public AdView fbBannerView;

    /**
     * Builds the Pangle start-up config, with the app id taken from the "pangle_app_id" preference
     * or, failing that, the string resource; debug logging and multi-process support are both off.
     * It is static, so it reads preferences through the Context passed in.
     */
    private static PAGConfig buildNewConfig(Context context) {
        SharedPreferences appPref = context.getSharedPreferences("appPref", Context.MODE_PRIVATE);
        return new PAGConfig.Builder()
                .appId(appPref.getString("pangle_app_id",context.getString(R.string.pangle_app_id)))
                .appIcon(R.drawable.app_icon)
                .debugLog(false)
                .supportMultiProcess(false)
                .build();
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, not only the first, so the update check and the
        // terms gate below repeat each time.
        super.onResume();
        AppControlJson.checkAppUpdates(this);
        // With the gate off, the agreement flag is ignored and notifications start directly; with
        // it on, a false "TermsServicesAgreed" sends the user to TermsServicesActivity instead.
        if (appPref.getBoolean("EnableTermsAndServicesAgreement", false)) {
            if (appPref.getBoolean("TermsServicesAgreed",false)) {
                startOnesignalService();
            } else {
                startActivity(new Intent(this, TermsServicesActivity.class));
                // Removing this activity from the back stack means pressing back on the terms
                // screen does not land here before agreement.
                finish();
            }
        } else {
            startOnesignalService();
        }
    }

    public void startOnesignalService() {
        // Reopens the preference file so the id reflects whatever is stored at the moment of this
        // call.
        appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);
        ONESIGNAL_APP_ID = appPref.getString("oneSignalAppId","YOUR_ONESIGNAL_APP_ID");
        // The first argument sets logcat verbosity and the second the on-screen alert level, so
        // logs are complete but no alerts are shown to the user.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // Initialize
        OneSignal.initWithContext(this);
        // The app id is applied after initWithContext, using the value just read from preferences.
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignal.promptForPushNotifications();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be assigned before the label lookups and showBannerAds below, which all read from
        // it.
        appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);
        if (appPref.getBoolean("EnableStartAppBannerADs", false)) {
            // StartApp is initialized here only when its banner is enabled; the banner view is
            // then made visible, otherwise it keeps whatever visibility the layout gives it.
            StartAppSDK.init(this, appPref.getString("StartAppID", "YOUR_STARTAPP_APP_ID"));
            findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
        }

        headerTv = findViewById(R.id.headerText);
        // A TextView set to marquee ellipsizing only scrolls while it is selected, so this call
        // lets a long header scroll.
        headerTv.setSelected(true);

        //All button titles
        btnTitle1 = findViewById(R.id.btnTitle1);
        btnTitle2 = findViewById(R.id.btnTitle2);
        btnTitle3 = findViewById(R.id.btnTitle3);
        btnTitle4 = findViewById(R.id.btnTitle4);
        btnTitle5 = findViewById(R.id.btnTitle5);
        shareBtnTitle = findViewById(R.id.shareBtnTitle);
        rateUsBtnTitle = findViewById(R.id.rateUsBtnTitle);
        disclaimerBtnTitle = findViewById(R.id.disclaimerBtnTitle);
        privacyPolicyBtnTitle = findViewById(R.id.privacyPolicyBtnTitle);

        //Set the text and titles on each button
        headerTv.setText(appPref.getString("headerTitle", "\u0627\u06af\u0631 \u0627\u06cc\u06a9 \u0633\u0631\u0648\u0631 \u06a9\u0627\u0645 \u0646\u06c1\u06cc\u06ba \u06a9\u0631\u062a\u0627 \u062a\u0648 \u062f\u0648\u0633\u0631\u0627 \u0633\u0631\u0648\u0631 \u0627\u0632\u0645\u0627\u0626\u06cc\u06ba\u06d4 \u0634\u06a9\u0631\u06cc\u06c1"));
        // Each label uses its preference when set, otherwise the literal default shown.
        btnTitle1.setText(appPref.getString("btnTitle1", "Server #1"));
        btnTitle2.setText(appPref.getString("btnTitle2", "Server #2"));
        btnTitle3.setText(appPref.getString("btnTitle3", "Server #3"));
        btnTitle4.setText(appPref.getString("btnTitle4", "Server #4"));
        btnTitle5.setText(appPref.getString("btnTitle5", "Server #5"));
        shareBtnTitle.setText(appPref.getString("shareBtnTitle", "Share This App"));
        rateUsBtnTitle.setText(appPref.getString("rateUsBtnTitle", "Ratting and Feedback"));
        disclaimerBtnTitle.setText(appPref.getString("disclaimerBtnTitle", "Disclaimer"));
        privacyPolicyBtnTitle.setText(appPref.getString("privacyPolicyBtnTitle", "Privacy Policy"));

        //Load the banner ads of the configured networks
        showBannerAds();

    }

    /**
     * Fills six banner slots independently, each driven by its own
     * "showBannerAdNetwork_onHomePage_ADn" key. "pangle", which is also the default when the key
     * is missing, loads a Pangle banner; "facebook" loads an Audience Network banner; any other
     * value leaves the slot untouched. Example: AD2="facebook" and AD3="none" give a Facebook
     * banner in bannerAdView2 and nothing in bannerAdView3.
     */
    private void showBannerAds() {

        if (appPref.getString("showBannerAdNetwork_onHomePage_AD1", "pangle").equals("pangle")) {
            // initialized the Pangle SDK.
            // Each Pangle slot calls PAGSdk.init with its own callback. The slot's banner is
            // requested only from that callback.
            PAGSdk.init(this, buildNewConfig(this), new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    Log.i("pangle", "pangle init success: ");
                    // The success callback can run after onCreate has returned, so the container
                    // is looked up here, at the moment the load starts.
                    loadPangleBannerAd(findViewById(R.id.bannerAdView1));
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("pangle", "pangle init fail: " + code);
                }
            });
        } else if (appPref.getString("showBannerAdNetwork_onHomePage_AD1", "pangle").equals("facebook")) {
            // Facebook slots need no separate init callback; the loader initializes the SDK and
            // requests the banner in one call.
            loadFacebookBannerAd(this, findViewById(R.id.bannerAdView1));
        }

        if (appPref.getString("showBannerAdNetwork_onHomePage_AD2", "pangle").equals("pangle")) {
            // initialized the Pangle SDK.
            PAGSdk.init(this, buildNewConfig(this), new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    Log.i("pangle", "pangle init success: ");
                    loadPangleBannerAd(findViewById(R.id.bannerAdView2));
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("pangle", "pangle init fail: " + code);
                }
            });
        } else if (appPref.getString("showBannerAdNetwork_onHomePage_AD2", "pangle").equals("facebook")) {
            loadFacebookBannerAd(this, findViewById(R.id.bannerAdView2));
        }
        if (appPref.getString("showBannerAdNetwork_onHomePage_AD3", "pangle").equals("pangle")) {
            // initialized the Pangle SDK.
            PAGSdk.init(this, buildNewConfig(this), new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    Log.i("pangle", "pangle init success: ");
                    loadPangleBannerAd(findViewById(R.id.bannerAdView3));
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("pangle", "pangle init fail: " + code);
                }
            });
        } else if (appPref.getString("showBannerAdNetwork_onHomePage_AD3", "pangle").equals("facebook")) {
            loadFacebookBannerAd(this, findViewById(R.id.bannerAdView3));
        }
        if (appPref.getString("showBannerAdNetwork_onHomePage_AD4", "pangle").equals("pangle")) {
            // initialized the Pangle SDK.
            PAGSdk.init(this, buildNewConfig(this), new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    Log.i("pangle", "pangle init success: ");
                    loadPangleBannerAd(findViewById(R.id.bannerAdView4));
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("pangle", "pangle init fail: " + code);
                }
            });
        } else if (appPref.getString("showBannerAdNetwork_onHomePage_AD4", "pangle").equals("facebook")) {
            loadFacebookBannerAd(this, findViewById(R.id.bannerAdView4));
        }
        if (appPref.getString("showBannerAdNetwork_onHomePage_AD5", "pangle").equals("pangle")) {
            // initialized the Pangle SDK.
            PAGSdk.init(this, buildNewConfig(this), new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    Log.i("pangle", "pangle init success: ");
                    loadPangleBannerAd(findViewById(R.id.bannerAdView5));
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("pangle", "pangle init fail: " + code);
                }
            });
        } else if (appPref.getString("showBannerAdNetwork_onHomePage_AD5", "pangle").equals("facebook")) {
            loadFacebookBannerAd(this, findViewById(R.id.bannerAdView5));
        }
        if (appPref.getString("showBannerAdNetwork_onHomePage_AD6", "pangle").equals("pangle")) {
            // initialized the Pangle SDK.
            PAGSdk.init(this, buildNewConfig(this), new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    Log.i("pangle", "pangle init success: ");
                    // The sixth slot targets the container with id bannerAdView, not a numbered
                    // one.
                    loadPangleBannerAd(findViewById(R.id.bannerAdView));
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("pangle", "pangle init fail: " + code);
                    // Unlike slots one to five, the sixth slot still requests its banner when
                    // Pangle init reports failure.
                    loadPangleBannerAd(findViewById(R.id.bannerAdView));
                }
            });
        } else if (appPref.getString("showBannerAdNetwork_onHomePage_AD6", "pangle").equals("facebook")) {
            loadFacebookBannerAd(this, findViewById(R.id.bannerAdView));
        }


    }

    /*
    Pangle network banner load
     */
    void loadPangleBannerAd(ViewGroup bannerAdContainerView) {
        // Requests a fixed 320x50 banner for the given container, with the unit id from
        // "pangle_banner_id" or, failing that, the string resource.
        SharedPreferences appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);

        PAGBannerSize bannerSize = PAGBannerSize.BANNER_W_320_H_50;
        // Creating a banner request.
        PAGBannerRequest bannerRequest = new PAGBannerRequest(bannerSize);
        // Load the banner ads
        PAGBannerAd.loadAd(appPref.getString("pangle_banner_id",getString(R.string.pangle_banner_id)), bannerRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                // An error immediately starts a new request for the same container, with no delay
                // and no attempt limit, so loading repeats until one succeeds.
                loadPangleBannerAd(bannerAdContainerView);
            }

            @Override
            public void onAdLoaded(PAGBannerAd bannerAd) {
                if (bannerAd != null) {
                    // Add a PAGBannerView to your app interface.
                    bannerAdContainerView.removeAllViews();
                    // Clearing the container first keeps it at a single banner when a reload
                    // replaces an earlier one.
                    bannerAdContainerView.addView(bannerAd.getBannerView());
                }

                // Listen to content delivery status.
                bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                    @Override
                    public void onAdShowed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdDismissed() {
                        // When the banner is dismissed, a fresh banner is loaded into the same
                        // container.
                        loadPangleBannerAd(bannerAdContainerView);
                    }
                });
            }

        });
    }

    /*
    Facebook network banner load
     */
    private void loadFacebookBannerAd(Activity context, ViewGroup bannerAdContainerView) {
        // The Audience Network SDK is initialized on every call, once for each slot configured as
        // "facebook".
        AudienceNetworkAds.initialize(context);

        // Instantiate an AdView object.
        fbBannerView = new AdView(this, appPref.getString("fb_banner_id",getString(R.string.fb_banner_ad_id)), AdSize.BANNER_HEIGHT_50);

        if (bannerAdContainerView != null) {
            bannerAdContainerView.removeAllViews();
        }
        // The view is attached before loadAd, so the banner appears in place once the request
        // completes.
        bannerAdContainerView.addView(fbBannerView);

        // All callbacks are empty, so Facebook load errors are neither logged nor followed by a
        // new request.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        fbBannerView.loadAd(fbBannerView.buildLoadAdConfig().withAdListener(adListener).build());

    }


    //Pangle interstitial ad controller
    PAGInterstitialAd interstitialAd;

    /**
     * Loads one Pangle interstitial, with the unit id from "pangle_interstitial_id", into the
     * interstitialAd field. The field is null after an error and holds the loaded ad after a
     * success.
     */
    void loadInterstitialAd() {
        SharedPreferences appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);
        PAGInterstitialRequest request = new PAGInterstitialRequest();

        PAGInterstitialAd.loadAd(appPref.getString("pangle_interstitial_id",getString(R.string.pangle_interstitial_id)), request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {

                interstitialAd = null;
                // An error triggers another load straight away, repeating until one succeeds.
                loadInterstitialAd();
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                // Stored in the field so the ad can be shown later; the listener is attached
                // before any show.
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
                        // After the user closes an interstitial, another is loaded so the field
                        // holds a fresh ad for the next show.
                        loadInterstitialAd();
                    }
                });
            }
        });
    }

    /**
     * A single click handler shared by the home buttons; it switches on the view id, and ids not
     * listed do nothing. Each server button passes its "serverUrlN" preference as "websiteLink"
     * and its number as a string in "server" to WebPage2Activity. Example: tapping server3 while
     * serverUrl3 is unset sends the default site link and "3".
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.disclaimer:
                Intent intent = new Intent(this, DisclaimerActivity.class);
                startActivity(intent);
                // The StartApp interstitial is requested right after startActivity, so it can
                // appear over the newly opened screen; the share and rate-us buttons do not
                // trigger it.
                showStartAppInterAD(this);
                break;
            case R.id.privacyPolicy:
                Intent ppIntent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(ppIntent);
                showStartAppInterAD(this);
                break;
            case R.id.server1:
                Intent server1Intent = new Intent(this, WebPage2Activity.class);
                server1Intent.putExtra("websiteLink", appPref.getString("serverUrl1", "https://www.app-site.example"));
                server1Intent.putExtra("server", "1");
                startActivity(server1Intent);
                showStartAppInterAD(this);
                break;
            case R.id.server2:
                Intent server2Intent = new Intent(this, WebPage2Activity.class);
                server2Intent.putExtra("websiteLink", appPref.getString("serverUrl2", "https://www.app-site.example"));
                server2Intent.putExtra("server", "2");
                startActivity(server2Intent);
                showStartAppInterAD(this);
                break;
            case R.id.server3:
                Intent server3Intent = new Intent(this, WebPage2Activity.class);
                server3Intent.putExtra("websiteLink", appPref.getString("serverUrl3", "https://www.app-site.example"));
                server3Intent.putExtra("server", "3");
                startActivity(server3Intent);
                showStartAppInterAD(this);
                break;
            case R.id.server4:
                Intent server4Intent = new Intent(this, WebPage2Activity.class);
                server4Intent.putExtra("websiteLink", appPref.getString("serverUrl4", "https://www.app-site.example"));
                server4Intent.putExtra("server", "4");
                startActivity(server4Intent);
                showStartAppInterAD(this);
                break;
            case R.id.server5:
                Intent server5Intent = new Intent(this, WebPage2Activity.class);
                server5Intent.putExtra("websiteLink", appPref.getString("serverUrl5", "https://www.app-site.example"));
                server5Intent.putExtra("server", "5");
                startActivity(server5Intent);
                showStartAppInterAD(this);
                break;
            case R.id.shareapp:
                // The download link comes from the "appLinkUrl" preference and is appended after
                // the fixed message text.
                String shareAppMessage = "Download the Sim Info App to get the sim owner details. \n\n Download Link: " +
                        appPref.getString("appLinkUrl","https://www.app-site.example");

                Intent shareappIntent = new Intent(Intent.ACTION_SEND);
                shareappIntent.setType("text/plain");
                shareappIntent.putExtra(Intent.EXTRA_TEXT, shareAppMessage);
                // The chooser lets the user pick any app that accepts plain-text sends.
                startActivity(Intent.createChooser(shareappIntent, "Share App"));
                break;
            case R.id.rateUs:
                // Rating is handed off entirely to RateUsUtil with this activity as context.
                RateUsUtil.RateUsClick(this);
                break;

        }
    }

    /**
     * Shows a StartApp full-screen ad only when "EnableStartAppInterADs" is true; the SDK is
     * initialized with the "StartAppID" preference before each show.
     */
    private void showStartAppInterAD(Context context) {
        SharedPreferences appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);
        if (appPref.getBoolean("EnableStartAppInterADs", false)) {
            StartAppSDK.init(context, appPref.getString("StartAppID", "YOUR_STARTAPP_APP_ID"));
            StartAppAd.showAd(context);
        }
    }


    /**
     * Counts back presses within the current window; each press schedules a reset to zero three
     * seconds later.
     */
    int backPressCount = 0;
    @Override
    protected void onDestroy() {
        // Only the Facebook banner still referenced by fbBannerView is destroyed here.
        if (fbBannerView != null) {
            fbBannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Exiting needs two presses within three seconds. Example: a press at 0 s shows the toast
        // (count 1), and a press at 1.5 s raises the count to 2 and exits; if the second press
        // instead comes at 3.5 s, the first press's timer has already reset the count, so the
        // toast shows again.
        backPressCount++;
        if (backPressCount >= 2) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        }
        // Handler() binds to the looper of the calling thread, which here is the UI thread, so the
        // reset runs on that thread too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressCount = 0;
            }
        }, 3000);
    }
}
