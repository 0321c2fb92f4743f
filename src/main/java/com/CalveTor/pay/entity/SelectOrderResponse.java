/*
 * Gson turns the query reply into this object; when the JSON has no data key, getData returns
 * null.
 */
package com.CalveTor.pay.entity;

import com.google.gson.Gson;

/**
 * The order server's answer to a query: the orders in data.
 */
public class SelectOrderResponse {
    private Data data;

    public static SelectOrderResponse jsonToSelectOrderResponse(String json) {
        return new Gson().fromJson(json, SelectOrderResponse.class);
    }

    public Data getData() {
        return data;
    }
}
