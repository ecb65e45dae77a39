/*
 * Holds one SKUBean record: ids, a shop count, a name, a spec list, an image, two prices, an
 * activity type and optional discount data. Instances come from the no-argument constructor plus
 * setters, from a ProductBean, from a Parcel or from clone. Parceling writes and reads the ten
 * fields in one fixed order, with specsList as a typed list of SpecsBean and discountData as a
 * nested Parcelable.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Cloneable is what lets super.clone in clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class SKUBean implements Parcelable, Cloneable {

    public String id;
    public String productId;
    public int shopCount;
    public String productName;
    public List<SpecsBean> specsList;
    public String shopImg;
    /**
     * scorePrice is an int while shopPrice is a double; each is parceled with its own writeInt or
     * writeDouble, so changing a type means changing both the write and the matching read.
     */
    public int scorePrice;
    public double shopPrice;
    public  int activityType;

    public DiscountBean discountData;


    public SKUBean() {
    }

    /**
     * super.clone copies field values, so the copy shares the same specsList and discountData
     * objects with the original. Changing the list contents or the discount through one instance
     * shows in the other, while assigning a new value to a field of one does not.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();//浅复制
        return clone;
    }

    public int getActivityType() {
        return activityType;
    }

    public DiscountBean getDiscountData() {
        return discountData;
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getScorePrice() {
        return scorePrice;
    }

    public int getShopCount() {
        return shopCount;
    }

    public String getShopImg() {
        return shopImg;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public List<SpecsBean> getSpecsList() {
        return specsList;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setDiscountData(DiscountBean discountData) {
        this.discountData = discountData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setScorePrice(int scorePrice) {
        this.scorePrice = scorePrice;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setSpecsList(List<SpecsBean> specsList) {
        this.specsList = specsList;
    }

    /**
     * Writes id, productId, shopCount, productName, specsList, shopImg, scorePrice, shopPrice,
     * activityType and discountData; the Parcel constructor reads them back in exactly this
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.productId);
        dest.writeInt(this.shopCount);
        dest.writeString(this.productName);
        dest.writeTypedList(this.specsList);
        dest.writeString(this.shopImg);
        dest.writeInt(this.scorePrice);
        dest.writeDouble(this.shopPrice);
        dest.writeInt(this.activityType);
        dest.writeParcelable(this.discountData, flags);
    }

    /**
     * Reads in the same order as writeToParcel; a mismatch in any position would shift every later
     * read and corrupt the remaining fields.
     */
    public SKUBean(Parcel in) {
        this.id = in.readString();
        this.productId = in.readString();
        this.shopCount = in.readInt();
        this.productName = in.readString();
        // createTypedArrayList mirrors writeTypedList above and rebuilds each element through
        // SpecsBean.CREATOR.
        this.specsList = in.createTypedArrayList(SpecsBean.CREATOR);
        this.shopImg = in.readString();
        this.scorePrice = in.readInt();
        this.shopPrice = in.readDouble();
        this.activityType = in.readInt();
        // The class loader lets the Parcel find DiscountBean when it rebuilds the nested object
        // from its stored class name.
        this.discountData = in.readParcelable(DiscountBean.class.getClassLoader());
    }

    /**
     * Copies only product id, SKU id, spec list and shop count from the ProductBean; name, image,
     * prices, activity type and discount stay null or zero until set. A null productBean throws
     * NullPointerException at the first getter call.
     */
    public SKUBean(ProductBean productBean){
        this.productId = productBean.getProductId();
        this.id = productBean.getProductSkuId();
        this.specsList = productBean.getSpecsList();
        this.shopCount = productBean.getShopCount();
    }

    /**
     * Parcelable requires this static CREATOR; it delegates to the Parcel constructor and supplies
     * typed arrays through newArray.
     */
    public static final Creator<SKUBean> CREATOR = new Creator<SKUBean>() {
        @Override
        public SKUBean createFromParcel(Parcel source) {
            return new SKUBean(source);
        }

        @Override
        public SKUBean[] newArray(int size) {
            return new SKUBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
