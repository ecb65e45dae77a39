/*
 * Carries one product's data as plain fields with getters and setters, plus a few getters that
 * derive a value instead of returning a field as stored. It implements Parcelable, so it can be
 * written to a Parcel and rebuilt from one. writeToParcel writes every field, and the Parcel
 * constructor reads them back in the same sequence; CREATOR hands that constructor to the
 * platform. activityType decides which nested activity bean getApid reads, and imgUrlList is
 * rebuilt from imgUrlArray whenever getImgUrlList finds images there.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductBean implements Parcelable {
    private String productId;
    private String productSkuId;
    private String brandName;
    private String productName;
    private double shopPrice;
    /**
     * Kept as text; getShippingFee scales it only when it parses as a number.
     */
    private String shippingFee;
    /**
     * Source for both getImgUrl and getImgUrlList, which read each element's getImg value.
     */
    private List<ImageUrlBean> imgUrlArray;
    private String htmlShareUrl;
    private String miniProgramShareUrl;
    private String description;
    private int shopCount;
    private List<SpecsBean> specsList;
    /**
     * Derived copy of the getImg values of imgUrlArray. getImgUrlList overwrites it whenever
     * imgUrlArray has elements, so a value given to setImgUrlList lasts only while imgUrlArray is
     * null or empty.
     */
    private List<String> imgUrlList;
    private DiscountBean discountData;
    private String shareImgeUrl;
    private String recordId;
    private int status;
    private int defaultSkuCount;
    private int sort;
    private int type;
    private int childType;
    private int payType;
    private int scorePrice;
    private int carUserType;
    private ArrayList<MallCarBean> carList;
    /**
     * Chooses the branch in getApid: 7, 5 and 1 each map to a different id source, and any other
     * value yields an empty string.
     */
    private int activityType;
    private ZeroPurchaseBean zeroPurchaseData;
    private ProductSpikesDataBean spikeData;
    private ProductGroupBuyingDataBean groupBuyingData;
    private int priceType;
    private double minAmount;

    private int relateCarOrder;

    public ProductGroupBuyingDataBean getGroupBuyingData() {
        return groupBuyingData;
    }

    public void setGroupBuyingData(ProductGroupBuyingDataBean groupBuyingData) {
        this.groupBuyingData = groupBuyingData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public ArrayList<MallCarBean> getCarList() {
        return carList;
    }

    public void setCarList(ArrayList<MallCarBean> carList) {
        this.carList = carList;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getActivityType() {
        return activityType;
    }

    public ZeroPurchaseBean getZeroPurchaseData() {
        return zeroPurchaseData;
    }

    public void setZeroPurchaseData(ZeroPurchaseBean zeroPurchaseData) {
        this.zeroPurchaseData = zeroPurchaseData;
    }

    public int getCarUserType() {
        return carUserType;
    }

    public void setCarUserType(int carUserType) {
        this.carUserType = carUserType;
    }

    public List<ImageUrlBean> getImgUrlArray() {
        return imgUrlArray;
    }

    public void setImgUrlArray(List<ImageUrlBean> imgUrlArray) {
        this.imgUrlArray = imgUrlArray;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getScorePrice() {
        return scorePrice;
    }

    public void setScorePrice(int scorePrice) {
        this.scorePrice = scorePrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Returns the stored text multiplied by ten when it parses as a double, formatted by
     * String.valueOf: "1.5" gives 15.0 and then "15.0", and "2" gives "20.0". Text that does not
     * parse, and null (Double.valueOf throws on it), fall into the empty catch and come back
     * unchanged.
     */
    public String getShippingFee() {
        String value = shippingFee;
        try {
            double a = Double.valueOf(value) * 10;
            return String.valueOf(a);
        } catch (Exception e) {
        }
        return value;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    /**
     * Returns the getImg value of the first element of imgUrlArray, or an empty string when the
     * list is null or empty, rather than failing on the empty case.
     */
    public String getImgUrl() {
        if (imgUrlArray != null && imgUrlArray.size() > 0) {
            return getImgUrlArray().get(0).getImg();
        } else {
            return "";
        }
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public String getMiniProgramShareUrl() {
        return miniProgramShareUrl;
    }

    public void setMiniProgramShareUrl(String miniProgramShareUrl) {
        this.miniProgramShareUrl = miniProgramShareUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getHtmlShareUrl() {
        return htmlShareUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHtmlShareUrl(String htmlShareUrl) {
        this.htmlShareUrl = htmlShareUrl;
    }

    public List<SpecsBean> getSpecsList() {
        return specsList;
    }

    public void setSpecsList(List<SpecsBean> specsList) {
        this.specsList = specsList;
    }

    /**
     * Rebuilds imgUrlList as a new list holding each element's getImg value in the order of
     * imgUrlArray, so two images give a two-element list. With no images it returns the stored
     * field, which may be the value from setImgUrlList, the value read from the Parcel, or null.
     */
    public List<String> getImgUrlList() {
        if (imgUrlArray != null && imgUrlArray.size() > 0) {
            // A fresh list on each call, so repeated calls don't append the same values again to
            // the previous result.
            imgUrlList = new ArrayList<>();
            for (ImageUrlBean imageUrlBean : imgUrlArray) {
                imgUrlList.add(imageUrlBean.getImg());
            }
        }
        return imgUrlList;
    }

    public DiscountBean getDiscountData() {
        return discountData;
    }

    public void setDiscountData(DiscountBean discountData) {
        this.discountData = discountData;
    }

    public String getShareImgeUrl() {
        return shareImgeUrl;
    }

    public void setShareImgeUrl(String shareImgeUrl) {
        this.shareImgeUrl = shareImgeUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getDefaultSkuCount() {
        return defaultSkuCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setDefaultSkuCount(int defaultSkuCount) {
        this.defaultSkuCount = defaultSkuCount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getRelateCarOrder() {
        return relateCarOrder;
    }

    public void setRelateCarOrder(int relateCarOrder) {
        this.relateCarOrder = relateCarOrder;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public ProductSpikesDataBean getSpikeData() {
        return spikeData;
    }

    public void setSpikeData(ProductSpikesDataBean spikeData) {
        this.spikeData = spikeData;
    }

    /**
     * Picks an id by activityType: 7 returns productId, 5 the activity product id of spikeData,
     * and 1 that of zeroPurchaseData, each turned into text by concatenation. Any other type
     * returns an empty string.
     */
    public String getApid() {
        try {
            if (activityType == 7){
                return productId;
            }else if (activityType==5){
                return spikeData.getActivityProductId()+"";
            }else if (activityType==1){
                return zeroPurchaseData.getActivityProductId()+"";
            }
        }catch (Exception e){
            // If the chosen nested bean is null, the call throws, the trace is printed and the
            // method falls through to the empty string.
            e.printStackTrace();
        }
        return "";

    }

    /**
     * The written data holds no file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor: each value must be read back at
     * the same position with the matching type. Adding, removing or reordering a field here needs
     * the same change there, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object and accepts null, so an absent
        // nested bean comes back as null.
        dest.writeParcelable(this.zeroPurchaseData, flags);
        dest.writeParcelable(this.discountData, flags);
        dest.writeInt(this.carUserType);
        dest.writeInt(this.activityType);
        dest.writeString(this.shareImgeUrl);
        dest.writeString(this.productId);
        dest.writeString(this.productSkuId);
        dest.writeString(this.brandName);
        dest.writeString(this.productName);
        dest.writeInt(this.scorePrice);
        dest.writeInt(this.relateCarOrder);
        dest.writeDouble(this.shopPrice);
        dest.writeString(this.shippingFee);
        dest.writeString(this.recordId);
        // A typed list writes its size first, and a null list is marked so that
        // createTypedArrayList gives null back rather than an empty list.
        dest.writeTypedList(this.imgUrlArray);
        dest.writeInt(this.shopCount);
        dest.writeString(this.miniProgramShareUrl);
        dest.writeString(this.htmlShareUrl);
        dest.writeString(this.description);
        dest.writeInt(this.sort);
        dest.writeTypedList(this.specsList);
        // Writes the stored field, not the result of getImgUrlList, so the list travels as it was
        // last set or rebuilt.
        dest.writeStringList(this.imgUrlList);
        dest.writeInt(this.status);
        dest.writeInt(this.defaultSkuCount);
        dest.writeInt(this.type);
        dest.writeInt(this.childType);
        dest.writeInt(this.payType);
        dest.writeInt(this.priceType);
        dest.writeTypedList(this.carList);
        dest.writeDouble(this.minAmount);
        dest.writeParcelable(this.spikeData, flags);
        dest.writeParcelable(this.groupBuyingData, flags);
    }

    /**
     * The only declared constructor, so Java code cannot build a ProductBean with new and no
     * arguments. It mirrors writeToParcel step by step.
     */
    public ProductBean(Parcel in) {
        // Each nested Parcelable needs a class loader that can see its class. Passing that class's
        // own loader lets the Parcel instantiate it.
        this.zeroPurchaseData = in.readParcelable(ZeroPurchaseBean.class.getClassLoader());
        this.discountData = in.readParcelable(DiscountBean.class.getClassLoader());
        this.carUserType = in.readInt();
        this.activityType = in.readInt();
        this.shareImgeUrl = in.readString();
        this.productId = in.readString();
        this.productSkuId = in.readString();
        this.brandName = in.readString();
        this.productName = in.readString();
        this.scorePrice = in.readInt();
        this.relateCarOrder = in.readInt();
        this.shopPrice = in.readDouble();
        this.shippingFee = in.readString();
        this.recordId = in.readString();
        this.imgUrlArray = in.createTypedArrayList(ImageUrlBean.CREATOR);
        this.shopCount = in.readInt();
        this.miniProgramShareUrl = in.readString();
        this.htmlShareUrl = in.readString();
        this.description = in.readString();
        this.sort = in.readInt();
        this.specsList = in.createTypedArrayList(SpecsBean.CREATOR);
        this.imgUrlList = in.createStringArrayList();
        this.status = in.readInt();
        this.defaultSkuCount = in.readInt();
        this.type = in.readInt();
        this.childType = in.readInt();
        this.payType = in.readInt();
        this.priceType = in.readInt();
        this.carList = in.createTypedArrayList(MallCarBean.CREATOR);
        this.minAmount = in.readDouble();
        this.spikeData = in.readParcelable(ProductSpikesDataBean.class.getClassLoader());
        this.groupBuyingData = in.readParcelable(ProductGroupBuyingDataBean.class.getClassLoader());
    }

    /**
     * The platform looks this public static field up by the exact name CREATOR to rebuild
     * instances; newArray serves arrays of this type.
     */
    public static final Parcelable.Creator<ProductBean> CREATOR = new Parcelable.Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel source) {
            return new ProductBean(source);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };
}
