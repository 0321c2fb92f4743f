/*
 * Receives each pending order found by the lookup, or a lookup error message.
 */
package com.CalveTor.pay;

public interface CheckPayCallBack {
    void checkPaySuccess(String productid_orderNum);
    void checkPayError(String msg);
}
