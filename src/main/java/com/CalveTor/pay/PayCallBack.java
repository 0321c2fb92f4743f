/*
 * Reports an order upload's outcome; error may fire on each failed attempt.
 */
package com.CalveTor.pay;

public interface PayCallBack {
    void success(String msg);
    void error(String msg);
}
