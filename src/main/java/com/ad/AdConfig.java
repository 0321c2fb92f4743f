/*
 * Ad placement IDs passed to each ad helper's SDK object, and the app ID used by both SDK init
 * calls.
 */
package com.ad;

public class AdConfig {
    public static final String SPLASH_POS_ID = "14568"; // 开屏广告位ID
    public static final String INSERT_POS_ID = "14569"; // 插屏广告位ID
    public static final String BANNER_POS_ID = "14570"; // banner 广告位ID
    public static final String VIDEO_POS_ID = "14571"; // 视频广告位ID
    public static final String NATIVE_POS_ID = "3378";

    public static final String appId = "YOUR_APP_ID";
}
