package com.dalviren.community.bean;

/** A change of one cart row to send: its count and its SKU. */
public class UpdateShopCarBean {
    private int cartId;
    private int shopCount;
    private int productSkuId;

    public int getCartId() { return cartId; }
    public void setCartId(int cartId) { this.cartId = cartId; }
    public int getShopCount() { return shopCount; }
    public void setShopCount(int shopCount) { this.shopCount = shopCount; }
    public int getProductSkuId() { return productSkuId; }
    public void setProductSkuId(int productSkuId) { this.productSkuId = productSkuId; }
}
