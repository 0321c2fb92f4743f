/*
 * Plain bean with three string fields (partner order, product id and type), each with a getter and
 * a setter; there are no checks, so any field may stay null.
 */
package com.CalveTor.pay.entity;

public class Prepare {
    private String partnerOrder;
    private String productid;
    private String type;

    public void setPartnerOrder(String partnerOrder) {
        this.partnerOrder = partnerOrder;
    }

    public String getPartnerOrder() {
        return partnerOrder;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductid() {
        return productid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
