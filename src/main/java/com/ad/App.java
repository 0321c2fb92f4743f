/*
 * Application hooks for the base app class: init turns on long toasts and error-level logcat
 * output for the helper library, and the stop, start and error-exit hooks do nothing.
 */
package com.ad;

import android.widget.Toast;

import com.CalveTor.log.LogType;
import com.CalveTor.log.LogUtils;
import com.CalveTor.manager.BaseApp;
import com.CalveTor.utils.ToastUtils;

public class App extends BaseApp {
    @Override
    protected void init() {
        // 如果想要吐司打印
        ToastUtils.OpenToast(Toast.LENGTH_LONG,true);
        // 如果调试时想要log打印
        LogUtils.OpenLogCat(LogType.E,true);
    }

    @Override
    protected void appStop() {
    }

    @Override
    protected void appStart() {
        // 程序启动
    }

    @Override
    protected void AppErrorExit() {
        // 程序错误退出
    }
}
