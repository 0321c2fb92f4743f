/*
 * Stand-in for the ad network's SDK, which no registry serves: it answers as the SDK does, at
 * once and on the main looper, with plain placeholder views instead of real ads.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {
    private static final long SHOW_MILLIS = 3000;

    /**
     * Shows the splash in container, reports its exposure, and dismisses it SHOW_MILLIS later.
     */
    public void loadSplashAd(Activity activity, ViewGroup container, String posId, OnAuSplashAdListener listener) {
        AdUnionSDK.answer(() -> {
            container.addView(AdUnionSDK.adView(activity, "Splash ad " + posId, Color.rgb(230, 81, 0), null),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onSplashExposure();
            new Handler(Looper.getMainLooper()).postDelayed(listener::onSplashDismissed, SHOW_MILLIS);
        }, listener::onSplashLoadFailed);
    }
}
