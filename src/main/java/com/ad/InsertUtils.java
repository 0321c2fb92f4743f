/*
 * Singleton that keeps one interstitial ad ready. Init and each close or load failure try to
 * create a new SDK interstitial through loadInsert, and the load callback marks it ready.
 * ShowInsert shows it only when ready; otherwise the call just resets the attempt count.
 */
package com.ad;

import android.app.Activity;

import com.CalveTor.log.LogUtils;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class InsertUtils {
    public static InsertUtils insertUtils;
    private Activity activity;
    private AdUnionInterstitial adUnionInterstitial;
    private boolean isShow = false;
    public static InsertUtils getInstance() {
        if (insertUtils == null) {
            insertUtils = new InsertUtils();
        }
        return insertUtils;
    }

    public static void Init(Activity activity) {
        getInstance().myInit(activity);
    }

    private void myInit(Activity activity) {
        this.activity = activity;
        initInsert();
    }

    private void initInsert() {
        loadInsert();
    }

    /**
     * Attempts in the current round, capped at 3 by loadInsert; reset by each ShowInsert, not by a
     * successful load.
     */
    public int insertLoadNum = 0;
    public void loadInsert() {
        if (!ADManage.isHasInternet) {
            return;
        }
        if (!isShow) {
            if (insertLoadNum < 3) {
                insertLoadNum++;
                // Any earlier interstitial is destroyed before the reference moves to the new one.
                DestroyInterstitial();
                adUnionInterstitial = new AdUnionInterstitial(activity, AdConfig.INSERT_POS_ID, listener);
            }
        }
    }

    private void DestroyInterstitial() {
        if (adUnionInterstitial != null) {
            adUnionInterstitial.onDestroy();
        }
    }

    public static void ShowInsert() {
        getInstance().showInsert();
    }

    private void showInsert() {
        insertLoadNum = 0;
        // When nothing has loaded, the call shows nothing and starts no load.
        if (isShow) {
            adUnionInterstitial.show();
        }
    }

    OnAuInterstitialAdListener listener = new OnAuInterstitialAdListener() {
        @Override
        public void onInterstitialLoaded() {
            isShow = true;
            LogUtils.log( "Insert 加载完成");
        }

        @Override
        public void onInterstitialLoadFailed(String msg) {
            LogUtils.log("Insert onInterstitialLoadFailed，msg:" + msg);
            loadInsert();
        }

        @Override
        public void onInterstitialClicked() {
            LogUtils.log("Insert onInterstitialClicked");
        }

        @Override
        public void onInterstitialClosed() {
            LogUtils.log("Insert onInterstitialClosed");
            // Clearing isShow first is needed, since loadInsert does nothing while an ad is marked
            // ready.
            isShow = false;
            loadInsert();
        }
    };

}
