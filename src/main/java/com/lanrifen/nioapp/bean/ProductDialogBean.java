/*
 * Groups a ProductBean with a list of SKUBean entries, a currentSpecs list of SpecsBean entries, a
 * stock count and two int codes, isClickFrom and mallType. All fields are public and mutable, and
 * the setters keep the list references they are given.
 */
package com.lanrifen.nioapp.bean;

import java.util.List;

public class ProductDialogBean {
    public List<SpecsBean> currentSpecs;
    public ProductBean data;
    public int isClickFrom;
    public int mallType;
    /**
     * Kept apart from data.shopCount; nothing here keeps the two values in sync.
     */
    public int shopCount;
    public List<SKUBean> skuList;

    public List<SpecsBean> getCurrentSpecs() {
        return currentSpecs;
    }

    public ProductBean getData() {
        return data;
    }

    public int getIsClickFrom() {
        return isClickFrom;
    }

    public int getMallType() {
        return mallType;
    }

    public int getShopCount() {
        return shopCount;
    }

    public List<SKUBean> getSkuList() {
        return skuList;
    }

    public void setCurrentSpecs(List<SpecsBean> currentSpecs) {
        this.currentSpecs = currentSpecs;
    }

    public void setData(ProductBean data) {
        this.data = data;
    }

    public void setIsClickFrom(int isClickFrom) {
        this.isClickFrom = isClickFrom;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public void setSkuList(List<SKUBean> skuList) {
        this.skuList = skuList;
    }
}
