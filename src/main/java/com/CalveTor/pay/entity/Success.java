/*
 * Bean with the same three string fields as Prepare (partner order, product id and type), each
 * read and written by plain accessors with no validation.
 */
package com.CalveTor.pay.entity;

public class Success {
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
