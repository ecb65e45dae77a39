/*
 * Describes one SKU of a product: ids, stock count, prices in money and score, specs, discount,
 * activity events, spike data and group-buying data. It can be filled from a ProductBean, copied
 * by clone, and moved between components as a Parcel. writeToParcel, readFromParcel and the Parcel
 * constructor all walk the fields in the same fixed order. isPriceBreak and getPriceBreakTitle
 * scan the events list to answer questions about price-break activity.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * SKU information of a product
 */
public class SKUBean implements Parcelable, Cloneable {
    private String id;
    private String productId;
    private int shopCount;
    private String productName;
    private List<SpecsBean> specsList;
    private String shopImg;
    private int scorePrice;
    private double shopPrice;
    private int activityType;
    private DiscountBean discountData;
    private List<ProductActivityEvent> events;
    private double minAmount;
    private ProductSpikesPriceDataBean spikeData;
    private double actualPrice;
    private int actualScore;
    private ProductGroupBuyingSkuDataBean groupBuyingData;


    /**
     * Leaves every field at its default: null references, 0 and 0.0.
     */
    public SKUBean() {

    }

    /**
     * Copies only productId, the SKU id, specs, count, both prices and the discount from the
     * product. Name, image, activityType, events, minAmount and the actual, spike and group-buying
     * fields stay at their defaults. productBean must not be null, because its getters are called
     * directly.
     */
    public SKUBean(ProductBean productBean) {
        this.productId = productBean.getProductId();
        this.id = productBean.getProductSkuId();
        this.specsList = productBean.getSpecsList();
        this.shopCount = productBean.getShopCount();
        this.shopPrice = productBean.getShopPrice();
        this.scorePrice = productBean.getScorePrice();
        this.discountData = productBean.getDiscountData();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<SpecsBean> getSpecsList() {
        return specsList;
    }

    public void setSpecsList(List<SpecsBean> specsList) {
        this.specsList = specsList;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public int getScorePrice() {
        return scorePrice;
    }

    public void setScorePrice(int scorePrice) {
        this.scorePrice = scorePrice;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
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

    public List<ProductActivityEvent> getEvents() {
        return events;
    }

    public void setEvents(List<ProductActivityEvent> events) {
        this.events = events;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }


    /**
     * Returns true as soon as one non-null event reports isPriceBreak, skipping null entries.
     * Example: events [null, e1 false, e2 true] return true after checking e2. A null or empty
     * list returns false.
     */
    public boolean isPriceBreak() {
        boolean isPriceBreakSKU = false;
        if (events != null) {
            for (ProductActivityEvent event : events) {
                if (event != null && event.isPriceBreak()) {
                    isPriceBreakSKU = true;
                    break;
                }
            }
        }
        return isPriceBreakSKU;
    }

    /**
     * Returns the title of the first event whose getPriceBreakTitle is neither null nor empty, or
     * null if there is none. Example: titles null, "A", "B" give "A". A null events list returns
     * null straight away.
     */
    public String getPriceBreakTitle() {
        if (events != null) {
            for (ProductActivityEvent event : events) {
                if (!TextUtils.isEmpty(event.getPriceBreakTitle())) {
                    return event.getPriceBreakTitle();
                }
            }
        }
        return null;
    }

    public ProductSpikesPriceDataBean getSpikeData() {
        return spikeData;
    }

    public void setSpikeData(ProductSpikesPriceDataBean spikeData) {
        this.spikeData = spikeData;
    }

    /**
     * Fixed layout: three ints, a double, four strings, discount, specs list, events list,
     * minAmount, spike data, actualPrice, actualScore, then group-buying data. readFromParcel and
     * the Parcel constructor must read exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shopCount);
        dest.writeInt(this.scorePrice);
        dest.writeInt(this.activityType);
        dest.writeDouble(this.shopPrice);
        dest.writeString(this.id);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.shopImg);
        dest.writeParcelable(this.discountData, flags);
        dest.writeTypedList(this.specsList);
        dest.writeTypedList(this.events);
        dest.writeDouble(this.minAmount);
        dest.writeParcelable(this.spikeData, flags);
        dest.writeDouble(this.actualPrice);
        dest.writeInt(this.actualScore);
        dest.writeParcelable(this.groupBuyingData, flags);
    }

    /**
     * Refills an existing instance with the same reads as the Parcel constructor, so a field added
     * to writeToParcel has to be added to both readers.
     */
    public void readFromParcel(Parcel source) {
        this.shopCount = source.readInt();
        this.scorePrice = source.readInt();
        this.activityType = source.readInt();
        this.shopPrice = source.readDouble();
        this.id = source.readString();
        this.productId = source.readString();
        this.productName = source.readString();
        this.shopImg = source.readString();
        // discountData is located through the current thread's context class loader, while
        // spikeData and groupBuyingData use their own classes' loaders.
        this.discountData = source.readParcelable(Thread.currentThread().getContextClassLoader());
        // Lists are rebuilt with each element type's CREATOR. A list written as null reads back as
        // null.
        this.specsList = source.createTypedArrayList(SpecsBean.CREATOR);
        this.events = source.createTypedArrayList(ProductActivityEvent.CREATOR);
        this.minAmount = source.readDouble();
        this.spikeData = source.readParcelable(ProductSpikesPriceDataBean.class.getClassLoader());
        this.actualPrice = source.readDouble();
        this.actualScore = source.readInt();
        this.groupBuyingData = source.readParcelable(ProductGroupBuyingSkuDataBean.class.getClassLoader());
    }

    /**
     * CREATOR.createFromParcel calls this constructor, which repeats the reads of readFromParcel
     * line for line.
     */
    public SKUBean(Parcel in) {
        this.shopCount = in.readInt();
        this.scorePrice = in.readInt();
        this.activityType = in.readInt();
        this.shopPrice = in.readDouble();
        this.id = in.readString();
        this.productId = in.readString();
        this.productName = in.readString();
        this.shopImg = in.readString();
        this.discountData = in.readParcelable(Thread.currentThread().getContextClassLoader());
        this.specsList = in.createTypedArrayList(SpecsBean.CREATOR);
        this.events = in.createTypedArrayList(ProductActivityEvent.CREATOR);
        this.minAmount = in.readDouble();
        this.spikeData = in.readParcelable(ProductSpikesPriceDataBean.class.getClassLoader());
        this.actualPrice = in.readDouble();
        this.actualScore = in.readInt();
        this.groupBuyingData = in.readParcelable(ProductGroupBuyingSkuDataBean.class.getClassLoader());
    }

    /**
     * The framework uses this entry point to rebuild an SKUBean, and it defers to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SKUBean> CREATOR = new Parcelable.Creator<SKUBean>() {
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

    /**
     * Object.clone makes a shallow copy: primitives are copied, but specsList, events and the
     * nested beans are the same objects in the clone and the original, so a list changed through
     * one shows in the other. Because the class implements Cloneable, super.clone does not throw
     * here.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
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

    public ProductGroupBuyingSkuDataBean getGroupBuyingData() {
        return groupBuyingData;
    }

    public void setGroupBuyingData(ProductGroupBuyingSkuDataBean groupBuyingData) {
        this.groupBuyingData = groupBuyingData;
    }
}
