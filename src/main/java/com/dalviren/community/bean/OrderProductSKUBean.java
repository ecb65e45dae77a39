/*
 * Holds one product line of an order (ids, display data, spec JSON, stock count, points, shipping
 * fee, prices, status codes, activity and discount data) and carries it between Android components
 * as a Parcelable. Most members are plain getters and setters over these fields. Two getters
 * derive values: the shipping fee is scaled on read, and the spec list is parsed lazily from the
 * spec JSON string and then cached. writeToParcel, readFromParcel and the Parcel constructor all
 * walk one fixed field order, so the three must change together.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderProductSKUBean implements Parcelable {

    /**订单商品项表的id*/
    private String orderItemId;
    /**商城商品表的产品id*/
    private String itemId;

    /**商品图片地址*/
    private String imgUrl;

    /**产品名称*/
    private String productName;

    /**规格*/
    private String productSkuSpecs;

    /**产品库存*/
    private int shopCount;

    /**可能获得的积分*/
    private int shopScore;
    /**评价可能获得的总积分*/
    private int totalScore;

    /**运费*/
    private String productShippingFee;

    /**物流记录待解决*/
    private int orderShippingStatus;

    /**物流状态 订单状态，0未付款，1已付款，2已完成，3待评论，4已退货，5已退款，6售后中，7退货成功，8已退款。*/
    private int shippingRecordStatus;
    /**商品ID*/
    private String productId;
    /**产品规格id*/
    private int productSkuId;


    private double shopPrice;
    private double totalPrice;


    //START
    /**商品描述*/
    private String productExplain;

    /**
     * Sent with writeTypedList and rebuilt through ProductActivityEvent.CREATOR, so
     * ProductActivityEvent must be Parcelable; a null list comes back null and an empty list comes
     * back empty.
     */
    private List<ProductActivityEvent> events;
    /**1:限时高价，2:F码*/
    private int activityType;
    /**
     * Written with writeParcelable and read back with the thread's context class loader, which
     * must be able to load the concrete class that was written.
     */
    private DiscountBean discountData;
    //分享链接对应的实际价格
    private double actualPrice;
    //分享链接对应的实际可获得积分
    private int actualScore;
    //END

    public String getProductExplain() {
        return productExplain;
    }

    public void setProductExplain(String productExplain) {
        this.productExplain = productExplain;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getOrderShippingStatus() {
        return orderShippingStatus;
    }

    public void setOrderShippingStatus(int orderShippingStatus) {
        this.orderShippingStatus = orderShippingStatus;
    }


    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public int getUgcId() {
        return ugcId;
    }

    public void setUgcId(int ugcId) {
        this.ugcId = ugcId;
    }

    /**0-商品评论 1-无评论标签 2-部分评论标签 3-全部评论标签*/
    private int evaluateType;
    /**UGC的id, 如果根据evaluateType的显示不同标签的，其值为0才显示对应标签，其它时候不显示*/
    private int ugcId;

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSkuSpecs() {
        return productSkuSpecs;
    }

    public void setProductSkuSpecs(String productSkuSpecs) {
        this.productSkuSpecs = productSkuSpecs;
    }


    /**
     * Same value as getShopCount: both read shopCount, and setProductSkuCount and setShopCount
     * both write it, so either pair changes the same number.
     */
    public int getProductSkuCount() {
        return shopCount;
    }

    public void setProductSkuCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public int getShopScore() {
        return shopScore;
    }

    public void setShopScore(int shopScore) {
        this.shopScore = shopScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Returns the stored fee times 10 as a double string, for example "1.5" gives "15.0" and "2"
     * gives "20.0". If the stored text is null or not a number, Double.valueOf throws and the raw
     * stored string, possibly null, is returned instead. The field itself is never changed here.
     */
    public String getProductShippingFee() {
        String fee = productShippingFee;
        try {
            fee = String.valueOf(Double.valueOf(productShippingFee) * 10);
        } catch (Exception ignored) {

        }
        return fee;
    }

    /**
     * Stores the fee unscaled; only getProductShippingFee applies the factor of 10, and
     * writeToParcel sends this unscaled value.
     */
    public void setProductShippingFee(String productShippingFee) {
        this.productShippingFee = productShippingFee;
    }


    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getShippingRecordStatus() {
        return shippingRecordStatus;
    }

    public void setShippingRecordStatus(int shippingRecordStatus) {
        this.shippingRecordStatus = shippingRecordStatus;
    }


    /**
     * Cache for the parsed form of productSkuSpecs; it is also set directly by setSpecsList and by
     * both parcel readers.
     */
    private List<SpecsBean> specsList;

    public List<SpecsBean> getSpecsList() {
        // Parses only when the spec text is non-empty and nothing is cached yet. Once a list is
        // cached, later setProductSkuSpecs calls do not refresh it, and with null or empty spec
        // text the current cache, possibly null, is returned unchanged.
        if (!TextUtils.isEmpty(productSkuSpecs) && this.specsList == null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type SpecsBean at runtime, which
            // ArrayList.class alone would lose, so Gson builds SpecsBean objects; malformed JSON
            // makes fromJson throw, and that exception leaves this getter.
            Type listType = new TypeToken<ArrayList<SpecsBean>>() {
            }.getType();
            specsList = gson.fromJson(productSkuSpecs, listType);
        }
        return specsList;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public DiscountBean getDiscountData() {
        return discountData;
    }

    public void setDiscountData(DiscountBean discountData) {
        this.discountData = discountData;
    }


    public int getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    /**
     * Replaces the cache; passing null lets the next getSpecsList call parse productSkuSpecs
     * again.
     */
    public void setSpecsList(List<SpecsBean> specsList) {
        this.specsList = specsList;
    }

    public List<ProductActivityEvent> getEvents() {
        return events;
    }

    public void setEvents(List<ProductActivityEvent> events) {
        this.events = events;
    }

    /**满减金额*/
    private double minAmount;

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * Empty constructor for building an instance field by field; the Parcel constructor further
     * down serves CREATOR.
     */
    public OrderProductSKUBean() {
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderItemId);
        dest.writeString(this.itemId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.productName);
        dest.writeString(this.productSkuSpecs);
        dest.writeInt(this.shopCount);
        dest.writeInt(this.shopScore);
        dest.writeInt(this.totalScore);
        dest.writeString(this.productShippingFee);
        // Sends the cache as it is now; if neither getSpecsList nor setSpecsList has filled it,
        // null is sent and the receiver can parse productSkuSpecs again.
        dest.writeTypedList(this.specsList);
        dest.writeInt(this.shippingRecordStatus);
        dest.writeInt(this.orderShippingStatus);
        dest.writeString(this.productId);
        dest.writeString(this.productExplain);
        dest.writeInt(this.productSkuId);
        dest.writeInt(this.evaluateType);
        dest.writeInt(this.ugcId);
        dest.writeDouble(this.totalPrice);
        dest.writeDouble(this.shopPrice);
        dest.writeTypedList(this.events);
        dest.writeInt(this.activityType);
        dest.writeParcelable(this.discountData, flags);
        dest.writeDouble(this.minAmount);
        dest.writeDouble(this.actualPrice);
        dest.writeInt(this.actualScore);
    }

    /**
     * Refills this existing instance in writeToParcel's order; it repeats the Parcel constructor
     * step for step, so the two must be kept identical.
     */
    public void readFromParcel(Parcel source) {
        this.orderItemId = source.readString();
        this.itemId = source.readString();
        this.imgUrl = source.readString();
        this.productName = source.readString();
        this.productSkuSpecs = source.readString();
        this.shopCount = source.readInt();
        this.shopScore = source.readInt();
        this.totalScore = source.readInt();
        this.productShippingFee = source.readString();
        this.specsList = source.createTypedArrayList(SpecsBean.CREATOR);
        this.shippingRecordStatus = source.readInt();
        this.orderShippingStatus = source.readInt();
        this.productId = source.readString();
        this.productExplain = source.readString();
        this.productSkuId = source.readInt();
        this.evaluateType = source.readInt();
        this.ugcId = source.readInt();
        this.totalPrice = source.readDouble();
        this.shopPrice = source.readDouble();
        this.events = source.createTypedArrayList(ProductActivityEvent.CREATOR);
        this.activityType = source.readInt();
        this.discountData = source.readParcelable(Thread.currentThread().getContextClassLoader());
        this.minAmount = source.readDouble();
        this.actualPrice = source.readDouble();
        this.actualScore = source.readInt();
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getActualScore() {
        return actualScore;
    }

    public void setActualScore(int actualScore) {
        this.actualScore = actualScore;
    }

    /**
     * Used by CREATOR; reads fields in writeToParcel's order.
     */
    public OrderProductSKUBean(Parcel in) {
        this.orderItemId = in.readString();
        this.itemId = in.readString();
        this.imgUrl = in.readString();
        this.productName = in.readString();
        this.productSkuSpecs = in.readString();
        this.shopCount = in.readInt();
        this.shopScore = in.readInt();
        this.totalScore = in.readInt();
        this.productShippingFee = in.readString();
        this.specsList = in.createTypedArrayList(SpecsBean.CREATOR);
        this.shippingRecordStatus = in.readInt();
        this.orderShippingStatus = in.readInt();
        this.productId = in.readString();
        this.productExplain = in.readString();
        this.productSkuId = in.readInt();
        this.evaluateType = in.readInt();
        this.ugcId = in.readInt();
        this.totalPrice = in.readDouble();
        this.shopPrice = in.readDouble();
        this.events = in.createTypedArrayList(ProductActivityEvent.CREATOR);
        this.activityType = in.readInt();
        this.discountData = in.readParcelable(Thread.currentThread().getContextClassLoader());
        this.minAmount = in.readDouble();
        this.actualPrice = in.readDouble();
        this.actualScore = in.readInt();
    }

    /**
     * Required by the Parcelable contract: createFromParcel rebuilds an instance from a parcel,
     * and newArray gives a typed array of the requested size.
     */
    public static final Parcelable.Creator<OrderProductSKUBean> CREATOR = new Parcelable.Creator<OrderProductSKUBean>() {
        @Override
        public OrderProductSKUBean createFromParcel(Parcel source) {
            return new OrderProductSKUBean(source);
        }

        @Override
        public OrderProductSKUBean[] newArray(int size) {
            return new OrderProductSKUBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }
}
