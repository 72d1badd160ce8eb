/*
 * Checks the rate prompt: the rate button on home, and the dialog a menu shows once the app has
 * been opened often enough. The open count lives in the ratePref preferences and both menus add to
 * it, so tests either seed the count or build it up over several opens.
 */
package com.talretra.livetracker;

import static com.talretra.livetracker.MenuTest.click;
import static com.talretra.livetracker.MenuTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    /**
     * The store page for this app's package, which both the home rate button and the dialog's rate
     * button are expected to open.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.talretra.livetracker";
    SharedPreferences ratePref = RuntimeEnvironment.getApplication().getSharedPreferences("ratePref", Context.MODE_PRIVATE);

    @Test
    public void rateUsOpensTheStorePage() {
        Intent store = click(open(MainActivity.class), R.id.rateUs);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
    }

    /**
     * Opens 1 to 5 each add one to the count and show no dialog. The sixth open, here on the other
     * menu, shows the dialog. After rating, a seventh open shows no new dialog, so the latest
     * dialog stays the same one.
     */
    @Test
    public void sixthOpenAsksUntilRated() {
        for (int opens = 1; opens <= 5; opens++) {
            open(MainMenuActivity.class);
            assertEquals(opens, ratePref.getInt("appOpenCount", 0));
        }
        assertNull(ShadowDialog.getLatestDialog());

        MainMenuActivity2 menu = open(MainMenuActivity2.class);
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        assertTrue(rateDialog.isShowing());
        rateDialog.findViewById(R.id.rate_dialog_btn).performClick();
        assertEquals(STORE_PAGE, shadowOf(menu).getNextStartedActivity().getDataString());

        open(MainMenuActivity.class);
        assertSame(rateDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterClosesThePrompt() {
        // A stored count of 5 makes this open the sixth.
        ratePref.edit().putInt("appOpenCount", 5).commit();
        open(MainMenuActivity.class);
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        rateDialog.findViewById(R.id.later_dialog_btn).performClick();
        assertFalse(rateDialog.isShowing());
    }
}
