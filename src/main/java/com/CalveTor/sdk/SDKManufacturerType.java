/*
 * Channels passed to SDKUtils.Init and stored in Setting.curSDKManufacturerType.
 */
package com.CalveTor.sdk;

public enum SDKManufacturerType {
    HW,
    XM,
    VIVO,
    OPPO,
    JIUYOU,
    LENOVO,
    MEIZU,
    JINLI,
    S4399
}
