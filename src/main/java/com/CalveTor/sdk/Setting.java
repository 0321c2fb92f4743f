/*
 * Global mutable statics: the UUID filled during pay setup, the server URL, the channel chosen at
 * init, and the verified-user state, which defaults to Adult.
 */
package com.CalveTor.sdk;

import com.CalveTor.verified.VerifiedUserState;

public class Setting {

    /**
     * 用户 User Unique ID
     */
    public static String UUID = "";

    /**
     * 充值中心（订单服务器）地址，每次请求时读取
     */
    public static String ServerUrl = "https://www.sdk-server.example/index.php";

    /**
     * 当前渠道类型
     */
    public static SDKManufacturerType curSDKManufacturerType;

    /**
     * 当前用户的实名认证状态
     */
    public static VerifiedUserState curVerifiedUserState = VerifiedUserState.Adult;

}
