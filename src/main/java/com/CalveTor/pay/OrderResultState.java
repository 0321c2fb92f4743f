package com.CalveTor.pay;

public enum OrderResultState {
    normalPay,//普通支付
    unusualPay//异常支付（无结果）
}
