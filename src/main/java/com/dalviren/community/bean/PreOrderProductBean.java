/*
 * Pairs a product SKU id with a quantity for one entry of a pre-order request; both are plain ints
 * with no range checks, so zero or negative counts are stored as given.
 */
package com.dalviren.community.bean;

public class PreOrderProductBean {

    private int productSkuId;
    private int productSkuCount;

    public int getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }

    public int getProductSkuCount() {
        return productSkuCount;
    }

    public void setProductSkuCount(int productSkuCount) {
        this.productSkuCount = productSkuCount;
    }
}
