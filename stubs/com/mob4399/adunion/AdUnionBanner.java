/*
 * Stand-in for the ad network's SDK, which no registry serves: it answers as the SDK does, at
 * once and on the main looper, with plain placeholder views instead of real ads.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    private final Activity activity;
    private final String posId;
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdUnionSDK.answer(() -> listener.onBannerLoaded(AdUnionSDK.adView(activity, "Banner ad " + posId + " ✕",
                Color.rgb(21, 101, 192), listener::onBannerClosed)), listener::onBannerFailed);
    }

    public void onDestroy() {
    }
}
