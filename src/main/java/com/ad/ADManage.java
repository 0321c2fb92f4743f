/*
 * Central ad manager, built once per process. Ad views are created only after the ad SDK is up:
 * right away when SplashActivity already set initSDk, or later from this class's own init
 * listener. Building the views gives containers to the banner and native helpers and starts the
 * first loads of all four helpers. The Show* statics forward through the instance and run the
 * helper calls on the UI thread. Network changes keep isHasInternet and initSDk current and, after
 * a reconnect, run SDK init again with up to three retries.
 */
package com.ad;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.CalveTor.log.LogUtils;
import com.CalveTor.manager.BaseADManager;
import com.CalveTor.manager.LayoutParamsType;
import com.CalveTor.net.NetworkStatus;
import com.mob4399.adunion.AdUnionParams;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.unity3d.player.UnityPlayer;

/**
 * *******广告管理器*********
 */

public class ADManage extends BaseADManager {
    public static ADManage adManage;
    //是否联网【联网标记为True，未联网标记为false】
    public static boolean isHasInternet = true;
    /**
     * Set true once the ad SDK reports success, here or in SplashActivity; cleared on init failure
     * and when the network drops, which lets the next reconnect run init again.
     */
    public static boolean initSDk = false;

    //是否第一次初始化
    private boolean isFirstInit = true;
    /**
     * Counts immediate retries after a failed SDK init in the current round; reset to 0 on each
     * reconnect.
     */
    private int initSdkNum = 0;
    /**
     * Bound to the looper of the thread that first builds the instance.
     */
    private Handler handler = new Handler();

    /**
     * 获取单例管理器
     *
     * @return 单例
     */
    public static ADManage getInstance() {
        if (adManage == null) {
            adManage = new ADManage();
        }
        return adManage;
    }

    /**
     * 广告初始化
     * @param activity 主页面
     * @return void
     */
    public static void Init(Activity activity) {
        getInstance().myInit(activity);
    }

    private void myInit(Activity activity) {
        // Only the first call does anything, so repeated Init calls neither run the base init
        // again nor rebuild the views.
        if (isFirstInit){
            getInstance().init(activity);
            // Views are built here only when the splash page already brought the SDK up; otherwise
            // they wait for a later successful init from InitSdk.
            if (initSDk) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                });
            }
            isFirstInit = false;
        }
    }

    /**
     * 初始化各广告视图
     * @return void
     */
    private void initView() {
        // Fixed 360 by 100 banner container; each helper's Init starts its first load right away.
        LinearLayout containerBanner = super.getBannerContainer(360,100,LayoutParamsType.FixedValue);

        BannerUtils.Init(activity, containerBanner);
        InsertUtils.Init(activity);
        VideoUtils.Init(activity);


        LinearLayout containerNative = super.getNativeContainer(350, 350, LayoutParamsType.FixedValue);
        // Top padding of 100 pushes the native ad down inside its 350 by 350 container.
        containerNative.setPadding(0, 100, 0, 0);
        NativeUtils.Init(activity, containerNative);
    }

    public static void ShowBanner() {
        getInstance().showBanner();
    }

    public static void ShowInsert() {
        getInstance().showInsert();
    }

    public static void ShowVideo(String videoId) {
        getInstance().showVideo(videoId);
    }

    public static void ShowNative() {
        getInstance().showNative();
    }



    /**
     * 设备网络发生变化执行
     * @param networkStatus 设备网络状态【连接、断开、wifi和手机数据转化】
     * @return void
     */
    @Override
    protected void netWorkChanged(NetworkStatus networkStatus) {
        if (networkStatus == NetworkStatus.NETWORK_NONE) {
            Toast.makeText(activity, "请检查您的网络连接", Toast.LENGTH_LONG).show();
            isHasInternet = false;
            initSDk = false;
        } else {
            // Re-init runs only after the first Init and only while the SDK is not up; resetting
            // the counter gives each reconnect three fresh retries.
            if (!isFirstInit && !initSDk) {
                initSdkNum = 0;
                InitSdk();
            }
            isHasInternet = true;
        }
    }

    /**
     * 初始化广告sdk
     */
    private void InitSdk() {
        AdUnionParams params = new AdUnionParams.Builder(AdConfig.appId)
                .setDebug(true)                                      // 设置Debug模式
                .build();
        AdUnionSDK.init(activity, params, onAuInitListener);
    }

    private OnAuInitListener onAuInitListener = new OnAuInitListener() {
        @Override
        public void onSucceed() {
            // Views are built before the flag is set, so on this thread they already exist once
            // initSDk reads true.
            initView();
            initSDk = true;
            LogUtils.log("SDK initialize succeed");
        }

        @Override
        public void onFailed(String msg) {
            LogUtils.log("当前isHasInternet:" + isHasInternet);
            // Retries at once, up to three times, while the device reports a connection; after that
            // the next reconnect starts a new round.
            if (isHasInternet && initSdkNum < 3) {
                initSdkNum++;
                InitSdk();
            }
            initSDk = false;
            LogUtils.log("SDK initialize onFailed,error msg = " + msg);
        }
    };

    /**
     * 显示广告条
     */
    @Override
    protected void showBanner() {
        // Show calls may come from any thread, so the helper work, which touches views, is posted
        // to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerUtils.ShowBanner();
            }
        });
    }

    /**
     * 显示插屏
     */
    @Override
    protected void showInsert() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InsertUtils.ShowInsert();
            }
        });
    }

    /**
     * 显示视频
     * @param videoId 视频唯一编号，可不使用该参数
     */
    @Override
    protected void showVideo(String videoId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoUtils.ShowVideo(videoId);
            }
        });
    }




    /**
     * 执行原生的内容
     */
    @Override
    protected void showNative() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeUtils.ShowNative();
            }
        });
    }

    /**
     * The video id is not used; both this and videoSuccess send the same reward message to the
     * Unity object UI_GAME.
     */
    public static void VideoSuccess(String videoId) {
        UnityPlayer.UnitySendMessage("UI_GAME", "IAPS_Buy", "1");
    }

    /**
     * 观看视频广告成功回调，通知unity发放奖励
     * @param videoId 视频编号
     * @return void
     */
    @Override
    protected void videoSuccess(String videoId) {
        UnityPlayer.UnitySendMessage("UI_GAME", "IAPS_Buy", "1");
    }
}
