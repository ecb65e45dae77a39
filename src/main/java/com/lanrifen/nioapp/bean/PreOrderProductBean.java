/*
 * Holds one SKU id with a count as plain public ints, both 0 until set, with getters and setters.
 */
package com.lanrifen.nioapp.bean;

public class PreOrderProductBean {
    public int productSkuCount;
    public int productSkuId;

    public int getProductSkuCount() {
        return productSkuCount;
    }

    public int getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuCount(int productSkuCount) {
        this.productSkuCount = productSkuCount;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }
}
