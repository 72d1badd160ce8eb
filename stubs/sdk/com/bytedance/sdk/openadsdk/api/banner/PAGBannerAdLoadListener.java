/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only the members the app calls.
 * It shows no real ads; its answers let the app's own ad paths run.
 */
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGBannerAd bannerAd);
}
