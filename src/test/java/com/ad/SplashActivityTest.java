/*
 * Runs SplashActivity with permissions granted or denied and with the SDK init or splash load made
 * to fail. Each time it checks that the splash starts the game screen exactly once and finishes.
 * Main-looper work is stepped by hand with idle or idleFor, which runs the posted SDK answers and
 * the timed splash dismissal. grantPermissions is shared with ADManageTest, which starts the game
 * the same way.
 */
package com.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.CalveTor.utils.ViewUtils;
import com.mob4399.adunion.AdUnionSDK;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends SandboxTest {
    /**
     * The two permissions the splash requests; the denial test expects a request of exactly this
     * length.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static Intent gameScreen(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so a later call giving null shows
        // there was no second start.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerNativeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void grantedShowsSplashAdThenOpensGameScreen() {
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the posted init answer and then the splash load; the splash is shown but not yet
        // dismissed, which comes 3000 ms later.
        shadowOf(getMainLooper()).idle();

        ViewGroup container = splash.findViewById(ViewUtils.getId(splash, "layout_splash_container"));
        assertEquals(1, container.getChildCount());
        assertTrue(ADManage.initSDk);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = gameScreen(splash);
        // Five more seconds with no new start: the game screen is opened once.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The game screen starts as Android would start it from that intent.
        UnityPlayerNativeActivity game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        // The game's own view plus the banner and native containers.
        assertEquals(3, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void deniedShowsDialogThatAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);

        // The second permission is denied, which must bring up the dialog.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("有权限未通过申请，是否重新申请，否则将退出程序", shadowOf(dialog).getMessage().toString());

        grantPermissions();
        // Permissions are granted before the tap, so asking again passes and init runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ADManage.initSDk);
    }

    @Test
    public void sdkInitFailureOpensGameScreenAtOnce() {
        grantPermissions();
        AdUnionSDK.failNext("no fill");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Checked right after one idle, with no splash wait: a failed init opens the game screen
        // at once.
        Intent next = gameScreen(splash);
        assertFalse(ADManage.initSDk);
        // The game asks for ads before the SDK is up: nothing shows, nothing crashes.
        Robolectric.buildActivity(UnityPlayerNativeActivity.class, next).setup();
        ADManage.ShowBanner();
        ADManage.ShowNative();
    }

    @Test
    public void splashLoadFailureOpensGameScreenOnce() {
        grantPermissions();
        // Null lets init succeed; the second message fails the splash load.
        AdUnionSDK.failNext(null, "no ad");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No idle is needed: the game screen has already started when setup returns.
        gameScreen(splash);
        splash.onSplashDismissed(); // a late callback from the SDK
        // Six seconds covers any timed dismissal too; still there is no second start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
