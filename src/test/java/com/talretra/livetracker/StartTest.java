/*
 * Runs the app's real start. The test serves a control file from a local ConfigHost, points the
 * app at it, launches the launcher activity and waits for the screen the splash opens. startFrom
 * serves a folder as it is, while startWith copies the shipped file with some settings changed
 * into a temp folder and serves that. Only the latest host is kept in the field that stopHost
 * stops after each test, so a test that starts twice stops the earlier host itself.
 */
package com.talretra.livetracker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import example.appconfig.ConfigHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static final String CONTROL_FILE = "2024/LiveTracker-website-apk.json";
    ConfigHost host;

    SharedPreferences appPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("appPref", Context.MODE_PRIVATE);
    }

    /**
     * Points the app at the folder's control file, starts it as the launcher does and returns the
     * screen that the splash opened, or null.
     */
    Class<?> startFrom(Path folder) throws Exception {
        host = new ConfigHost(folder);
        // This is written before launch so that the splash fetches its settings from the local
        // host.
        appPref().edit().putString("adsControlJsonLink", host.url(CONTROL_FILE)).commit();
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher activity, so the splash class is looked
        // up here rather than named.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The fake clock moves one second for the splash's timed steps. The fetch, though, goes
        // over real HTTP, so the loop then waits in real time: up to 150 passes of 20 ms, about 3
        // seconds. Each pass idles the looper so that what the fetch posted back can run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return Class.forName(next.getComponent().getClassName());
            }
        }
        // When no screen opened, the splash must still be up.
        assertFalse(splash.isFinishing());
        return null;
    }

    /** Serves the shipped control file with these settings changed; a null value drops the key. */
    Class<?> startWith(Object... settings) throws Exception {
        // settings alternates keys and values, so its length must be even. Each pair edits the
        // AppControlSetting object of the first SimInfo entry.
        JSONObject control = new JSONObject(Files.readString(Paths.get("stubs/appconfig", CONTROL_FILE)));
        JSONObject setting = control.getJSONArray("SimInfo").getJSONObject(0).getJSONObject("AppControlSetting");
        for (int i = 0; i < settings.length; i += 2) {
            if (settings[i + 1] == null) {
                setting.remove((String) settings[i]);
            } else {
                setting.put((String) settings[i], settings[i + 1]);
            }
        }
        // The file keeps its relative path inside the temp folder, so startFrom builds the same
        // kind of address for it.
        Path folder = Files.createTempDirectory("appconfig");
        Files.createDirectories(folder.resolve(CONTROL_FILE).getParent());
        Files.write(folder.resolve(CONTROL_FILE), control.toString().getBytes(StandardCharsets.UTF_8));
        return startFrom(folder);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void shippedControlFileOpensTheMenuAndStoresEverySetting() throws Exception {
        assertEquals(MainMenuActivity.class, startFrom(Paths.get("stubs/appconfig")));
        assertEquals("https://www.app-site.example/server1", appPref().getString("serverUrl1", null));
        assertEquals(3, appPref().getInt("showInterAdAfterClicks", 0));
        assertEquals("https://www.app-site.example/contact", appPref().getString("whatsappContactLink_paidServices_Server5", null));
    }

    @Test
    public void routingRules() throws Exception {
        // With SimInfoAppModeEnable set, EnableApp2ModeON leads to the second menu unless
        // underReviewVersionName is 1.0, the version the update tests treat as installed. With the
        // country ISO set to pk, EnableDirectSimInfoForPK also leads there. SimInfoAppModeEnable
        // alone stays on the first menu.
        assertEquals(MainMenuActivity.class, startWith("SimInfoAppModeEnable", true,
                "underReviewVersionName", "1.0", "EnableApp2ModeON", true));
        host.stop();
        assertEquals(MainMenuActivity2.class, startWith("SimInfoAppModeEnable", true, "EnableApp2ModeON", true));
        host.stop();

        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkCountryIso("pk");
        assertEquals(MainMenuActivity2.class, startWith("SimInfoAppModeEnable", true, "EnableDirectSimInfoForPK", true));
        host.stop();
        assertEquals(MainMenuActivity.class, startWith("SimInfoAppModeEnable", true));
    }

    @Test
    public void controlFileWithoutAKeyOrUnreachableStillOpensTheMenu() throws Exception {
        // Dropping one key also leaves serverUrl1 unstored, so settings are expected to be stored
        // only when the file is complete. An empty folder answers 404, and the menu still opens.
        assertEquals(MainMenuActivity.class, startWith("whatsappContactLink_paidServices_Server5", null));
        assertNull(appPref().getString("serverUrl1", null));
        host.stop();
        assertEquals(MainMenuActivity.class, startFrom(Files.createTempDirectory("appconfig")));
    }
}
