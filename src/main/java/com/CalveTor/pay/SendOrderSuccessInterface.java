/*
 * Reports whether the server accepted an order's completion notice.
 */
package com.CalveTor.pay;

public interface SendOrderSuccessInterface {
    void SendOrderSuccessSuccess(String orderNum);
    void SendOrderSuccessFail(String msg);
}
