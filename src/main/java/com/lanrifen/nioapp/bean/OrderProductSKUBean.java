/*
 * Describes one product line of an order and can travel between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel move the same fields in the same order, so
 * the two must be edited together. Beyond plain access, two getters derive values: getSpecsList
 * lazily parses the specs JSON string into SpecsBean objects and caches them, and
 * getProductShippingFee rescales the stored fee text. getProductSkuCount and setProductSkuCount
 * read and write shopCount under a different name.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OrderProductSKUBean implements Parcelable {
    public String orderItemId; //	STRING	订单商品ID

    public String itemId; //	STRING	商品ID

    public String imgUrl; //	STRING	商品图片地址

    public String productName; //	STRING	商品名称

    public String productSkuSpecs; //	STRING	SKU规格

    public String productShippingFee; //	STRING	Shipping Fee

    public int shopCount; //	NUMBER	购买数量

    public int shopScore; //	NUMBER	购买积分

    public int totalScore; //	NUMBER	积分总数


    public int activityType; // 活动类型
    /**
     * Nested Parcelable that may be null, since writeParcelable and readParcelable both accept a
     * null value.
     */
    public DiscountBean discountData;


    public int shippingRecordStatus;
    public int orderShippingStatus; //	配送状态

    public int productSkuId; // skuid

    public int ugcId; // postId

    public int evaluateType;

    /**
     * Filled either from the Parcel or on the first call of getSpecsList; once non-null it is
     * never rebuilt from productSkuSpecs.
     */
    public List<SpecsBean> specsList; // 规格

    public String productId; //	STRING	spuid

    public double totalPrice; // 实付金额

    public double shopPrice; // 商品价格

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so a swapped or missing read shifts every later value. productShippingFee comes after
     * totalScore here, not in declaration order.
     */
    public OrderProductSKUBean(Parcel in) {
        orderItemId = in.readString();
        itemId = in.readString();
        imgUrl = in.readString();
        productName = in.readString();
        productSkuSpecs = in.readString();
        shopCount = in.readInt();
        shopScore = in.readInt();
        totalScore = in.readInt();
        productShippingFee = in.readString();
        // createTypedArrayList returns null when the writer stored a null list, so specsList can
        // come back null.
        specsList = in.createTypedArrayList(SpecsBean.CREATOR);
        shippingRecordStatus = in.readInt();
        orderShippingStatus = in.readInt();
        productId = in.readString();
        productSkuId = in.readInt();
        evaluateType = in.readInt();
        ugcId = in.readInt();

        totalPrice = in.readDouble();
        shopPrice = in.readDouble();
        activityType = in.readInt();
        // The class loader lets readParcelable resolve the class name that writeParcelable stored.
        discountData = in.readParcelable(DiscountBean.class.getClassLoader());
    }

    /**
     * Leaves every field at its default, for building the bean through setters.
     */
    public OrderProductSKUBean() {}

    public static final Creator<OrderProductSKUBean> CREATOR = new Creator<OrderProductSKUBean>() {
        @Override
        public OrderProductSKUBean createFromParcel(Parcel in) {
            return new OrderProductSKUBean(in);
        }

        @Override
        public OrderProductSKUBean[] newArray(int size) {
            return new OrderProductSKUBean[size];
        }
    };

    public int getActivityType() {
        return activityType;
    }

    public DiscountBean getDiscountData() {
        return discountData;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public int getOrderShippingStatus() {
        return orderShippingStatus;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Parses the stored text as a double and returns ten times it as a string, e.g. "1.5" gives
     * "15.0". If parsing throws, as for null or "abc", the catch swallows it and the raw field is
     * returned unchanged.
     */
    public String getProductShippingFee() {
        String result = productShippingFee;
        try {
            double lg = Double.valueOf(productShippingFee);
            result =  String.valueOf(lg * 10);
        } catch(Exception e) {

        }

        return result;
    }

    public int getProductSkuCount() {
        return shopCount;
    }

    public int getProductSkuId() {
        return productSkuId;
    }

    public String getProductSkuSpecs() {
        return productSkuSpecs;
    }

    public int getShippingRecordStatus() {
        return shippingRecordStatus;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public int getShopScore() {
        return shopScore;
    }

    public List<SpecsBean> getSpecsList() {
        // Parses only while specsList is still null and productSkuSpecs is non-empty, so a later
        // setProductSkuSpecs does not refresh the cached list. The JSON must be an array of
        // SpecsBean objects; malformed text makes Gson throw out of this getter.
        if (!TextUtils.isEmpty(productSkuSpecs) && specsList == null)
            specsList = new Gson().fromJson(productSkuSpecs, new TypeToken<ArrayList<SpecsBean>>(){}.getType());
        return specsList;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getUgcId() {
        return ugcId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setDiscountData(DiscountBean discountData) {
        this.discountData = discountData;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setOrderShippingStatus(int orderShippingStatus) {
        this.orderShippingStatus = orderShippingStatus;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductShippingFee(String productShippingFee) {
        this.productShippingFee = productShippingFee;
    }

    public void setProductSkuCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }

    public void setProductSkuSpecs(String productSkuSpecs) {
        this.productSkuSpecs = productSkuSpecs;
    }

    public void setShippingRecordStatus(int shippingRecordStatus) {
        this.shippingRecordStatus = shippingRecordStatus;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setShopScore(int shopScore) {
        this.shopScore = shopScore;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUgcId(int ugcId) {
        this.ugcId = ugcId;
    }

    @Override
    public int describeContents() {
        // 0 means the written content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor field by field; adding a field means adding
        // it at the same position in both.
        dest.writeString(orderItemId);
        dest.writeString(itemId);
        dest.writeString(imgUrl);
        dest.writeString(productName);
        dest.writeString(productSkuSpecs);
        dest.writeInt(shopCount);
        dest.writeInt(shopScore);
        dest.writeInt(totalScore);
        dest.writeString(productShippingFee);
        dest.writeTypedList(specsList);
        dest.writeInt(shippingRecordStatus);
        dest.writeInt(orderShippingStatus);
        dest.writeString(productId);
        dest.writeInt(productSkuId);
        dest.writeInt(evaluateType);
        dest.writeInt(ugcId);

        dest.writeDouble(totalPrice);
        dest.writeDouble(shopPrice);
        dest.writeInt(activityType);
        // Passes flags on to the nested object's own writeToParcel.
        dest.writeParcelable(discountData, flags);
    }

}
