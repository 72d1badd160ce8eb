/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only the members the app calls.
 * It shows no real ads; its answers let the app's own ad paths run.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGInterstitialAd {

    private PAGInterstitialAdInteractionListener interactionListener;
    private PAGInterstitialAdInteractionCallback interactionCallback;

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        PAGSdk.runOnMainThread(() -> listener.onAdLoaded(new PAGInterstitialAd()));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
        interactionCallback = callback;
    }

    /** Shows nothing: tells the ad's listener and callback that it showed, then that the user closed it. */
    public void show(Activity activity) {
        if (interactionListener != null) {
            interactionListener.onAdShowed();
            interactionListener.onAdDismissed();
        }
        if (interactionCallback != null) {
            interactionCallback.onAdShowed();
            interactionCallback.onAdDismissed();
        }
    }
}
