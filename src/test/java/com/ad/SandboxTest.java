/*
 * Gives every test the Robolectric runner and an after-step that resets the static state of the
 * ad, SDK, dialog, database, verification, toast and network classes. Public fields are written
 * directly and private ones through reflection.
 */
package com.ad;

import com.CalveTor.dialog.DialogUtils;
import com.CalveTor.net.NetWork;
import com.CalveTor.sdk.SDKUtils;
import com.CalveTor.sdk.Setting;
import com.CalveTor.string.StringUtils;
import com.CalveTor.utils.ToastUtils;
import com.CalveTor.verified.VerifiedUserState;
import com.CalveTor.verified.VerifiedUserUtils;
import com.CalveTor.database.DataBaseUtils;
import com.mob4399.adunion.AdUnionSDK;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Static singletons live on between tests of one Robolectric sandbox, and the application is
 * created before a test starts: each test clears them when it ends, so the next starts the app anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SandboxTest {

    @After
    public void clearStatics() throws Exception {
        ADManage.adManage = null;
        ADManage.initSDk = false;
        ADManage.isHasInternet = true;
        BannerUtils.bannerUtils = null;
        InsertUtils.insertUtils = null;
        VideoUtils.videoUtils = null;
        NativeUtils.nativeUtils = null;
        set(SDKUtils.class, "sdkUtils", null);
        set(SDKUtils.class, "payUtils", null);
        set(SDKUtils.class, "verifiedUtils", null);
        set(DialogUtils.class, "customPopupWindow", null);
        DialogUtils.isDialogShow = false;
        DataBaseUtils.dataBaseHelper = null;
        VerifiedUserUtils.manager = null;
        VerifiedUserUtils.isStartGameTiming = false;
        set(VerifiedUserUtils.class, "isFirstShow", true);
        ToastUtils.toastUtils = null;
        ((List<?>) get(NetWork.class, "onNetWorkChangedListeners")).clear();
        Setting.UUID = "";
        StringUtils.isInvertedOrder = false;
        Setting.curSDKManufacturerType = null;
        Setting.curVerifiedUserState = VerifiedUserState.Adult;
        // With no messages this empties the failure queue, so failures a test left unused cannot
        // fail the next test's calls.
        AdUnionSDK.failNext();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on that class itself, not inherited ones;
        // setAccessible opens private ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static Object get(Class<?> type, String name) throws Exception {
        // A null receiver works only for static fields; an instance field would throw
        // NullPointerException.
        return field(type, name).get(null);
    }

    protected static void set(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}
