/*
 * Stand-in for the ad network's SDK, which no registry serves: it answers as the SDK does, at
 * once and on the main looper, with plain placeholder views instead of real ads.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class AdUnionRewardVideo {
    private final OnAuRewardVideoAdListener listener;

    /**
     * Creating the ad loads it.
     */
    public AdUnionRewardVideo(Activity activity, String posId, OnAuRewardVideoAdListener listener) {
        this.listener = listener;
        AdUnionSDK.answer(listener::onVideoAdLoaded, listener::onVideoAdFailed);
    }

    /**
     * Plays the video to its end: shown, complete, closed.
     */
    public void show() {
        AdUnionSDK.post(() -> {
            listener.onVideoAdShow();
            listener.onVideoAdComplete();
            listener.onVideoAdClosed();
        });
    }
}
