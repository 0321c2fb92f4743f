/*
 * Bean that pairs a Prepare list with a Success list; both are set from outside and read through
 * getters that tolerate null.
 */
package com.CalveTor.pay.entity;

import java.util.ArrayList;
import java.util.List;

public class Data {
    private List<Prepare> prepare;
    private List<Success> success;

    public void setPrepare(List<Prepare> prepare) {
        this.prepare = prepare;
    }

    public List<Prepare> getPrepare() {
        // When the field is null, each call returns a new empty list, so anything added to that
        // list is not kept in the field.
        if (prepare == null) return new ArrayList<Prepare>();
        return prepare;
    }

    public void setSuccess(List<Success> success) {
        this.success = success;
    }

    public List<Success> getSuccess() {
        if (success == null) return new ArrayList<Success>();
        return success;
    }

}
