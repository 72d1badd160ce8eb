/*
 * Checks the web page screen, WebPage2Activity, opened with an intent that carries websiteLink. It
 * covers what the screen loads, where links go, its progress dialog, the offline view, back, and
 * when it shows interstitials. Robolectric loads no pages, so tests reach the page's WebViewClient
 * through the WebView's shadow and call its callbacks by hand. They also read the page-load count
 * that the screen keeps in the adsPref preferences.
 */
package com.talretra.livetracker;

import static android.os.Looper.getMainLooper;
import static com.talretra.livetracker.MenuTest.firstText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    static final String LINK = "https://www.app-site.example/server1";
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences appPref = app.getSharedPreferences("appPref", Context.MODE_PRIVATE);
    /**
     * adsPref holds loadCount, the value the interstitial test follows.
     */
    SharedPreferences adsPref = app.getSharedPreferences("adsPref", Context.MODE_PRIVATE);

    /**
     * The extra goes in the intent the screen is built with, since the screen already loads the
     * link during setup. The idle runs the posted ad answers.
     */
    WebPage2Activity open() {
        WebPage2Activity page = Robolectric.buildActivity(WebPage2Activity.class,
                new Intent(app, WebPage2Activity.class).putExtra("websiteLink", LINK)).setup().get();
        shadowOf(getMainLooper()).idle();
        return page;
    }

    static WebView webView(WebPage2Activity page) {
        return page.findViewById(R.id.webview1);
    }

    static WebViewClient client(WebPage2Activity page) {
        return shadowOf(webView(page)).getWebViewClient();
    }

    @Test
    public void loadsTheLinkAndSendsPhoneLinksOut() {
        WebPage2Activity page = open();
        ShadowWebView web = shadowOf(webView(page));
        assertEquals(LINK, web.getLastLoadedUrl());
        assertTrue(webView(page).getSettings().getJavaScriptEnabled());
        assertEquals("Ad", firstText(page, R.id.bannerAdView3));

        // A tel: link returns true, so the WebView does not load it, and it is handed out as an
        // ACTION_VIEW intent. An https link returns false and stays in the WebView.
        assertTrue(client(page).shouldOverrideUrlLoading(webView(page), "tel:123456"));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:123456", call.getDataString());
        assertFalse(client(page).shouldOverrideUrlLoading(webView(page), "https://www.app-site.example/next"));
    }

    @Test
    public void eachPageDismissesItsOwnProgressDialog() {
        WebPage2Activity first = open();
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        open();
        Dialog secondDialog = ShadowDialog.getLatestDialog();
        // Finishing the first page's load hides only that page's own dialog, even though the
        // second page opened its dialog later.
        client(first).onPageFinished(webView(first), LINK);
        assertFalse(firstDialog.isShowing());
        assertTrue(secondDialog.isShowing());
    }

    @Test
    public void offlineShowsTheNoInternetImage() {
        // A null active network is treated as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WebPage2Activity page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_internet_image).getVisibility());
        assertEquals(View.INVISIBLE, webView(page).getVisibility());
    }

    @Test
    public void backWalksThePageHistoryFirst() {
        WebPage2Activity page = open();
        // While the WebView can go back, back moves one page back and keeps the screen open. Once
        // it cannot, back closes the screen.
        shadowOf(webView(page)).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(webView(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(webView(page)).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void interstitialEveryThresholdPagesRestartsTheCount() {
        // With a threshold of 2, finishes 1 and 2 store counts of 1 and 2. The third finish, past
        // the threshold, resets the count to 0. After the looper runs what that finish posted, the
        // fourth finish stores 1 again.
        appPref.edit().putInt("showInterAdAfterClicks", 2).commit();
        WebPage2Activity page = open();
        for (int finished = 1; finished <= 2; finished++) {
            client(page).onPageFinished(webView(page), LINK);
            assertEquals(finished, adsPref.getInt("loadCount", -1));
        }
        client(page).onPageFinished(webView(page), LINK);
        assertEquals(0, adsPref.getInt("loadCount", -1));
        shadowOf(getMainLooper()).idle();
        client(page).onPageFinished(webView(page), LINK);
        assertEquals(1, adsPref.getInt("loadCount", -1));
    }

    @Test
    public void otherNetworkPastTheThresholdShowsStartApp() {
        // With the StartApp network chosen and its interstitials on, three finishes at a threshold
        // of 1 are expected to leave two log entries under the StartApp tag.
        appPref.edit().putString("showInterstitialAdNetwork", "startapp")
                .putInt("showInterAdAfterClicks", 1).putBoolean("EnableStartAppInterADs", true).commit();
        WebPage2Activity page = open();
        for (int finished = 1; finished <= 3; finished++) {
            client(page).onPageFinished(webView(page), LINK);
        }
        assertEquals(2, ShadowLog.getLogsForTag("StartApp").size());
    }

    @Test
    public void facebookNetworkLoadsItsInterstitialAndBanners() {
        // With facebook chosen, the page keeps its interstitial in fbInterstitialAd, and both web
        // page banner slots hold an AdView.
        appPref.edit().putString("showInterstitialAdNetwork", "facebook")
                .putString("showBannerAdNetwork_onWebPage_AD1", "facebook")
                .putString("showBannerAdNetwork_onWebPage_AD2", "facebook").commit();
        WebPage2Activity page = open();
        assertNotNull(page.fbInterstitialAd);
        assertTrue(((ViewGroup) page.findViewById(R.id.bannerAdView1)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) page.findViewById(R.id.bannerAdView2)).getChildAt(0) instanceof AdView);
    }
}
