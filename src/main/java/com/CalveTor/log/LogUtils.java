/*
 * A static logger that writes every message under one tag at the level chosen by OpenLogCat.
 * Output is off until OpenLogCat enables it; the default level is verbose.
 */
package com.CalveTor.log;

import android.util.Log;

public class LogUtils {
    private final static String LogCat = "SDKUtils";
    private static LogType logType = LogType.V;
    private static boolean isShowLog = false;

    public static void log(String meString) {
        if (isShowLog) {//打印到控制台
            // Empty messages are dropped even when logging is on.
            if (meString.equals("")) {
                return;
            }
            if (logType == LogType.D) {
                Log.d(LogCat, meString);
            } else if (logType == LogType.E) {
                Log.e(LogCat, meString);
            } else if (logType == LogType.I) {
                Log.i(LogCat, meString);
            } else if (logType == LogType.V) {
                Log.v(LogCat, meString);
            } else if (logType == LogType.W) {
                Log.w(LogCat, meString);
            }
        }
    }

    /**
     * Sets the level and the on/off switch together; both apply to every later log call.
     */
    public static void OpenLogCat(LogType logType, boolean isShowLog) {
        LogUtils.logType = logType;
        LogUtils.isShowLog = isShowLog;
    }
}
