/*
 * Selects which API SDKUtils.Init sets up: Pay or Advertisement.
 */
package com.CalveTor.sdk;

public enum SDKType {
    Advertisement,
    Pay
}
