package com.dalviren.community.bean;

import java.util.List;

/**
 * One row of the shopping cart. status is the row type (effective or not); the local* fields hold
 * a choice made in the SKU dialog until it is saved, and localChange marks that it differs.
 */
public class ShopCarBean {
    private int cartId;
    private int productId;
    private int productSkuId;
    private String productName;
    private String imgUrl;
    private int productCount;
    private int shopCount;
    private int spuCount;
    private int scorePrice;
    private double shopPrice;
    private double minAmount;
    private double actualPrice;
    private int actualScore;
    private int activityType;
    private int status;
    private String priceBreakTitle;
    private List<SpecsBean> specs;
    private List<ProductActivityEvent> events;
    private DiscountBean discountData;
    private boolean selectStatus;
    private boolean editCheck;
    private ProductBean productBean;
    private List<SKUBean> skuList;
    private boolean localChange;
    private int localProductSkuId;
    private int localShopCount;
    private int localProductCount;
    private int localScorePrice;
    private double localShopPrice;
    private String localImgUrl;
    private List<SpecsBean> localSpecs;

    public int getCartId() { return cartId; }
    public int getProductId() { return productId; }
    public int getProductSkuId() { return productSkuId; }
    public void setProductSkuId(int productSkuId) { this.productSkuId = productSkuId; }
    public String getProductName() { return productName; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public int getProductCount() { return productCount; }
    public void setProductCount(int productCount) { this.productCount = productCount; }
    public int getShopCount() { return shopCount; }
    public void setShopCount(int shopCount) { this.shopCount = shopCount; }
    public int getSpuCount() { return spuCount; }
    public int getScorePrice() { return scorePrice; }
    public void setScorePrice(int scorePrice) { this.scorePrice = scorePrice; }
    public double getShopPrice() { return shopPrice; }
    public void setShopPrice(double shopPrice) { this.shopPrice = shopPrice; }
    public double getMinAmount() { return minAmount; }
    public double getActualPrice() { return actualPrice; }
    public int getActualScore() { return actualScore; }
    public int getActivityType() { return activityType; }
    public int getStatus() { return status; }
    public String getPriceBreakTitle() { return priceBreakTitle; }
    public List<SpecsBean> getSpecs() { return specs; }
    public void setSpecs(List<SpecsBean> specs) { this.specs = specs; }
    public List<ProductActivityEvent> getEvents() { return events; }
    public DiscountBean getDiscountData() { return discountData; }
    public boolean isSelected() { return selectStatus; }
    public void setSelectStatus(boolean selectStatus) { this.selectStatus = selectStatus; }
    public boolean isEditCheck() { return editCheck; }
    public void setEditCheck(boolean editCheck) { this.editCheck = editCheck; }
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }
    public List<SKUBean> getSkuList() { return skuList; }
    public void setSkuList(List<SKUBean> skuList) { this.skuList = skuList; }
    public boolean isLocalChange() { return localChange; }
    public void setLocalChange(boolean localChange) { this.localChange = localChange; }
    public int getLocalProductSkuId() { return localProductSkuId; }
    public void setLocalProductSkuId(Integer localProductSkuId) { this.localProductSkuId = localProductSkuId == null ? 0 : localProductSkuId; }
    public int getLocalShopCount() { return localShopCount; }
    public void setLocalShopCount(int localShopCount) { this.localShopCount = localShopCount; }
    public int getLocalProductCount() { return localProductCount; }
    public void setLocalProductCount(int localProductCount) { this.localProductCount = localProductCount; }
    public int getLocalScorePrice() { return localScorePrice; }
    public void setLocalScorePrice(int localScorePrice) { this.localScorePrice = localScorePrice; }
    public double getLocalShopPrice() { return localShopPrice; }
    public void setLocalShopPrice(double localShopPrice) { this.localShopPrice = localShopPrice; }
    public String getLocalImgUrl() { return localImgUrl; }
    public void setLocalImgUrl(String localImgUrl) { this.localImgUrl = localImgUrl; }
    public List<SpecsBean> getLocalSpecs() { return localSpecs; }
    public void setLocalSpecs(List<SpecsBean> localSpecs) { this.localSpecs = localSpecs; }

    /** The chosen options of specs, one after another, for comparing two choices. */
    public String getSpecsString() { return join(specs); }

    public String getLocalSpecsString() { return join(localSpecs); }

    private static String join(List<SpecsBean> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (SpecsBean s : list) {
                if (s != null && s.getSpecsOptionAttr() != null) sb.append(s.getSpecsOptionAttr()).append(' ');
            }
        }
        return sb.toString().trim();
    }
}
