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
    public AdUnionRewardVideo(Activity activity, String posId, final OnAuRewardVideoAdListener listener) {
        this.listener = listener;
        final String failure = AdUnionSDK.nextFailure();
        AdUnionSDK.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onVideoAdFailed(failure);
                } else {
                    listener.onVideoAdLoaded();
                }
            }
        });
    }

    /**
     * Plays the video to its end: shown, complete, closed.
     */
    public void show() {
        AdUnionSDK.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdShow();
                listener.onVideoAdComplete();
                listener.onVideoAdClosed();
            }
        });
    }
}
