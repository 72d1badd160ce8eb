/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only the members the app calls.
 * It shows no real ads; its answers let the app's own ad paths run.
 */
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {

    final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }
}
