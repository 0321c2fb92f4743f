/*
 * Lazily created singleton that runs SDK setup in stages. A one-time public stage stores the
 * Activity and the channel and starts preferences and toasts. Pay and advertisement setup then
 * follow, chosen by the Init overload. Each stage has its own first-time flag, so repeated Init
 * calls only run stages not yet done. The public stage always runs before pay setup, which depends
 * on the Activity it saved. Static accessors lazily build shared PayUtils, VerifiedUtils and
 * PermissionUtils instances.
 */
package com.CalveTor.sdk;

import android.app.Activity;

import com.CalveTor.database.DataBaseUtils;
import com.CalveTor.database.OrderUtils;
import com.CalveTor.dialog.DialogUtils;
import com.CalveTor.log.LogUtils;
import com.CalveTor.net.NetUtils;
import com.CalveTor.net.OnNetWorkChangedListener;
import com.CalveTor.pay.PayUtils;
import com.CalveTor.permission.PermissionUtils;
import com.CalveTor.string.SharedPreferencesUtils;
import com.CalveTor.string.StringUtils;
import com.CalveTor.utils.ToastUtils;
import com.CalveTor.verified.VerifiedUserUtils;
import com.CalveTor.verified.VerifiedUtils;

public class SDKUtils {

    private static final String DATE_STRING = "DATE_STRING";

    /**
     * Each flag turns false once its stage runs and is never reset, so a stage runs at most once
     * for the life of the singleton.
     */
    private boolean isFirstInit = true;
    private boolean isFirstInitAdvertisementApi = true;
    private boolean isFirstInitPayApi = true;

    private static SDKUtils sdkUtils;
    private static PayUtils payUtils;
    private static VerifiedUtils verifiedUtils;

    private Activity activity;

    private PermissionUtils permissionUtils;

    public static SDKUtils getInstance() {
        if (sdkUtils == null) sdkUtils = new SDKUtils();
        return sdkUtils;
    }

    public static PermissionUtils getPermissionUtils() {
        // Call only after Init: the PermissionUtils is built once with the Activity saved by
        // sdkPublicInit and is not rebuilt later.
        if (SDKUtils.getInstance().permissionUtils == null) SDKUtils.getInstance().permissionUtils = new PermissionUtils(SDKUtils.getInstance().activity);
        return SDKUtils.getInstance().permissionUtils;
    }

    public static PayUtils getPayUtils() {
        if (payUtils == null) payUtils = new PayUtils();
        return payUtils;
    }

    public static VerifiedUtils getVerifiedUtils() {
        if (verifiedUtils == null) verifiedUtils = new VerifiedUtils();
        return verifiedUtils;
    }

    /**
     * sdk 公共模块初始化
     *
     * @param activity                用于初始化时候的activity
     * @param sdkManufacturerType     渠道类型
     * @param sdkType                 SDK 类型
     */
    public static void Init(Activity activity, SDKManufacturerType sdkManufacturerType, SDKType sdkType) {
        SDKUtils.getInstance().init(activity, sdkManufacturerType, sdkType);
    }

    public static void Init(Activity activity, SDKManufacturerType sdkManufacturerType) {
        SDKUtils.getInstance().init(activity, sdkManufacturerType);
    }

    private void init(Activity activity, SDKManufacturerType sdkManufacturerType) {
        if (isFirstInit) {
            sdkPublicInit(activity, sdkManufacturerType);
            isFirstInit = false;
        }

        // Without an SDKType, both pay and advertisement setup run, and each still runs only once.
        initPayApi();
        initAdvertisementApi();
    }

    private void init(Activity activity, SDKManufacturerType sdkManufacturerType, SDKType sdkType) {
        if (isFirstInit) {
            sdkPublicInit(activity, sdkManufacturerType);
            isFirstInit = false;
        }

        // Any other value, including null, sets up neither API.
        if (sdkType == SDKType.Pay) {
            initPayApi();
        } else if (sdkType == SDKType.Advertisement) {
            initAdvertisementApi();
        }

    }

    private void sdkPublicInit(Activity activity, SDKManufacturerType sdkManufacturerType) {
        // The saved Activity is reused by initPayApi and getPermissionUtils; later Init calls do
        // not replace it because this stage runs once.
        this.activity = activity;
        SharedPreferencesUtils.initSharedPreferences(activity);
        ToastUtils.Init(activity);

        LogUtils.log("init start");
        Setting.curSDKManufacturerType = sdkManufacturerType;
        LogUtils.log("init success");
    }

    private void initAdvertisementApi() {
        if (isFirstInitAdvertisementApi) {

            isFirstInitAdvertisementApi = false;
        }
    }

    private void initPayApi() {
        if (isFirstInitPayApi) {
            LogUtils.log("initPayApi  start");
            DataBaseUtils.InitDataBaseUtils(activity);
            VerifiedUserUtils.Init(activity);
            DialogUtils.Init(activity);
            // Setting.UUID must be filled before PayUtils.Init receives it, so these two lines
            // keep their order.
            Setting.UUID = StringUtils.getUUID();
            getPayUtils().Init(Setting.UUID);

            delPayStateOfPayFailAndPayUnconfirmed();
            isFirstInitPayApi = false;
        }
    }

    /**
     * sdk 公共模块销毁
     * @param onNetWorkChangedListener 网络监听
     */
    public static void onDestroy(OnNetWorkChangedListener onNetWorkChangedListener) {
        // Only unregisters the given network listener; other initialized modules and the saved
        // Activity stay in place.
        NetUtils.UnRegister(onNetWorkChangedListener);
    }


    /**
     * 修改返回的成功订单信息的排序顺序
     * @param Subsequence 是否使用逆序
     */
    public static void UpdateOrderSuccessResultSubsequence(boolean Subsequence) {
        // Sets the static StringUtils.isInvertedOrder flag, which is shared process-wide.
        StringUtils.isInvertedOrder = Subsequence;
    }

    /**
     * 首次调用时记录日期，超过 7 天后删除支付失败和未确认的订单
     */
    private void delPayStateOfPayFailAndPayUnconfirmed() {
        String data = SharedPreferencesUtils.getStringDate(DATE_STRING);
        long today = System.currentTimeMillis();

        // On the first run, store the current epoch milliseconds and skip deletion.
        if (data.isEmpty()) {
            SharedPreferencesUtils.setStringDate(DATE_STRING, String.valueOf(today));
            return;
        }
        int maxDay = 7;

        long timer = today - Long.parseLong(data);
        // Counts whole days, truncated. For example, 6.9 days gives 6 and nothing is deleted,
        // while 7 days or more triggers cleanup. The divisor 1000*3600*24 = 86,400,000 fits in an
        // int.
        int day = (int) (timer / (1000 * 3600 * 24));

        // The stored date is not refreshed here, so once day 7 has passed, every later pay setup
        // deletes again.
        if (day >= maxDay) {
            OrderUtils.DelAllPayFailAndPayUnconfirmed();
        }
    }
}
