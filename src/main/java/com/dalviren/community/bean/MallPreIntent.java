/*
 * Carries the parameters of a mall purchase between screens as a Parcelable: the selected SKUs,
 * product and activity identifiers, payment and type codes, and an optional vehicle record.
 * writeToParcel and the Parcel constructor walk all sixteen fields in the same order. The SKU list
 * is nested through SKUBean.CREATOR and the vehicle through MallCarBean's own parcel code. Setters
 * store values as given, and getCardList is the only getter that substitutes an empty string for
 * null.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MallPreIntent implements Parcelable {

    private ArrayList<SKUBean> skuBeanList;
    private String productName;
    private String productId;
    private String cardList;//额度卡
    private String groupBuyingActivityId;
    private int childType;
        private int type;
        private int skuId;
    private int activityProductId;
    private int activityId;
    /**
     * Starts at -1 rather than 0 when the object is built with the no-argument constructor. The
     * Parcel constructor overwrites it with whatever was written, so a default -1 survives a round
     * trip unchanged.
     */
    private int groupId = -1;
    private int mallPayType;
    private int actionFrom;
    private int mallType;
    private int priceType;
    private MallCarBean carBean;//车架号信息

    public MallPreIntent() {

    }

    public MallPreIntent(Parcel in) {
        // Rebuilds the list one element at a time with SKUBean.CREATOR. If null was written for
        // the list, this gives back null rather than an empty list.
        skuBeanList = in.createTypedArrayList(SKUBean.CREATOR);
        productName = in.readString();
        cardList = in.readString();
        productId = in.readString();
        childType = in.readInt();
        type = in.readInt();
        mallPayType = in.readInt();
        actionFrom = in.readInt();
        mallType = in.readInt();
        priceType = in.readInt();
        activityProductId = in.readInt();
        skuId = in.readInt();
        // Resolves the nested bean with MallCarBean's class loader. If carBean was null when
        // written, this returns null.
        carBean = in.readParcelable(MallCarBean.class.getClassLoader());
        activityId = in.readInt();
        groupId = in.readInt();
        groupBuyingActivityId = in.readString();
    }

    public static final Creator<MallPreIntent> CREATOR = new Creator<MallPreIntent>() {
        @Override
        public MallPreIntent createFromParcel(Parcel in) {
            return new MallPreIntent(in);
        }

        @Override
        public MallPreIntent[] newArray(int size) {
            return new MallPreIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this order must stay identical to the reads in the
        // Parcel constructor. For example, swapping the adjacent int writes for type and
        // mallPayType would silently swap those two values on the receiving side.
        dest.writeTypedList(skuBeanList);
        dest.writeString(productName);
        dest.writeString(cardList);
        dest.writeString(productId);
        dest.writeInt(childType);
        dest.writeInt(type);
        dest.writeInt(mallPayType);
        dest.writeInt(actionFrom);
        dest.writeInt(mallType);
        dest.writeInt(priceType);
        dest.writeInt(activityProductId);
        dest.writeInt(skuId);
        // Passes the outer flags through unchanged to the nested MallCarBean.
        dest.writeParcelable(carBean, flags);
        dest.writeInt(activityId);
        dest.writeInt(groupId);
        dest.writeString(groupBuyingActivityId);
    }

    public ArrayList<SKUBean> getSkuBeanList() {
        return skuBeanList;
    }

    public void setSkuBeanList(ArrayList<SKUBean> skuBeanList) {
        this.skuBeanList = skuBeanList;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getCardList() {
        // Turns null into "", so callers that compare or parse the card list never receive null.
        return null == cardList ? "" : cardList;
    }

    public void setCardList(String cardList) {
        this.cardList = cardList;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMallPayType() {
        return mallPayType;
    }

    public void setMallPayType(int mallPayType) {
        this.mallPayType = mallPayType;
    }

    public int getActionFrom() {
        return actionFrom;
    }

    public MallCarBean getCarBean() {
        return carBean;
    }

    public void setCarBean(MallCarBean carBean) {
        this.carBean = carBean;
    }

    public void setActionFrom(int actionFrom) {
        this.actionFrom = actionFrom;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getActivityProductId() {
        return activityProductId;
    }

    public void setActivityProductId(int activityProductId) {
        this.activityProductId = activityProductId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

	public String getGroupBuyingActivityId() {
		return groupBuyingActivityId;
	}

	public void setGroupBuyingActivityId(String groupBuyingActivityId) {
		this.groupBuyingActivityId = groupBuyingActivityId;
	}
}
