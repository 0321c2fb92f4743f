/*
 * Talks to a recharge server through three GET requests: one looks up unfinished orders, one
 * uploads a new order, and one reports an order as completed. Each request starts from
 * createBaseMap and adds an action and order fields. Its callback parses the body, reports to the
 * caller, and on failure calls a matching retry helper. Each helper raises a per-instance counter
 * and sends the request again until the counter passes 3, then resets it to 1.
 */
package com.CalveTor.pay;

import com.CalveTor.http.HttpCallback;
import com.CalveTor.http.HttpUtils;
import com.CalveTor.log.LogUtils;
import com.CalveTor.pay.entity.Prepare;
import com.CalveTor.pay.entity.ResponseBean;
import com.CalveTor.pay.entity.SelectOrderResponse;
import com.CalveTor.sdk.Setting;
import com.CalveTor.string.StringUtils;

import java.util.HashMap;
import java.util.List;

public abstract class BasePay {

    /**
     * Attempt counter for RePay. It starts at 1, and the first two failures move it to 2 and 3
     * with a retry each. The third failure lifts it to 4, which resets it and stops, so there are
     * three requests at most. A successful reply does not reset it, so after one retried failure a
     * later run gets only one retry.
     */
    private int reRePayNum = 1;
    // 充值中心的重新充值接口
    protected void RePay(CheckPayCallBack checkPayCallBack) {
        HashMap<String, String> baseMap = createBaseMap();
        baseMap.put("a", StringUtils.createUrlTypeString("query"));
        HttpUtils.getInstance().doGet(Setting.ServerUrl, baseMap, new HttpCallback() {
            @Override
            public void success(String results) {
                LogUtils.log("查询订单返回值：" + results);
                // An empty body counts as a failed lookup and is retried. A non-empty body with no
                // pending orders only logs and sends nothing to the callback.
                if (!results.isEmpty()) {
                    SelectOrderResponse selectOrderResponse = SelectOrderResponse.jsonToSelectOrderResponse(results);
                    if (isHaveOrder(selectOrderResponse)) {
                        Replacement(selectOrderResponse.getData().getPrepare(), checkPayCallBack);
                    }else{
                        LogUtils.log("没有未完成订单");
                    }
                }else{
                    checkPayCallBack.checkPayError("查询订单失败");
                    reRePay(checkPayCallBack);
                }
            }

            @Override
            public void error(String msg) {
                checkPayCallBack.checkPayError("查询订单失败，msg:" + msg);
                reRePay(checkPayCallBack);
            }
        });
    }

    private void reRePay(CheckPayCallBack checkPayCallBack) {
        reRePayNum++;
        if (reRePayNum > 3){
            reRePayNum = 1;
            LogUtils.log("重新查询订单，次数：" + reRePayNum);
            return;
        }
        RePay(checkPayCallBack);
    }


    private boolean isHaveOrder(SelectOrderResponse selectOrderResponse) {
        return  (selectOrderResponse.getData().getPrepare().size()) > 0;
    }

    private static void Replacement(List<Prepare> orderInfos, CheckPayCallBack checkPayCallBack) {
        for (Prepare orderInfo:orderInfos){
            // checkPaySuccess fires once for each pending order, with a string built from its
            // product id and partner order number.
            checkPayCallBack.checkPaySuccess(StringUtils.createStr(orderInfo.getProductid(), orderInfo.getPartnerOrder()));
        }
    }

    /**
     * Builds a new map on every call, so each request and each retry sends the current time as
     * timeStamp, along with the fixed m and c fields and Setting.UUID.
     */
    private HashMap<String,String> createBaseMap() {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("m","sdk");
        map.put("c","order");
        map.put("uuid",Setting.UUID);
        map.put("timeStamp",String.valueOf(System.currentTimeMillis()));
        return map;
    }

    /**
     * Attempt counter for uploadOrder. It has the same three-request limit as reRePayNum and is
     * likewise not reset on success.
     */
    private int reUploadOrderNum = 1;
    // 充值中心的上传订单接口
    protected void uploadOrder(String orderNum,String productid,PayCallBack payCallBack) {
        HashMap<String, String> baseMap = createBaseMap();
        baseMap.put("a",StringUtils.createUrlTypeString("upload"));
        baseMap.put("order",orderNum);
        baseMap.put("productid",productid);
        HttpUtils.getInstance().doGet(Setting.ServerUrl, baseMap, new HttpCallback() {
            @Override
            public void success(String results) {
                LogUtils.log("上传订单返回值：" + results);
                if (!results.isEmpty()){
                    ResponseBean responseBean = ResponseBean.jsonToResponseBean(results);
                    // The server reports success with error code 0. Any other code, an empty body
                    // or a transport error calls payCallBack.error and then retries, so one upload
                    // can produce up to three error calls before it gives up.
                    if (isRequestSuccess(responseBean)){
                        payCallBack.success("上传订单完成,订单号：" + orderNum);
                    }else{
                        payCallBack.error("上传订单失败");
                        reUploadOrder(orderNum, productid, payCallBack);
                    }
                }else{
                    payCallBack.error("上传订单失败");
                    reUploadOrder(orderNum, productid, payCallBack);
                }
            }

            @Override
            public void error(String msg) {
                payCallBack.error("上传订单失败，订单号：" + orderNum + ",错误:" + msg);
                reUploadOrder(orderNum, productid, payCallBack);
            }
        });
    }

    private void reUploadOrder(String orderNum, String productid, PayCallBack payCallBack) {
        reUploadOrderNum++;
        if (reUploadOrderNum > 3){
            reUploadOrderNum = 1;
            LogUtils.log("重新上传订单，次数：" + reUploadOrderNum);
            return;
        }
        uploadOrder(orderNum, productid, payCallBack);
    }

    private boolean isRequestSuccess(ResponseBean responseBean) {
        return responseBean.getError() == 0;
    }

    /**
     * Attempt counter for sendOrderSuccess, following the same rules as the other two counters.
     */
    private int reSendOrderSuccessNum = 1;

    protected void sendOrderSuccess(String orderNum,SendOrderSuccessInterface sendOrderSuccessInterface) {
        HashMap<String, String> baseMap = createBaseMap();
        baseMap.put("a",StringUtils.createUrlTypeString("success"));
        baseMap.put("order",orderNum);
        HttpUtils.getInstance().doGet(Setting.ServerUrl, baseMap, new HttpCallback() {
            @Override
            public void success(String results) {
                LogUtils.log("上传订单完成返回值：" + results);
                if (!results.isEmpty()){
                    ResponseBean responseBean = ResponseBean.jsonToResponseBean(results);
                    if (isRequestSuccess(responseBean)){
                        // Reported with the order number. Failures report a fixed message and
                        // retry, up to three requests in total.
                        sendOrderSuccessInterface.SendOrderSuccessSuccess(orderNum);
                    }else{
                        sendOrderSuccessInterface.SendOrderSuccessFail("上传订单完成结果失败");
                        reSendOrderSuccess(orderNum, sendOrderSuccessInterface);
                    }
                }else{
                    sendOrderSuccessInterface.SendOrderSuccessFail("上传订单完成结果失败");
                    reSendOrderSuccess(orderNum, sendOrderSuccessInterface);
                }
            }

            @Override
            public void error(String msg) {
                sendOrderSuccessInterface.SendOrderSuccessFail("上传订单完成结果失败");
                reSendOrderSuccess(orderNum, sendOrderSuccessInterface);
            }
        });
    }

    private void reSendOrderSuccess(String orderNum, SendOrderSuccessInterface sendOrderSuccessInterface) {
        reSendOrderSuccessNum++;
        if (reSendOrderSuccessNum > 3){
            reSendOrderSuccessNum = 1;
            LogUtils.log("重新发送订单完成，次数：" + reSendOrderSuccessNum);
            return;
        }
        sendOrderSuccess(orderNum, sendOrderSuccessInterface);
    }
}
