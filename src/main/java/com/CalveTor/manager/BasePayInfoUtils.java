/*
 * The product catalogue a payment manager reads: parallel id, name and amount lists, plus
 * index-based lookups.
 */
package com.CalveTor.manager;

public abstract class BasePayInfoUtils {
    /**
     * 返回所有的商品id
     *
     * @return
     */
    public abstract String[] getproductIds();

    /**
     * 返回所有的商品名称（用于上传到交易系统）
     *
     * @return
     */
    public abstract String[] getProductNames();
    /**
     * 返回所有的商品金额（用于上传到交易系统,可以为小数）
     *
     * @return
     */
    public abstract double[] getamountsForDouble();

    /**
     * 根据商品id，取到列表中对应的下标
     *
     * @param productId
     * @return 对应下标，未找到时返回999
     */
    protected int getIndex(String productId, String... productIds) {
        // A linear scan that returns the first matching position, so with duplicate ids only the
        // earliest counts.
        for (int i = 0; i < productIds.length; i++) {
            if (productId.equals(productIds[i])) {
                return i;
            }
        }
        // 999 is the not-found sentinel; BaseShadowManager.pay checks for this exact value, so the
        // two must stay in step.
        return 999;
    }

    public abstract int getIndex(String productId);

    public abstract String getproductName(int index);

    public abstract String getproductDesc(int index);

    public abstract String getproductId(int index);

    public abstract double getamount(int index);
}
