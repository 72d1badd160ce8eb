/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only the members the app calls.
 * It shows no real ads; its answers let the app's own ad paths run.
 */
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGBannerAd {

    private final View bannerView;

    private PAGBannerAd(View bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * Answers onAdLoaded with a placeholder banner: a solid block of the requested size saying
     * "Ad". Before PAGSdk.init it answers onError, as there is no context to build it with.
     */
    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        PAGSdk.runOnMainThread(() -> {
            Context context = PAGSdk.getContext();
            if (context == null) {
                listener.onError(-1, "PAGSdk.init was not called");
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView(context);
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
            placeholder.setLayoutParams(new ViewGroup.LayoutParams(
                    Math.round(request.size.width * density), Math.round(request.size.height * density)));
            listener.onAdLoaded(new PAGBannerAd(placeholder));
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    /** The placeholder is never clicked or closed, so the listener is never called. */
    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
    }
}
