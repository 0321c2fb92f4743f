/*
 * Gson fills the one int field from the reply JSON; when the reply has no error key, error keeps
 * its default 0.
 */
package com.CalveTor.pay.entity;

import com.google.gson.Gson;

/**
 * The order server's plain answer: error 0 means accepted.
 */
public class ResponseBean {
    private int error;

    public static ResponseBean jsonToResponseBean(String json) {
        return new Gson().fromJson(json, ResponseBean.class);
    }

    public int getError() {
        return error;
    }
}
