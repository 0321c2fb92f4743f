/*
 * Stand-in for the ad network's SDK, which no registry serves: it answers as the SDK does, at
 * once and on the main looper, with plain placeholder views instead of real ads.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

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
        final String failure = AdUnionSDK.nextFailure();
        AdUnionSDK.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onBannerFailed(failure);
                    return;
                }
                View view = AdUnionSDK.adView(activity, "Banner ad " + posId + " ✕", Color.rgb(21, 101, 192), new Runnable() {
                    @Override
                    public void run() {
                        listener.onBannerClosed();
                    }
                });
                listener.onBannerLoaded(view);
            }
        });
    }

    public void onDestroy() {
    }
}
