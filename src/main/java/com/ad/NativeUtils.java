/*
 * Singleton that keeps one native ad in the container ADManage gives it. Init sets the ad size and
 * starts a load, a close or error tries another load, and ShowNative reveals the container and
 * loads if it is empty. loadNativeNum caps a round at three attempts; unlike in the banner helper,
 * only a show request resets it, not a successful load.
 */
package com.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.CalveTor.log.LogUtils;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

public class NativeUtils {
    public static NativeUtils nativeUtils;
    private Activity activity;
    private LinearLayout container;
    private AdUnionNative adUnionNative;
    /**
     * Full parent width and content height, built in initNative before the first load uses it.
     */
    private NativeAdSize adSize;
    private boolean isShow = false;
    private int loadNativeNum = 0;
    public static NativeUtils getInstance() {
        if (nativeUtils == null) {
            nativeUtils = new NativeUtils();
        }
        return nativeUtils;
    }

    public static void Init(Activity activity, LinearLayout container) {
        getInstance().myInit(activity, container);
    }

    private void myInit(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        // A new container holds no ad yet, so the helper loads one into it.
        isShow = false;
        initNative();
    }

    private void initNative() {
        adSize = new NativeAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadNative();
    }

    public void loadNative() {
        if (!ADManage.isHasInternet) {
            return;
        }
        // Example: after three attempts in a round the count is 3, so further errors or closes
        // start no load until ShowNative resets it.
        if (loadNativeNum < 3 && !isShow) {
            loadNativeNum++;
            // The old native ad is released before a new one replaces the reference.
            DestroyNative();
            adUnionNative = new AdUnionNative(activity, AdConfig.NATIVE_POS_ID, adSize, listener);
        }

    }

    private void DestroyNative() {
        if (adUnionNative != null) {
            adUnionNative.onAdDestroy();
        }
    }

    public static void ShowNative() {
        getInstance().showNative();
    }

    private void showNative() {
        // Without a container the SDK was not up when the ad views would have been built.
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        loadNativeNum = 0;
        if (!isShow) {
            loadNative();
        }
    }
    AuNativeAdListener listener = new AuNativeAdListener() {
        @Override
        public void onNativeAdLoaded(View adView) {
            // A null view is skipped: isShow stays false and no retry starts.
            if (adView != null) {
                // Only one native view is kept in the container at a time.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(adView);
                isShow = true;
                LogUtils.log( "Native onNativeAdLoaded");
            }
        }

        @Override
        public void onNativeAdError(String msg) {
            LogUtils.log("Native onNativeAdError,msg:" + msg);
            loadNative();
        }

        @Override
        public void onNativeAdExposure() {
            LogUtils.log( "Native onNativeAdExposure");
        }

        @Override
        public void onNativeAdClicked() {
            LogUtils.log( "Native onNativeAdClicked");
        }

        @Override
        public void onNativeAdClosed() {
            LogUtils.log( "Native onNativeAdClosed");
            isShow = false;
            // The container stays hidden until the next ShowNative makes it visible again.
            container.setVisibility(View.GONE);
            loadNative();
        }
    };
}
