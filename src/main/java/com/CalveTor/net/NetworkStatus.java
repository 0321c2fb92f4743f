/*
 * The three connectivity states a listener can be told about.
 */
package com.CalveTor.net;

public enum NetworkStatus {

    /**
     * 表示网络为空
     */
    NETWORK_NONE,
    /**
     * 表示移动网络
     */
    NETWORK_MOBILE,
    /**
     * 表示无线网络
     */
    NETWORK_WIFI
}
