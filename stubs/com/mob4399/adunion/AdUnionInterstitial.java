/*
 * Stand-in for the ad network's SDK, which no registry serves: it answers as the SDK does, at
 * once and on the main looper, with plain placeholder views instead of real ads.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final OnAuInterstitialAdListener listener;

    /**
     * Creating the ad loads it.
     */
    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        this.listener = listener;
        AdUnionSDK.answer(listener::onInterstitialLoaded, listener::onInterstitialLoadFailed);
    }

    public void show() {
        AdUnionSDK.post(listener::onInterstitialClosed);
    }

    public void onDestroy() {
    }
}
