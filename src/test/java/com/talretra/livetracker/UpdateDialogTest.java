/*
 * Checks the update dialog a screen shows when update checking is on and the stored version name
 * differs from the app's. update fills the settings every case needs and returns the editor
 * uncommitted, so a test can add keys before it commits.
 */
package com.talretra.livetracker;

import static com.talretra.livetracker.MenuTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    SharedPreferences appPref = RuntimeEnvironment.getApplication().getSharedPreferences("appPref", Context.MODE_PRIVATE);

    SharedPreferences.Editor update(String appVersionName) {
        return appPref.edit().putBoolean("enableAppUpdateChecking", true).putString("appVersionName", appVersionName)
                .putString("appUpdateTitle", "New version").putString("updateBtnText", "Get it")
                .putString("appLinkUrl", "https://www.app-site.example/app");
    }

    @Test
    public void newerVersionShowsTheDialogAndUpdateOpensTheAppLink() {
        // 2.0 differs from the installed version, so the dialog opens with the stored title and
        // button text. Its update button opens appLinkUrl.
        update("2.0").commit();
        MainMenuActivity menu = open(MainMenuActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.appUpdateTitle)).getText().toString());
        assertEquals("Get it", ((TextView) dialog.findViewById(R.id.appUpdateBtn)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.appUpdateLaterBtn).getVisibility());

        dialog.findViewById(R.id.appUpdateBtn).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://www.app-site.example/app", store.getDataString());
    }

    @Test
    public void forcedUpdateHidesLater() {
        // forceUserToUpdate hides the later button. The dialog is also expected on home, not only
        // on the menus.
        update("2.0").putBoolean("forceUserToUpdate", true).commit();
        open(MainActivity.class);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.appUpdateLaterBtn).getVisibility());
    }

    @Test
    public void noDialogWhenTheVersionMatchesOrTheCheckIsOff() {
        // 1.0 matches the installed version, so no dialog appears. The second update call
        // overwrites the first in the same preference file. With checking turned off, no dialog
        // appears even for 2.0.
        update("1.0").commit();
        open(MainMenuActivity2.class);
        assertNull(ShadowDialog.getLatestDialog());
        update("2.0").putBoolean("enableAppUpdateChecking", false).commit();
        open(MainMenuActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
