/*
 * Checks the home screen, MainActivity, against the settings each test writes to the appPref
 * preferences before opening it. It covers the texts and links the screen shows, what each banner
 * slot holds, how back leaves the screen and the terms screen that must be agreed to first.
 * Settings are written with commit and only then is the screen opened through MenuTest.open,
 * because the screen reads them while it is set up. MenuTest.click returns the intent that a click
 * started.
 */
package com.talretra.livetracker;

import static android.os.Looper.getMainLooper;
import static com.talretra.livetracker.MenuTest.click;
import static com.talretra.livetracker.MenuTest.firstText;
import static com.talretra.livetracker.MenuTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric gives each test a fresh application, so this file starts empty in every test and
     * holds only what that test writes.
     */
    SharedPreferences appPref = RuntimeEnvironment.getApplication().getSharedPreferences("appPref", Context.MODE_PRIVATE);

    @Test
    public void homeShowsItsSettingsAndOpensItsPages() {
        appPref.edit().putString("headerTitle", "Try another server").putString("btnTitle2", "Second server")
                .putString("serverUrl2", "https://www.app-site.example/server2")
                .putString("appLinkUrl", "https://www.app-site.example/app").commit();
        MainActivity home = open(MainActivity.class);
        assertEquals("Try another server", ((TextView) home.findViewById(R.id.headerText)).getText().toString());
        assertEquals("Second server", ((TextView) home.findViewById(R.id.btnTitle2)).getText().toString());

        Intent page = click(home, R.id.server2);
        assertEquals(WebPage2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app-site.example/server2", page.getStringExtra("websiteLink"));

        // The share button starts a chooser. The share intent itself travels inside it as
        // EXTRA_INTENT, and its text is expected to contain appLinkUrl.
        Intent chooser = click(home, R.id.shareapp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.app-site.example/app"));
    }

    @Test
    public void bannerSlotsFollowTheirNetwork() {
        // Slot 1, set to facebook, holds an AdView and slot 3, set to none, stays empty. Slot 2
        // and the unnumbered slot have no network set and hold a text view reading Ad.
        appPref.edit().putString("showBannerAdNetwork_onHomePage_AD1", "facebook")
                .putString("showBannerAdNetwork_onHomePage_AD3", "none").commit();
        MainActivity home = open(MainActivity.class);
        assertTrue(((ViewGroup) home.findViewById(R.id.bannerAdView1)).getChildAt(0) instanceof AdView);
        assertEquals("Ad", firstText(home, R.id.bannerAdView2));
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.bannerAdView3)).getChildCount());
        assertEquals("Ad", firstText(home, R.id.bannerAdView));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        MainActivity home = open(MainActivity.class);
        home.onBackPressed();
        // The fake clock moves three seconds, so the second press falls outside the window and
        // counts only as a new first press. The third press, with no time passed, closes the
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void termsGateComesFirstUntilAgreed() {
        // With the agreement enabled and TermsServicesAgreed not yet stored, home finishes at once
        // and starts the terms screen. Agreeing stores the flag and starts home, which then stays
        // open.
        appPref.edit().putBoolean("EnableTermsAndServicesAgreement", true)
                .putString("TermsAndServicesText", "Agree if you are over 18.").commit();
        MainActivity home = open(MainActivity.class);
        assertTrue(home.isFinishing());
        assertEquals(TermsServicesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TermsServicesActivity terms = open(TermsServicesActivity.class);
        assertEquals("Agree if you are over 18.", ((TextView) terms.findViewById(R.id.tsTv)).getText().toString());
        Intent next = click(terms, R.id.ts_agree_Btn);
        assertTrue(appPref.getBoolean("TermsServicesAgreed", false));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(open(MainActivity.class).isFinishing());
    }
}
