/*
 * Singleton that keeps one banner ad in the container ADManage gives it. It loads at Init, again
 * after a close or failure, and on show requests when nothing is loaded. loadBannerNum caps a
 * round at three load attempts and is reset by a successful load or a show request; isShow marks
 * that a banner is in the container. ShowBanner before Init has no effect, because container is
 * still null.
 */
package com.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.CalveTor.log.LogUtils;
import com.CalveTor.utils.ToastUtils;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class BannerUtils {
    public static BannerUtils bannerUtils;
    private Activity activity;
    private LinearLayout container;
    private AdUnionBanner adUnionBanner;
    private boolean isShow = false;
    private int loadBannerNum = 0;
    public static BannerUtils getInstance() {
        if (bannerUtils == null) {
            bannerUtils = new BannerUtils();
        }
        return bannerUtils;
    }

    public static void Init(Activity activity, LinearLayout container) {
        getInstance().myInit(activity, container);
    }

    private void myInit(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        // A new container holds no ad yet, so the helper loads one into it.
        isShow = false;
        initBanner();
    }

    private void initBanner() {
        loadBanner();
    }

    public void loadBanner() {
        if (!ADManage.isHasInternet) {
            return;
        }
        // Example: three failed loads raise the count to 3, so the fourth failure callback starts
        // nothing until ShowBanner resets the count.
        if (loadBannerNum < 3 && !isShow) {
            loadBannerNum++;
            // The previous SDK banner is destroyed before a new one replaces the reference.
            DestroyBanner();
            adUnionBanner = new AdUnionBanner(activity, AdConfig.BANNER_POS_ID, listener);
            adUnionBanner.loadAd();
        }
    }

    public static void ShowBanner() {
        getInstance().showBanner();
    }

    private void showBanner() {
        // Without a container the SDK was not up when the ad views would have been built.
        if (container == null) {
            return;
        }
        // A show request starts a fresh round and makes the container visible even before any ad
        // is in it.
        loadBannerNum = 0;
        container.setVisibility(View.VISIBLE);
        if (!isShow) {
            ToastUtils.show("banner未加载成功");
            loadBanner();
        }
    }

    private void DestroyBanner() {
        if (adUnionBanner != null) {
            adUnionBanner.onDestroy();
        }
    }

    OnAuBannerAdListener listener = new OnAuBannerAdListener() {
        @Override
        public void onBannerLoaded(View adView) {
            // A view can have only one parent, so it is detached first or addView would throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Only one banner view is kept in the container at a time.
            container.removeAllViews();
            container.addView(adView);
            isShow = true;
            loadBannerNum = 0;
            LogUtils.log( "Banner 加载完成");
        }

        @Override
        public void onBannerFailed(String msg) {
            LogUtils.log("Banner onBannerFailed,msg:" + msg);
            loadBanner();
        }

        @Override
        public void onBannerClicked() {
            LogUtils.log("Banner onBannerClicked");
        }

        @Override
        public void onBannerClosed() {
            LogUtils.log("Banner onBannerClosed");
            // Hiding the container and clearing isShow lets the reload run and lets the next
            // ShowBanner show the container again.
            container.setVisibility(View.GONE);
            isShow = false;
            loadBanner();
        }
    };

}
