/*
 * Checks the two menu screens and the text screens they lead to, and holds the helpers that the
 * other test classes import. open builds a screen through its whole setup and then runs the main
 * looper. click presses a view and returns the intent it started, and firstText reads the text
 * that a banner slot shows.
 */
package com.talretra.livetracker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    SharedPreferences appPref = RuntimeEnvironment.getApplication().getSharedPreferences("appPref", Context.MODE_PRIVATE);

    /**
     * setup runs create, start and resume. The idle then runs work posted to the main looper, such
     * as the answers PAGSdk.runOnMainThread posts, so banners are in place before any assert.
     */
    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only the
     * intent its own click started, and null when the click started nothing.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Use this only for slots that show a text view: an AdView child fails the cast, and an empty
     * slot has no child 0.
     */
    static CharSequence firstText(Activity activity, int containerId) {
        return ((TextView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0)).getText();
    }

    @Test
    public void menuButtonsOpenTheirPagesAndScreens() {
        appPref.edit().putString("simsCountWebsite", "https://www.app-site.example/sims-count").commit();
        MainMenuActivity menu = open(MainMenuActivity.class);

        Intent page = click(menu, R.id.checkSimCountBtn);
        assertEquals(WebPage2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app-site.example/sims-count", page.getStringExtra("websiteLink"));
        // The first IMEI button is expected to open a fixed address rather than one read from the
        // preferences.
        assertEquals("https://dirbs.pta.gov.pk/", click(menu, R.id.imeiCheck1Btn).getStringExtra("websiteLink"));
        assertEquals(DisclaimerActivity.class.getName(), click(menu, R.id.disclaimerBtn).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), click(menu, R.id.privacyPolicyBtn).getComponent().getClassName());

        assertEquals("Ad", firstText(menu, R.id.bannerAdView));
        assertEquals(View.GONE, menu.findViewById(R.id.startAppBanner).getVisibility());
        // The StartApp banner flag is read at setup, so the menu is opened again after the flag is
        // written.
        appPref.edit().putBoolean("EnableStartAppBannerADs", true).commit();
        assertEquals(View.VISIBLE, open(MainMenuActivity.class).findViewById(R.id.startAppBanner).getVisibility());
    }

    @Test
    public void simDetailsOpensTheHomeScreenOrItsPage() {
        appPref.edit().putString("simDetailsWebsite", "https://www.app-site.example/sim-details").commit();
        Intent page = click(open(MainMenuActivity2.class), R.id.checkSimDetailsBtn);
        assertEquals(WebPage2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app-site.example/sim-details", page.getStringExtra("websiteLink"));

        // With RedirectToSimInfo set, the same button opens home instead of the web page. A fresh
        // menu is opened for each case.
        appPref.edit().putBoolean("RedirectToSimInfo", true).commit();
        Intent home = click(open(MainMenuActivity2.class), R.id.checkSimDetailsBtn);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void disclaimerAndPrivacyPolicyShowTheirText() {
        Activity disclaimer = open(DisclaimerActivity.class);
        assertEquals(disclaimer.getString(R.string.disclaimer), screenText(disclaimer));
        Activity privacy = open(PrivacyPolicyActivity.class);
        assertEquals(privacy.getString(R.string.privacy_policy), screenText(privacy));
    }

    /** The text of a screen whose layout is a scroll view holding one text. */
    static String screenText(Activity screen) {
        // android.R.id.content holds the layout given to setContentView. Its child 0 is the scroll
        // view, and the scroll view's child 0 is the text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }
}
