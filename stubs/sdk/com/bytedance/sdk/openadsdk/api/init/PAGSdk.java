/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only the members the app calls.
 * It shows no real ads; its answers let the app's own ad paths run.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {

    private static Context appContext;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        appContext = context.getApplicationContext();
        runOnMainThread(callback::success);
    }

    /** The context that init kept, for the ad views that the loads build. */
    public static Context getContext() {
        return appContext;
    }

    /** Answers come on the main thread, after the call that asked for them returns. */
    public static void runOnMainThread(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
