package com.talretra.livetracker;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The start command (see README), not a test of the suite: starts the app as the launcher does,
 * with the config host's stand-in serving stubs/appconfig, lets the splash run, opens the screen it
 * moved to and prints that screen's name and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StartTest launcher = new StartTest();
        Class<?> screenClass = launcher.startFrom(Paths.get("stubs/appconfig"));
        launcher.stopHost();
        if (screenClass == null) {
            throw new AssertionError("the app stayed on the splash");
        }
        Activity screen = Robolectric.buildActivity(screenClass.asSubclass(Activity.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Screen: " + screenClass.getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
