/*
 * Signals an upload's success or failure without passing any details.
 */
package com.CalveTor.pay;

public interface UploadOrderInterface {
    void UploadOrderSuccess();
    void UploadOrderFail();
}
