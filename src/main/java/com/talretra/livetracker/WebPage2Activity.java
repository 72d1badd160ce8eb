/*
 * Shows the web page named by the launching intent's "websiteLink" extra in a WebView and places
 * interstitial and banner ads around it, picking each ad network from string keys in the "appPref"
 * preferences. onCreate starts the chosen SDK and then loads an interstitial and two banner slots:
 * for Pangle this waits until SDK init succeeds, and for Facebook it happens at once. Each
 * finished page then goes through showInterstitialAds, which counts pages in "adsPref" under
 * "loadCount" and shows an interstitial once the count reaches "showInterAdAfterClicks". Dismiss
 * and error callbacks reset that counter, request a new ad, or fall back from Facebook to Pangle
 * and StartApp. check_connection switches between the WebView and a no-internet image before loads
 * and before each back step.
 */
package com.talretra.livetracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.talretra.livetracker.Util.KhalilProgressDialog;

import java.util.Objects;

public class WebPage2Activity extends AppCompatActivity {
    private int retryAttempt;
    WebView webView;
    /**
     * onCreate replaces this with the intent's extra before the first load, so this value is never
     * loaded.
     */
    String websiteLink = "https://www.google.com/";
    Button paidServicesBtn;
    ImageView noInternetPage;
    KhalilProgressDialog khalilProgressDialog;
    /**
     * Holds the last Pangle interstitial that loaded, or null after a failed load;
     * showInterstitialAds shows Pangle only when this is non-null.
     */
    PAGInterstitialAd interstitialAd;
    String serverNumber = "1";
    /**
     * appPref holds the ad setup (network choices, unit IDs, threshold, StartApp switches) and is
     * always read with defaults; adsPref holds only the persisted page counter "loadCount".
     */
    SharedPreferences appPref, adsPref;
    /**
     * Assigned only in loadFacebookInterstitialAd, so it stays null unless onCreate took the
     * "facebook" interstitial path.
     */
    public InterstitialAd fbInterstitialAd;
    /**
     * Kept as a field so the dismiss callback can pass the same listener to the next loadAd call.
     */
    InterstitialAdListener interstitialAdListener;
    /**
     * Each loadFacebookBannerAd call replaces this reference, and onDestroy destroys whichever
     * banner it holds at that point.
     */
    public AdView fbBannerView;

    // Use buildNewConfig() to get the SDK configuration
    private static PAGConfig buildNewConfig(Context context) {
        // The app ID comes from the stored "pangle_app_id" key, or from the string resource when
        // that key was never written.
        SharedPreferences appPref = context.getSharedPreferences("appPref", Context.MODE_PRIVATE);
        return new PAGConfig.Builder()
                .appId(appPref.getString("pangle_app_id", context.getString(R.string.pangle_app_id))).appIcon(R.drawable.app_icon).debugLog(false).supportMultiProcess(false).build();
    }
    /**
     * Requests a Pangle interstitial using "pangle_interstitial_id" (resource fallback) and stores
     * it in interstitialAd. The callback attached here resets "loadCount" to 0 on dismissal and
     * then requests the next ad, so the counter starts over after each shown ad. A failed show
     * only requests a new ad. showInterstitialAds replaces this callback before it shows the ad.
     */
    void loadPangleInterstitialAd() {
        SharedPreferences appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);
        PAGInterstitialRequest request = new PAGInterstitialRequest();

        PAGInterstitialAd.loadAd(appPref.getString("pangle_interstitial_id", getString(R.string.pangle_interstitial_id)), request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                // Clearing the field makes showInterstitialAds skip Pangle until a later load
                // succeeds, instead of reusing an ad from an earlier load.
                interstitialAd = null;
            }
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setAdInteractionCallback(new PAGInterstitialAdInteractionCallback() {
                    @Override
                    public void onAdShowed() {
                        super.onAdShowed();
                    }

                    @Override
                    public void onAdDismissed() {
                        super.onAdDismissed();

                        SharedPreferences.Editor adsPrefEditor = adsPref.edit();
                        adsPrefEditor.putInt("loadCount", 0);
                        adsPrefEditor.apply();
                        adsPrefEditor.commit();

                        loadPangleInterstitialAd();
                    }

                    @Override
                    public void onAdShowFailed(PAGErrorModel model) {
                        super.onAdShowFailed(model);
                        loadPangleInterstitialAd();
                    }
                });
            }
        });
    }
    /**
     * Loads a 320x50 Pangle banner using "pangle_banner_id" (resource fallback) and, on success,
     * puts it into the given container. Load errors are ignored, so the container keeps whatever
     * it held. A dismissed banner starts a new load into the same container.
     */
    void loadPangleBannerAd(ViewGroup bannerAdContainerView){
        SharedPreferences appPref = getSharedPreferences("appPref", Context.MODE_PRIVATE);
        PAGBannerSize bannerSize = PAGBannerSize.BANNER_W_320_H_50;
        PAGBannerRequest bannerRequest = new PAGBannerRequest(bannerSize);

        PAGBannerAd.loadAd(appPref.getString("pangle_banner_id", getString(R.string.pangle_banner_id)), bannerRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                if (pagBannerAd != null) {
                    // Clearing first means a reload, or a Pangle fallback after a Facebook banner
                    // error, leaves a single banner in the container.
                    bannerAdContainerView.removeAllViews();
                    bannerAdContainerView.addView(pagBannerAd.getBannerView());
                }
                pagBannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                    @Override
                    public void onAdShowed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdDismissed() {
                        loadPangleBannerAd(bannerAdContainerView);
                    }

                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        appPref = getSharedPreferences("appPref", MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page2);

        appPref = getSharedPreferences("appPref", MODE_PRIVATE);
        // The StartApp banner view is made visible only when "EnableStartAppBannerADs" is true,
        // after the SDK is initialized with the stored "StartAppID".
        if(appPref.getBoolean("EnableStartAppBannerADs", false)){
            StartAppSDK.init(this, appPref.getString("StartAppID", "YOUR_STARTAPP_APP_ID"));

            findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
        }

        // The dialog is shown here for the first load and again at each page start. It is
        // dismissed at page finish, at 80% progress, or when check_connection hides the WebView.
        khalilProgressDialog = new KhalilProgressDialog(this, "Loading...", R.raw.loading, false);
        khalilProgressDialog.showProgressDialog();

        webView = findViewById(R.id.webview1);
        webView.getSettings().setJavaScriptEnabled(true);
        // requireNonNull throws if the activity was started with no extras at all, so callers must
        // pass a "websiteLink" extra.
        websiteLink = Objects.requireNonNull(getIntent().getExtras()).getString("websiteLink");
        noInternetPage = findViewById(R.id.no_internet_image);

        // Both preference handles must be set before the ad setup below, because the SDK callbacks
        // and showInterstitialAds read them.
        adsPref = getSharedPreferences("adsPref", MODE_PRIVATE);
        appPref = getSharedPreferences("appPref", MODE_PRIVATE);

        // Pangle is the default network when the key is absent, and its interstitial and banners
        // load only after Pangle init succeeds. With "facebook" they load at once; with any other
        // network neither is loaded here.
        if(appPref.getString("showInterstitialAdNetwork", "pangle").equals("pangle")){
            PAGSdk.init(WebPage2Activity.this, buildNewConfig(WebPage2Activity.this), new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    //SDK init success.
                    Log.i("pangle", "pangle init success: ");
                    loadPangleInterstitialAd();
                    showBannerADs();
                }
                @Override
                public void fail(int code, String msg) {
                    //SDK init failed,code is the error code,and msg is the reason of failure.
                    Log.i("pangle", "pangle init fail: " + code);
                }
            });
        }else if(appPref.getString("showInterstitialAdNetwork", "pangle").equals("facebook")){
            loadFacebookInterstitialAd();
            showBannerADs();
        }

        // Checks once before the first load, so starting offline shows the no-internet image
        // instead of the WebView.
        check_connection();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links and wa.me links are handed to another app through ACTION_VIEW, and
                // returning true keeps the WebView from loading them. Every other URL returns
                // false and loads inside the WebView.
                if (url.startsWith("tel:") || url.contains("https://wa.me/")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Rechecks the network on each navigation, so a connection lost while browsing
                // swaps in the no-internet image.
                check_connection();
                khalilProgressDialog.showProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                khalilProgressDialog.dismissProgressDialog();

                // Each finished page counts toward the interstitial threshold, so the gap between
                // ads is measured in page loads.
                showInterstitialAds();

            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // Dismisses early once the page is 80% loaded; onPageFinished dismisses it again
                // as well.
                if (progress >= 80) {
                    khalilProgressDialog.dismissProgressDialog();
                }
            }
        });
        webView.loadUrl(websiteLink);
    }

    /**
     * Decides, for each finished page, whether to show an interstitial. With the default threshold
     * of 3 and a stored count of 0, the first three pages raise the count to 1, 2 and 3 without an
     * ad, and the fourth finds 3 >= 3 and shows one. The count is not raised on that branch, so it
     * stays at 3 and every later page tries again until a dismiss callback sets it to 0. The count
     * lives in preferences and carries over between launches.
     */
    private void showInterstitialAds(){
        if (adsPref.getInt("loadCount", 0) >= appPref.getInt("showInterAdAfterClicks", 3)) {

            try {

                if (appPref.getString("showInterstitialAdNetwork", "pangle").equals("pangle")) {
                    if (interstitialAd != null) {
                        // This callback replaces the one set in loadPangleInterstitialAd, so it
                        // sets loadCount back to 0 itself. A failed show reloads Pangle and then
                        // falls back to StartApp, if that is enabled.
                        interstitialAd.setAdInteractionCallback(new PAGInterstitialAdInteractionCallback() {
                            @Override
                            public void onAdShowed() {
                                super.onAdShowed();
                            }

                            @Override
                            public void onAdDismissed() {
                                super.onAdDismissed();

                                SharedPreferences.Editor adsPrefEditor = adsPref.edit();
                                adsPrefEditor.putInt("loadCount", 0);
                                adsPrefEditor.apply();
                                adsPrefEditor.commit();

                                loadPangleInterstitialAd();
                            }

                            @Override
                            public void onAdShowFailed(PAGErrorModel model) {
                                super.onAdShowFailed(model);
                                loadPangleInterstitialAd();

                                showStartAppInterAD(WebPage2Activity.this);
                            }
                        });
                        interstitialAd.show(WebPage2Activity.this);
                    }

                } else if (appPref.getString("showInterstitialAdNetwork", "pangle").equals("facebook")) {

                    // In Facebook mode interstitialAd is set only through
                    // loadPangleInterstitialAd, which this mode reaches from the Facebook
                    // load-error callback. That Pangle ad keeps the callback from
                    // loadPangleInterstitialAd, which resets the count on dismissal.
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    } else if (interstitialAd != null) {
                        interstitialAd.show(WebPage2Activity.this);
                    }

                } else {
                    // Any network value other than "pangle" or "facebook" comes here.
                    // showStartAppInterAD never resets "loadCount", so once past the threshold
                    // each later page calls it again.
                    showStartAppInterAD(WebPage2Activity.this);
                }

            } catch (Exception e) {
                // Any exception while showing is logged and swallowed, and the count is left as it
                // was, so the next finished page tries again.
                Log.d("ContentValues", "onPageFinished: something went wrong with interstitial ads");
            }

        }else {
            SharedPreferences.Editor adsPrefEditor = adsPref.edit();
            // Below the threshold, the stored count goes up by one for each finished page.
            adsPrefEditor.putInt("loadCount", adsPref.getInt("loadCount", 0) + 1);
            adsPrefEditor.apply();
            adsPrefEditor.commit();
        }
    }

    /**
     * Initializes Audience Network, creates the interstitial with "fb_interstitial_id" (resource
     * fallback) and starts the first load. The listener resets "loadCount" and loads a new ad
     * after each dismissal, so an ad is pending for the next time the threshold is reached.
     */
    private void loadFacebookInterstitialAd(){
        AudienceNetworkAds.initialize(WebPage2Activity.this);
        fbInterstitialAd = new InterstitialAd(WebPage2Activity.this, appPref.getString("fb_interstitial_id", getString(R.string.fb_interstitial_ad_id)));

        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("ContentValues", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("ContentValues", "Interstitial ad dismissed.");

                SharedPreferences.Editor adsPrefEditor = adsPref.edit();
                adsPrefEditor.putInt("loadCount", 0);
                adsPrefEditor.apply();
                adsPrefEditor.commit();

                fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // On a load error it requests a Pangle interstitial for later pages and shows a
                // StartApp ad at once if that is enabled, without checking the page counter.
                loadPangleInterstitialAd();
                showStartAppInterAD(WebPage2Activity.this);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("ContentValues", "Interstitial ad is loaded and ready to be displayed!");
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("ContentValues", "Interstitial ad clicked!");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("ContentValues", "Interstitial ad impression logged!");
            }

        };
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Fills two banner slots, each set by its own key with "pangle" as the default. One slot uses
     * different containers per network: the first goes to bannerAdView3 for Pangle or
     * bannerAdView1 for Facebook, and the second to bannerAdView4 or bannerAdView2. Any other
     * value loads nothing into that slot.
     */
    private void showBannerADs(){
        if(appPref.getString("showBannerAdNetwork_onWebPage_AD1", "pangle").equals("pangle")){
            LinearLayout bannerAdTop = findViewById(R.id.bannerAdView3);

            loadPangleBannerAd(bannerAdTop);
        }else if(appPref.getString("showBannerAdNetwork_onWebPage_AD1", "pangle").equals("facebook")){
            loadFacebookBannerAd(WebPage2Activity.this, findViewById(R.id.bannerAdView1));
        }
        if(appPref.getString("showBannerAdNetwork_onWebPage_AD2", "pangle").equals("pangle")){
            LinearLayout bannerAdBottom = findViewById(R.id.bannerAdView4);

            loadPangleBannerAd(bannerAdBottom);
        }else if(appPref.getString("showBannerAdNetwork_onWebPage_AD2", "pangle").equals("facebook")){
            loadFacebookBannerAd(WebPage2Activity.this, findViewById(R.id.bannerAdView2));
        }
    }

    /**
     * Creates a 50-dp-high Audience Network banner with "fb_banner_id" (resource fallback), puts
     * it into the container in place of any earlier view, and loads it. The context argument is
     * used only for SDK initialization; the AdView itself is built with this activity. A load
     * error passes the same container to loadPangleBannerAd, which clears the Facebook view when
     * its own banner loads.
     */
    private void loadFacebookBannerAd(Activity context, ViewGroup bannerAdContainerView) {
        // Facebook Banner ad implementation
        AudienceNetworkAds.initialize(context);
        fbBannerView = new AdView(this, appPref.getString("fb_banner_id", getString(R.string.fb_banner_ad_id)), AdSize.BANNER_HEIGHT_50);
        if (bannerAdContainerView != null) {
            bannerAdContainerView.removeAllViews();
        }

        bannerAdContainerView.addView(fbBannerView);

        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                loadPangleBannerAd(bannerAdContainerView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbBannerView.loadAd(fbBannerView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history, rechecking the network before each step. Only
        // when there is no history does the activity's default back handling run.
        if (webView.canGoBack()) {
            check_connection();
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the active network's connected state. With no connection it always shows the toast,
     * and it hides the WebView, shows the image and dismisses the dialog only if the WebView is
     * still visible, so repeated failed checks do not redo the swap. With a connection it always
     * restores the WebView and hides the image.
     */
    public void check_connection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this,"Network Not Available", Toast.LENGTH_LONG).show();

            if (webView.getVisibility() == View.VISIBLE) {

                webView.setVisibility(View.INVISIBLE);
                noInternetPage.setVisibility(View.VISIBLE);

                khalilProgressDialog.dismissProgressDialog();
            }

        } else {
            webView.setVisibility(View.VISIBLE);
            noInternetPage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts on the back key as soon as it is pressed: it steps back in WebView history when it
        // can, otherwise it finishes the activity. Both cases return true, so the key is consumed.
        // All other keys go to the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {

                check_connection();
                webView.goBack();
                return true;

            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The null check covers runs where no Facebook banner was created, for example when both
        // slots use Pangle.
        if (fbBannerView != null) {
            fbBannerView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows a StartApp interstitial only when "EnableStartAppInterADs" is true, initializing the
     * SDK with "StartAppID" on each call. It is the fallback after a failed Pangle show or a
     * Facebook load error, and the only path when the network key names neither Pangle nor
     * Facebook.
     */
    private void showStartAppInterAD(Context context){
        SharedPreferences appPref = getSharedPreferences("appPref", MODE_PRIVATE);

        if(appPref.getBoolean("EnableStartAppInterADs", false)){
            StartAppSDK.init(context, appPref.getString("StartAppID", "YOUR_STARTAPP_APP_ID"));
            StartAppAd.showAd(context);
        }
    }

}
