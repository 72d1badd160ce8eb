/*
 * Stand-in for the StartApp ad SDK, which no registry serves: only the members the app calls.
 * It shows no real ads.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartApp", "interstitial shown for app id " + StartAppSDK.appId);
    }
}
