/*
 * Launch page that gates the game on permissions and ad SDK setup. onCreate loads the layout,
 * initializes the helper library for advertising and asks for two permissions. Once they are
 * granted, the ad SDK is initialized; on success ADManage.initSDk is set and a splash ad loads
 * into the container with a five-second fallback. An init failure, a failed splash or a dismissed
 * splash opens the Unity activity, and isStart together with isFinishing stops later callbacks
 * from opening it twice. Denied permissions bring up a dialog that asks again or ends the process.
 */
package com.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.CalveTor.log.LogUtils;
import com.CalveTor.permission.PermissionUtils;
import com.CalveTor.sdk.SDKManufacturerType;
import com.CalveTor.sdk.SDKType;
import com.CalveTor.sdk.SDKUtils;
import com.CalveTor.utils.ViewUtils;
import com.mob4399.adunion.AdUnionParams;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class SplashActivity extends Activity implements OnAuSplashAdListener {
    public static final String TAG = "SplashActivity";
    private static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * View group the splash ad is drawn into, found by the id name layout_splash_container.
     */
    private ViewGroup container;


    AdUnionSplash adUnionSplash;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewUtils.getLayout(this, "activity_splash"));
        container = (ViewGroup) this.findViewById(ViewUtils.getId(this, "layout_splash_container"));
        // SDK相关初始化
        SDKUtils.Init(this, SDKManufacturerType.S4399,SDKType.Advertisement);
        SDKUtils.getPermissionUtils().requestPermission(permissionCallBack,PERMISSIONS);
    }
    /**
     * Shared by the first request, the repeat request from the dialog and
     * onRequestPermissionsResult, so each path ends in initSDK or the dialog.
     */
    PermissionUtils.PermissionCallBack permissionCallBack = new PermissionUtils.PermissionCallBack() {
        @Override
        public void permissionRegisterSuccess(String... permission) {
            LogUtils.log("权限申请成功");
            initSDK();
        }

        @Override
        public void permissionRegisterError(String... permission) {
            LogUtils.log("申请权限失败");
            new AlertDialog.Builder(SplashActivity.this)
                    .setMessage("有权限未通过申请，是否重新申请，否则将退出程序")
                    .setTitle("温馨提示")
                    .setPositiveButton("去申请", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SDKUtils.getPermissionUtils().requestPermission(permissionCallBack,PERMISSIONS);
                        }
                    }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ends the whole process, not just this activity.
                    System.exit(0);
                }
            }).show();
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The system delivers permission results to the activity, so they are handed to the helper
        // together with the callback that decides the next step.
        SDKUtils.getPermissionUtils().handleRequestPermissionsResult(requestCode,permissionCallBack,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initSDK() {
        AdUnionParams params = new AdUnionParams.Builder(AdConfig.appId)
                .setDebug(true)                                      // 设置Debug模式
                .build();
        AdUnionSDK.init(this, params, onAuInitListener);
    }

    /**
     * Cleared once the splash ad is exposed or the next page is opened, so the 5-second timer no
     * longer leaves the screen.
     */
    private boolean isStart = true;

    private void fetchAD() {
        // 5秒后开屏仍未展示则直接进入下一个页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: if no exposure has come within 5000 ms, isStart is still true and the
                // game opens; after an exposure the timer does nothing and onSplashDismissed opens
                // the game instead.
                if (isStart) {
                    startActivity();
                }
            }
        }, 5 * 1000);

        adUnionSplash = new AdUnionSplash();
        // 在container中加载开屏广告，由本页面监听回调
        adUnionSplash.loadSplashAd(this, container, AdConfig.SPLASH_POS_ID, this);

    }

    /**
     * The target activity is looked up by name at runtime. If the class is missing, the stack
     * trace is printed and the splash stays open. Once the splash is finishing, a later timer or
     * splash callback opens nothing more.
     */
    private void startActivity() {
        if (isFinishing()) {
            return;
        }
        isStart = false;
        try {
            startActivity(new Intent(SplashActivity.this, Class.forName("com.unity3d.player.UnityPlayerNativeActivity")));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    private OnAuInitListener onAuInitListener = new OnAuInitListener() {
        @Override
        public void onSucceed() {

            LogUtils.log("SDK initialize succeed");
            // Set before the ad is fetched, so ADManage.Init builds the ad views right away when
            // the game page starts.
            ADManage.initSDk = true;
            fetchAD();

        }

        @Override
        public void onFailed(String msg) {
            LogUtils.log("SDK initialize onFailed,error msg = " + msg);
            // Without the SDK the splash is skipped and the game page opens at once.
            ADManage.initSDk = false;
            startActivity();
        }
    };

    @Override
    public void onSplashExposure() {
        LogUtils.log("Splash ad loaded");
        // From here on, only onSplashDismissed opens the next page.
        isStart = false;
    }

    @Override
    public void onSplashDismissed() {
        LogUtils.log("Splash ad dismissed");
        // 关闭开屏后的回调【进入到下一个页面】
        startActivity();
    }

    @Override
    public void onSplashLoadFailed(String msg) {
        LogUtils.log("Splash ad load failed," + msg);
        // 开屏失败后将进入下一个页面
        startActivity();
    }

    @Override
    public void onSplashClicked() {
        LogUtils.log("Splash ad clicked");
    }




}
