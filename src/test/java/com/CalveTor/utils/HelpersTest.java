/*
 * Checks the small helpers against a Robolectric activity. It covers the modal dialog and its
 * buttons, the toast and log switches, and resource lookup by name. It also covers adding and
 * removing a network-change listener driven by a simulated connectivity broadcast.
 */
package com.CalveTor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.CalveTor.dialog.CustomPopupWindow;
import com.CalveTor.dialog.DialogUtils;
import com.CalveTor.log.LogType;
import com.CalveTor.log.LogUtils;
import com.CalveTor.net.NetUtils;
import com.CalveTor.net.NetworkStatus;
import com.CalveTor.net.OnNetWorkChangedListener;
import com.CalveTor.sdk.SDKUtils;
import com.ad.SandboxTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends SandboxTest {
    /**
     * JUnit builds a new test instance per method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Finds a popup view by resource name through ViewUtils.
     */
    private TextView view(CustomPopupWindow popup, String name) {
        return popup.getContentView().findViewById(ViewUtils.getId(activity, name));
    }

    @Test
    public void dialogShowsMessageAndSubmitCallsBackAndCloses() throws Exception {
        DialogUtils.Init(activity);
        boolean[] clicked = new boolean[1];
        // The true form has one button and cannot be dismissed: cancel is hidden and the title is
        // a fixed text the call does not pass.
        DialogUtils.ShowDialog(activity, true, "今日已达上限", "退出游戏", null, () -> clicked[0] = true);
        CustomPopupWindow popup = (CustomPopupWindow) get(DialogUtils.class, "customPopupWindow");
        assertTrue(popup.isShowing());
        assertEquals("温馨提示", view(popup, "title").getText().toString());
        assertEquals("今日已达上限", view(popup, "message").getText().toString());
        assertEquals(View.GONE, view(popup, "cancel").getVisibility());

        popup.dismiss(); // an outside touch or Back does not close it
        assertTrue(popup.isShowing());
        // Only submit closes it, and it runs the callback.
        view(popup, "submit").performClick();
        assertTrue(clicked[0]);
        assertFalse(popup.isShowing());

        clicked[0] = false;
        // With false and a cancel label, cancel shows that label and closes the popup without
        // running the callback.
        DialogUtils.ShowDialog(activity, false, "是否退出", "退出游戏", "取消", () -> clicked[0] = true);
        assertEquals("取消", view(popup, "cancel").getText().toString());
        view(popup, "cancel").performClick();
        assertFalse(clicked[0]);
        assertFalse(popup.isShowing());
        // The same popup is reconfigured on every call, so showing the true form again hides
        // cancel once more.
        DialogUtils.ShowDialog(activity, true, "今日已达上限", "退出游戏", null, () -> clicked[0] = true);
        assertEquals(View.GONE, view(popup, "cancel").getVisibility());
    }

    @Test
    public void toastsAndLogsShowOnlyWhenOpened() {
        ToastUtils.Init(activity);
        // With showing switched off, show posts no toast whatever the duration; switched on, the
        // toast uses the duration given.
        ToastUtils.OpenToast(5, false);
        ToastUtils.show("hidden");
        assertEquals(0, ShadowToast.shownToastCount());
        ToastUtils.OpenToast(Toast.LENGTH_LONG, true);
        ToastUtils.show("shown");
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        ShadowLog.clear();
        // Logging at warn level with output on writes one WARN entry under the tag SDKUtils; with
        // output off nothing is added, so exactly one entry remains.
        LogUtils.OpenLogCat(LogType.W, true);
        LogUtils.log("warned");
        LogUtils.OpenLogCat(LogType.E, false);
        LogUtils.log("silent");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SDKUtils");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
    }

    @Test
    public void viewUtilsLooksResourcesUpByName() {
        assertNotEquals(0, ViewUtils.getLayout(activity, "dialog_layout"));
        assertNotEquals(0, ViewUtils.getId(activity, "column_line"));
        // An unknown name gives 0 as an id and an empty string as a string resource.
        assertEquals(0, ViewUtils.getId(activity, "missing"));
        assertEquals("", ViewUtils.getString(activity, "missing"));
    }

    @Test
    public void unRegisteredListenerGetsNoMoreNetworkChanges() {
        List<NetworkStatus> heard = new ArrayList<>();
        OnNetWorkChangedListener listener = heard::add;
        NetUtils.Register(listener);
        // The listener is registered twice yet hears one notification per change.
        NetUtils.Register(listener);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active connected mobile network plus the connectivity broadcast is reported as
        // NETWORK_MOBILE.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(NetworkStatus.NETWORK_MOBILE), heard);

        // onDestroy removes the listener, so the next broadcast, now with no active network,
        // leaves heard at one entry.
        SDKUtils.onDestroy(listener);
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, heard.size());
    }
}
