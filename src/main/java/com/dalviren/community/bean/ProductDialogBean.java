/*
 * Plain holder that bundles a ProductBean with values chosen against it: a count, a list of
 * current specs, a SKU list, a MallCarBean and several int and boolean flags. It has no logic, so
 * each getter returns exactly what the matching setter stored, and an unset field stays null, 0 or
 * false.
 */
package com.dalviren.community.bean;

import java.util.List;

public class ProductDialogBean {
    private ProductBean data;
    /**
     * Separate from the shopCount inside data, and nothing here keeps the two in step.
     */
    private int shopCount;
    private List<SpecsBean> currentSpecs;
    private List<SKUBean> skuList;
    private int isClickFrom;
    private int mallType;
    private MallCarBean mallCarBean;
    private boolean onOneCar;

    public boolean isOnOneCar() {
        return onOneCar;
    }

    public void setOnOneCar(boolean onOneCar) {
        this.onOneCar = onOneCar;
    }

    public MallCarBean getMallCarBean() {
        return mallCarBean;
    }

    public void setMallCarBean(MallCarBean mallCarBean) {
        this.mallCarBean = mallCarBean;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public ProductBean getData() {
        return data;
    }

    public void setData(ProductBean data) {
        this.data = data;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public List<SpecsBean> getCurrentSpecs() {
        return currentSpecs;
    }

    public void setCurrentSpecs(List<SpecsBean> currentSpecs) {
        this.currentSpecs = currentSpecs;
    }

    public List<SKUBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SKUBean> skuList) {
        this.skuList = skuList;
    }

    public int getIsClickFrom() {
        return isClickFrom;
    }

    public void setIsClickFrom(int isClickFrom) {
        this.isClickFrom = isClickFrom;
    }
}
