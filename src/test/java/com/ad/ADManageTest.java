/*
 * Tests the ad manager inside the running app: startGame grants permissions, waits out the
 * splash's SDK init and timed dismissal, then builds the game screen from the intent the splash
 * started. Each test calls ADManage's static Show methods, taps ad views to close them, queues
 * failures with AdUnionSDK.failNext or sends connectivity broadcasts. It then reads the result
 * from the containers, toasts and log lines. Queued failures are used one per init or ad load
 * call, in call order.
 */
package com.ad;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mob4399.adunion.AdUnionSDK;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game screen as the app opens it: App, the splash with its SDK init, then the game screen,
 * whose onCreate calls ADManage.Init.
 */
public class ADManageTest extends SandboxTest {
    private UnityPlayerNativeActivity game;
    /**
     * Content frame of the game screen; tests read child 0 as the demo button row and the last two
     * children as the banner and native containers.
     */
    private ViewGroup content;

    @Before
    public void startGame() {
        SplashActivityTest.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds covers the posted init and splash load plus the splash's 3000 ms display,
        // after which the splash has started the game screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, next).setup().get();
        // Lets the posted ad-load answers run, so each container already holds its ad when a test
        // starts.
        idle();
        content = game.findViewById(android.R.id.content);
        // Startup logs init and load lines of its own; clearing them keeps the logged counts to
        // the test's own actions.
        ShadowLog.clear();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Banner is the second-last child and native the last; a view added after them shifts both
     * helpers.
     */
    private LinearLayout banner() {
        return (LinearLayout) content.getChildAt(content.getChildCount() - 2);
    }

    private LinearLayout nativeAd() {
        return (LinearLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private static int logged(String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKUtils")) {
            if (item.msg.startsWith(prefix)) count++;
        }
        return count;
    }

    private static boolean unityRewarded() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.equals("UnitySendMessage(UI_GAME, IAPS_Buy, 1)")) return true;
        }
        return false;
    }

    /**
     * A null info means no active network; the broadcast makes registered receivers re-read the
     * state, and idle runs them and the loads they post.
     */
    private void network(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) game.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static NetworkInfo wifi() {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void initAddsHiddenContainersWithLoadedAds() {
        float density = game.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) banner().getLayoutParams();
        // Sizes are dp turned into pixels with an int cast: at density 1.5 the banner is 540 by
        // 150.
        assertEquals((int) (360 * density), bannerParams.width);
        assertEquals((int) (100 * density), bannerParams.height);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, bannerParams.gravity);
        FrameLayout.LayoutParams nativeParams = (FrameLayout.LayoutParams) nativeAd().getLayoutParams();
        assertEquals((int) (350 * density), nativeParams.width);
        assertEquals(Gravity.CENTER, nativeParams.gravity);
        // Both start hidden yet already hold one loaded ad view, so a Show call makes a ready ad
        // visible.
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(View.GONE, nativeAd().getVisibility());
        assertEquals(1, banner().getChildCount());
        assertEquals(1, nativeAd().getChildCount());
    }

    @Test
    public void showBannerShowsItAndClosingHidesAndReloadsIt() {
        ADManage.ShowBanner();
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());

        // Tapping the ad view removes it and fires onBannerClosed; the container must then hide
        // and hold a freshly loaded ad again.
        banner().getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(1, banner().getChildCount());
    }

    @Test
    public void bannerNotLoadedToastsAndStartsNewRoundOfLoads() {
        // The reload the close starts, and its retries, take one failure each; three failure logs
        // and an empty container mean loading stops after three tries.
        AdUnionSDK.failNext("no ad", "no ad", "no ad");
        banner().getChildAt(0).performClick();
        idle();
        assertEquals(3, logged("Banner onBannerFailed"));
        assertEquals(0, banner().getChildCount());

        // With no banner loaded, ShowBanner toasts and starts a new round of loads, which succeeds
        // because the failure queue is now empty.
        ADManage.ShowBanner();
        idle();
        assertEquals("banner未加载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, banner().getChildCount());
    }

    @Test
    public void showInsertShowsItAndReloadsAfterClose() {
        ADManage.ShowInsert();
        idle();
        assertEquals(1, logged("Insert onInterstitialClosed"));
        assertEquals(1, logged("Insert 加载完成"));
    }

    @Test
    public void showVideoRewardsTheGameAndReloads() {
        ADManage.ShowVideo("");
        idle();
        assertTrue(unityRewarded());
        assertEquals(1, logged("Video onVideoAdClosed"));
        assertEquals(1, logged("Video onVideoAdLoaded"));
    }

    @Test
    public void showNativeShowsItAndClosingHidesAndReloadsIt() {
        ADManage.ShowNative();
        idle();
        assertEquals(View.VISIBLE, nativeAd().getVisibility());

        nativeAd().getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, nativeAd().getVisibility());
        assertEquals(1, nativeAd().getChildCount());
    }

    @Test
    public void eachAdStopsAfterThreeFailedLoads() {
        // Twelve failures, three for each of the four reloads the closes below start; since all
        // are failures, the order in which the loads take them does not matter.
        AdUnionSDK.failNext("f", "f", "f", "f", "f", "f", "f", "f", "f", "f", "f", "f");
        ADManage.ShowInsert();
        ADManage.ShowVideo("");
        ADManage.ShowNative();
        idle();
        nativeAd().getChildAt(0).performClick();
        banner().getChildAt(0).performClick();
        idle();
        assertEquals(3, logged("Insert onInterstitialLoadFailed"));
        assertEquals(3, logged("video  onVideoAdFailed"));
        assertEquals(3, logged("Native onNativeAdError"));
        assertEquals(3, logged("Banner onBannerFailed"));

        // Nothing is loaded now, so ShowVideo starts a new load, which succeeds with the queue
        // empty.
        ADManage.ShowVideo("");
        idle();
        assertEquals(1, logged("Video onVideoAdLoaded"));
    }

    @Test
    public void networkLostToastsAndStopsLoads() {
        network(null);
        assertEquals("请检查您的网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(ADManage.isHasInternet);

        // With no network the manager starts no loads: the closed banner stays empty and the
        // insert reports no completion.
        banner().getChildAt(0).performClick();
        ADManage.ShowInsert();
        idle();
        assertEquals(0, banner().getChildCount());
        assertEquals(0, logged("Insert 加载完成"));
    }

    @Test
    public void networkBackWhileSdkDownInitsItAgainAndRebuildsAdViews() {
        network(null);
        // The reconnect's first two init calls fail and the third succeeds, giving three lines
        // that start with SDK initialize.
        AdUnionSDK.failNext("init failed", "init failed");
        network(wifi());
        assertEquals(3, logged("SDK initialize"));
        assertTrue(ADManage.initSDk);
        // Reinit appends a new banner and native container to the three children from startup, so
        // banner() and nativeAd() now read the new ones.
        assertEquals(5, content.getChildCount());
        assertEquals(1, banner().getChildCount());
        assertEquals(1, nativeAd().getChildCount());

        network(wifi());
        assertEquals(5, content.getChildCount());
    }

    @Test
    public void sdkInitFailingOnReconnectStopsAfterThreeRetries() {
        network(null);
        // Five failures but four failed logs: the first init and three retries fail, then retries
        // stop and the fifth failure stays queued until clearStatics empties it.
        AdUnionSDK.failNext("init failed", "init failed", "init failed", "init failed", "init failed");
        network(wifi());
        assertEquals(4, logged("SDK initialize onFailed"));
        assertFalse(ADManage.initSDk);
    }

    @Test
    public void demoButtonsCallTheAdManager() {
        // Clicking each demo button, with idle in between, must show the banner, run the insert
        // and the video, and show the native ad.
        ViewGroup buttons = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            ((Button) buttons.getChildAt(i)).performClick();
            idle();
        }
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(1, logged("Insert onInterstitialClosed"));
        assertTrue(unityRewarded());
        assertEquals(View.VISIBLE, nativeAd().getVisibility());
    }

    @Test
    public void videoSuccessSendsTheReward() {
        // Asserted without idle, so the reward log is written within the call itself.
        ADManage.VideoSuccess("any");
        assertTrue(unityRewarded());
    }
}
