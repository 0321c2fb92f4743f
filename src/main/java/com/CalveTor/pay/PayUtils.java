/*
 * Public entry point for the recharge calls. Init stores the uuid in the shared Setting, and each
 * other method hands the matching BasePay request to the network I/O executor and returns without
 * waiting for it.
 */
package com.CalveTor.pay;

import com.CalveTor.log.LogUtils;
import com.CalveTor.sdk.Setting;
import com.CalveTor.utils.AppExecutors;

public class PayUtils extends BasePay {

    public void Init(String uuid) {
        Setting.UUID = uuid;
        LogUtils.log("oppo checkpayutils int success");
    }

    public void CheckPay(final CheckPayCallBack checkPayCallBack){
        // Only CheckPay checks that Init has stored a uuid. Without one, it logs and returns
        // without calling the callback.
        if (Setting.UUID.isEmpty()){
            LogUtils.log("oppo checkpayutils not init");
            return;
        }
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // PayUtils.super reaches the inherited BasePay method from inside the anonymous
                // Runnable.
                PayUtils.super.RePay(checkPayCallBack);
            }
        });

    }

    public void UploadOrder(final String orderNum, final String productid, final PayCallBack payCallBack){
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PayUtils.super.uploadOrder(orderNum, productid, payCallBack);
            }
        });

    }

    public void SendOrderSuccess(final String orderNum, final SendOrderSuccessInterface sendOrderSuccessInterface){
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                PayUtils.super.sendOrderSuccess(orderNum, sendOrderSuccessInterface);
            }
        });

    }
}
