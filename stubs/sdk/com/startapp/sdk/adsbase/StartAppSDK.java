/*
 * Stand-in for the StartApp ad SDK, which no registry serves: only the members the app calls.
 * It shows no real ads.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    static String appId;

    public static void init(Context context, String appId) {
        StartAppSDK.appId = appId;
    }
}
