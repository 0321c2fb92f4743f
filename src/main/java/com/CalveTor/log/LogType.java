/*
 * Log levels that LogUtils maps onto android.util.Log calls.
 */
package com.CalveTor.log;

public enum LogType {
    E, I, V, D, W
}
