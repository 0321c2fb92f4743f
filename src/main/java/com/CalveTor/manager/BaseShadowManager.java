/*
 * A base for the payment side: one-time identity verification, order creation and upload,
 * payment-status checks and order-state updates. pay runs the steps in order: it finds the
 * product, converts the price to fen and checks the anti-addiction limit. It then records the
 * order locally, uploads it, and only on upload success hands off to the subclass's payImpI.
 * isCanPAY lets only one purchase run at a time. Every failure path here resets it, but after a
 * successful upload it stays false until a subclass calls setCanPay. init must run first to supply
 * the activity and register for network changes.
 */
package com.CalveTor.manager;

import android.app.Activity;

import com.CalveTor.database.OrderUtils;
import com.CalveTor.database.PayRecordState;
import com.CalveTor.log.LogUtils;
import com.CalveTor.net.NetUtils;
import com.CalveTor.net.NetworkStatus;
import com.CalveTor.net.OnNetWorkChangedListener;
import com.CalveTor.pay.CheckPayCallBack;
import com.CalveTor.pay.PayCallBack;
import com.CalveTor.pay.SendOrderSuccessInterface;
import com.CalveTor.sdk.SDKUtils;
import com.CalveTor.string.StringUtils;
import com.CalveTor.utils.ToastUtils;
import com.CalveTor.verified.VerifiedUserState;
import com.CalveTor.verified.VerifiedUserUtils;

public abstract class BaseShadowManager implements OnNetWorkChangedListener {
    protected Activity activity;
    /**
     * isFirstVerified limits verification to one run and isCanCheckPay limits payment checks to
     * one result; both stay false once cleared and nothing here resets them.
     */
    private boolean isFirstVerified = true, isCanPAY = true, isCanCheckPay = true;

    /**
     * 实名认证，只执行一次
     */
    protected void verifiedInfo(VerifiedUserState verifiedUserState) {
        if (isFirstVerified) {
            SDKUtils.getVerifiedUtils().verified(activity, verifiedUserState);
            isFirstVerified = false;
        }
    }

    /**
     * 实名认证，只执行一次
     */
    protected void verifiedInfo() {
        if (isFirstVerified) {
            // With no argument, verification runs with the UnderAgeAndGreater16 state.
            SDKUtils.getVerifiedUtils().verified(activity, VerifiedUserState.UnderAgeAndGreater16);
            isFirstVerified = false;
        }
    }

    /**
     * 生成订单并上传到服务器，成功后发起支付
     *
     * @param productId
     */
    protected void pay(final String productId, BasePayInfoUtils basePayInfoUtils) {
        if (!isCanPAY) {
            LogUtils.log("已有正在等待支付的订单");
            ToastUtils.show("已有正在等待支付的订单");
            return;
        }
        // Set before any lookup, so a second tap while this purchase is in progress is turned away
        // with a toast.
        isCanPAY = false;
        final int index = basePayInfoUtils.getIndex(productId);
        // 999 is the not-found value returned by BasePayInfoUtils.getIndex.
        if (index == 999) {
            LogUtils.log("未匹配到对应的商品id");
            setCanPay();
            return;
        }
        final String productName = basePayInfoUtils.getproductName(index);
        // The price in fen, as the anti-addiction caps and the month total count it: 6.99 becomes 699.
        final int amount = (int) Math.round(basePayInfoUtils.getamount(index) * 100);

        if (VerifiedUserUtils.getInstance().isCanPay(amount)) {
            // The order number is the product id followed by the current millisecond time, for
            // example "coin" with 12345 gives "coin12345".
            final String orderNum = productId + System.currentTimeMillis();
            // The local record is written before the upload, so it exists even if the upload then
            // fails.
            OrderUtils.AddOrder(orderNum, productId, productName, amount);
            SDKUtils.getPayUtils().UploadOrder(orderNum, productId, new PayCallBack() {
                @Override
                public void success(String s) {
                    // Payment begins only after the server has accepted the order; payImpI
                    // receives the same order number.
                    payImpI(productId, orderNum);
                }

                @Override
                public void error(String message) {
                    LogUtils.log("上传支付信息失败");
                    setCanPay();
                }
            });
        } else {
            LogUtils.log("防沉迷限制，不能购买");
            setCanPay();
        }
    }

    protected void setCanPay() {
        isCanPAY = true;
    }

    /**
     * 对发起支付的具体实现，在上传订单成功后调用。
     *
     * @param productId
     * @param orderNumAndOrderId
     */
    protected abstract void payImpI(String productId, String orderNumAndOrderId);

    protected void init(Activity activity) {
        this.activity = activity;
        NetUtils.Register(this);
    }

    /**
     * 支付成功的订单应当调用此方法，通知服务端订单已完成。
     *
     * @param orderNumAndOrderId
     */
    protected void delOrderId(final String orderNumAndOrderId) {
        // The combined order string is reduced to its order number through StringUtils before it
        // is reported to the server.
        String orderNum = StringUtils.getOrderNum(orderNumAndOrderId);
        SDKUtils.getPayUtils().SendOrderSuccess(orderNum, new SendOrderSuccessInterface() {
            @Override
            public void SendOrderSuccessFail(String message) {
                sendOrderSuccessFail();
            }

            @Override
            public void SendOrderSuccessSuccess(String s) {
                // Marks the order paid, using the id the server returns; payFail marks it failed.
                OrderUtils.UpdateOrder(s, PayRecordState.PaySuccess);
            }
        });
    }

    /**
     * 支付失败的订单应当调用此方法
     *
     * @param orderNum
     */
    protected void payFail(String orderNum) {
        // Takes the order number directly and records it as failed.
        OrderUtils.UpdateOrder(orderNum, PayRecordState.PayFail);
    }

    @Override
    public void onNetWorkChanged(NetworkStatus currNetStatus) {
        netWorkChanged(currNetStatus);
    }

    /**
     * 网络发生变化
     *
     * @param netStatus
     */
    protected abstract void netWorkChanged(NetworkStatus netStatus);

    /**
     * 查询支付状态，只在首次回调前有效。
     */
    protected void checkPay() {
        if (isCanCheckPay) {
            // The flag is cleared only inside the callbacks, so a second call made before the
            // first reply starts another query.
            SDKUtils.getPayUtils().CheckPay(new CheckPayCallBack() {
                @Override
                public void checkPaySuccess(String str) {
                    // paySuccess runs before the flag is cleared, so it sees isCanCheckPay still
                    // true.
                    paySuccess(str);
                    isCanCheckPay = false;
                }

                @Override
                public void checkPayError(String message) {
                    checkpayFail(message);
                    isCanCheckPay = false;
                }
            });
        }
    }

    /**
     * 查询支付成功的回调
     */
    protected abstract void paySuccess(String orderNumAndOrderId);

    /**
     * 查询支付失败的回调
     */
    protected abstract void checkpayFail(String message);

    /**
     * 向服务端发送订单id 时候失败的回调
     */
    protected abstract void sendOrderSuccessFail();
}
