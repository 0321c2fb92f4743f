/*
 * Checks App's process-wide setup: its CashHandler becomes the default uncaught-exception handler,
 * and BaseApp tracks live activities. A log line marks the app going to background when its last
 * started activity stops. A crash closes the tracked activities before the exception is passed on.
 */
package com.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.CalveTor.cashHandler.CashHandler;
import com.CalveTor.manager.BaseApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends SandboxTest {

    @SuppressWarnings("unchecked")
    private static List<Activity> tracked(BaseApp app) throws Exception {
        Field field = BaseApp.class.getDeclaredField("activities");
        field.setAccessible(true);
        return (List<Activity>) field.get(app);
    }

    @Test
    public void appInstallsCrashHandlerAndTracksActivities() throws Exception {
        // The App is created before the test runs, so its handler is already in place.
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CashHandler);

        // setup runs create through resume, which adds the activity to the list; destroy removes
        // it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(List.of(controller.get()), tracked(app));
        controller.pause().stop().destroy();
        assertTrue(tracked(app).isEmpty());
    }

    @Test
    public void appGoesToBackgroundWhenItsLastStartedActivityStops() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Since Android 5.0 the running tasks list the app's own task, even after Home.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        second.pause().resume(); // a dialog came and went
        ShadowLog.clear();
        // The second activity is still started, so stopping the first must log nothing.
        first.pause().stop();
        assertTrue(ShadowLog.getLogsForTag("ActivityLifecy").isEmpty());
        second.pause().stop();
        // The expected text carries a trailing space.
        assertEquals("app into background ", ShadowLog.getLogsForTag("ActivityLifecy").get(0).msg);
    }

    @Test
    public void crashClosesTrackedActivitiesThenCallsPreviousHandler() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Throwable[] passedOn = new Throwable[1];
        boolean[] exited = new boolean[1];
        // The previous default handler and the exit step only record what they get, so the test
        // sees the hand-off and keeps running.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn[0] = ex);
        CashHandler handler = new CashHandler(app, () -> exited[0] = true);

        RuntimeException crash = new RuntimeException("crash");
        handler.uncaughtException(Thread.currentThread(), crash);

        assertTrue(tracked(app).isEmpty());
        assertTrue(exited[0]);
        assertSame(crash, passedOn[0]);
    }
}
