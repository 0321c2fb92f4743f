/*
 * An Application base that sets up shared services at startup and reports when the app moves
 * between foreground and background. onCreate installs a crash handler that calls AppErrorExit,
 * initialises the database helper and NetUtils, and then calls the subclass's init. The lifecycle
 * callbacks keep a stack of created activities, and a count of started ones. When the count
 * reaches 0 appStop runs, and the next resume after that runs appStart.
 */
package com.CalveTor.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.CalveTor.cashHandler.CashHandler;
import com.CalveTor.cashHandler.CashHandlerInterface;
import com.CalveTor.database.DataBaseUtils;
import com.CalveTor.net.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class BaseApp extends Application {

    /**
     * Created lazily by addActivity; it holds activities from creation until destruction.
     */
    private Stack<Activity> activities;
    /**
     * Incremented on each start and decremented on each stop, so 0 means no activity is visible.
     */
    private int activityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        CashHandler unCeHandler = new CashHandler(this, new CashHandlerInterface() {
            @Override
            public void appExit() {
                AppErrorExit();
            }
        });
        // Registering the callbacks here means only activities created after onCreate are tracked.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        Thread.setDefaultUncaughtExceptionHandler(unCeHandler);
        DataBaseUtils.dataBaseHelper = DataBaseUtils.getInstance(this);
        NetUtils.Init(this);
        // Runs last, so the subclass can rely on the crash handler, the database helper and
        // NetUtils being ready.
        init();
    }

    /**
     * 判断程序是否在前台运行
     *
     * @param context
     * @return true表示在前台，false为后台
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (!tasksInfo.isEmpty()) {
            // 应用程序位于堆栈的顶层
            ComponentName topActivity = tasksInfo.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        // Stack.search returns -1 when the activity is absent, so an activity already in the stack
        // is not pushed twice.
        if (activities.search(activity) == -1) {
            activities.push(activity);
        }
    }

    /**
     * 移除Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            activities.remove(activity);
        }
    }

    /**
     * 移除所有Activity
     */
    public void removeAllActivity() {
        // 遍历副本，避免边遍历边删除
        for (Activity activity : new ArrayList<Activity>(activities)) {
            removeActivity(activity);
        }
    }

    /**
     * 初始化的时候，必须做的的工作，如统计初始化，广告初始化，添加必要的界面如<br/>
     * 显示广告的DisplayView,显示图标的ImageViews，等等。
     */
    protected abstract void init();

    /**
     * app回到前台时的功能，补单，统计等。
     */
    protected abstract void appStart();

    /**
     * app退到后台的时候，统计等功能
     */
    protected abstract void appStop();

    /**
     * 异常退出的时候，必须做的事情
     */
    protected abstract void AppErrorExit();

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStopped(Activity activity) {
            // activityCount counts started activities; since Android 5.0 getRunningTasks lists the
            // app's own task, so isForeground(activity) cannot tell that the last one has stopped.
            activityCount--;
            // 判断app是否在前台 所有页面处于不可见状态时，应用处于后台
            if (activityCount == 0) {
                // The flag is cleared only when the last started activity stops, and appStop is
                // called once for that transition.
                isForeground = false;
                appStop();
                Log.e("ActivityLifecy", "app into background ");
                Log.e("ActivityLifecy", "onActivityPaused,activityCount: " + activityCount);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.e("ActivityLifecy", "onActivityStarted,activities:" + activities.size());
            // 从后台回到前台
            if (!isForeground) {
                isForeground = true;
                appStart();
                Log.e("ActivityLifecy", "app into forground ");
                Log.e("ActivityLifecy", "onActivityResumed,activityCount: " + activityCount);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroyed activities leave the stack; created ones join it in onActivityCreated.
            removeActivity(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }
    };
    /**
     * Starts true, so the app counts as foreground from the first launch.
     */
    private boolean isForeground = true;// 是否在前台
}
