/*
 * Stand-in for the ad network's SDK, which no registry serves: it answers as the SDK does, at
 * once and on the main looper, with plain placeholder views instead of real ads.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

public class AdUnionNative {

    /**
     * Creating the ad loads it; its view takes the size asked for.
     */
    public AdUnionNative(Activity activity, String posId, NativeAdSize adSize, AuNativeAdListener listener) {
        AdUnionSDK.answer(() -> {
            View view = AdUnionSDK.adView(activity, "Native ad " + posId + " ✕", Color.rgb(46, 125, 50), listener::onNativeAdClosed);
            view.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidth(), adSize.getHeight()));
            listener.onNativeAdLoaded(view);
        }, listener::onNativeAdError);
    }

    public void onAdDestroy() {
    }
}
