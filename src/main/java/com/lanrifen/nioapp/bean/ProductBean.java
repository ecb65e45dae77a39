/*
 * Describes a Parcelable product: ids, names, prices, stock, share URLs, image and spec lists,
 * plus nested discount and zero-purchase data. Most accessors just read or write the public
 * fields, but getImgUrl, getImgUrlList and getShippingFee derive their results from other fields.
 * The Parcel constructor and writeToParcel must move every field in the same order and with the
 * same types, because Parcel data carries no field names.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductBean implements Parcelable {

    public String brandName;
    public String productName; // 商品名称
    public String productId; // 商品id
    public String productSkuId; // 商品skuid
    public String shippingFee; // 运费
    public double shopPrice; // 价格
    public int scorePrice;

    public String recordId;// 活动记录id
    public int defaultSkuCount; // 默认选择件数
    public int type;
    public int activityType; // 活动类型

    public int carUserType;
    public int childType;
    public int shopCount; //库存
    /**
     * Cache filled by getImgUrlList from imgUrlArray; it is also parceled directly, so after
     * unparceling it holds the written list until getImgUrlList rebuilds it.
     */
    public List<String> imgUrlList;

    /**
     * Source for both image getters; each ImageUrlBean contributes the value of its getImg().
     */
    public List<ImageUrlBean> imgUrlArray;

    public String description;
    public List<SpecsBean> specsList;
    public String shareImgeUrl;
    public String htmlShareUrl;
    public String miniProgramShareUrl;
    public DiscountBean discountData;
    public ZeroPurchaseBean zeroPurchaseData;
    public int sort;
    public int status;

    public int getActivityType() {
        return activityType;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getCarUserType() {
        return carUserType;
    }

    public int getChildType() {
        return childType;
    }

    public int getDefaultSkuCount() {
        return defaultSkuCount;
    }

    public String getDescription() {
        return description;
    }

    public DiscountBean getDiscountData() {
        return discountData;
    }

    public String getHtmlShareUrl() {
        return htmlShareUrl;
    }

    /**
     * Returns the first entry's URL, or an empty string when imgUrlArray is null or empty, so
     * callers get no exception on a missing list.
     */
    public String getImgUrl() {
        String url = "";
        if (imgUrlArray != null && imgUrlArray.size() > 0) {
            url = getImgUrlArray().get(0).getImg();
        }
        return url;
    }

    public List<ImageUrlBean> getImgUrlArray() {
        return imgUrlArray;
    }

    /**
     * When imgUrlArray has entries, replaces imgUrlList with a fresh list of each entry's getImg()
     * in order, e.g. two entries with "a" and "b" give ["a", "b"]; every call rebuilds it, so
     * edits to a list returned earlier are dropped. When imgUrlArray is null or empty, the stored
     * imgUrlList is returned as is, which may be null or the list read from a Parcel.
     */
    public List<String> getImgUrlList() {
        if (imgUrlArray != null && imgUrlArray.size() > 0) {
            imgUrlList = new ArrayList<>();
            for (ImageUrlBean bean : imgUrlArray) {
                imgUrlList.add(bean.getImg());
            }
        }
        return imgUrlList;
    }

    public String getMiniProgramShareUrl() {
        return miniProgramShareUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getScorePrice() {
        return scorePrice;
    }

    public String getShareImgeUrl() {
        return shareImgeUrl;
    }

    /**
     * Returns ten times the numeric value as a string, e.g. "1.5" gives "15.0" and "3" gives
     * "30.0", in Double's toString format with the trailing ".0".
     */
    public String getShippingFee() {
        String returnFee = shippingFee;
        // Falls back to the raw value when it is not a number
        try {
            // Double.valueOf throws NullPointerException on null, so a null fee also lands in the
            // catch and null is returned.
            returnFee = String.valueOf(Double.valueOf(shippingFee) * 10);
        } catch (Exception e) {
        }
        return returnFee;
    }

    public int getShopCount() {
        return shopCount;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public int getSort() {
        return sort;
    }

    public List<SpecsBean> getSpecsList() {
        return specsList;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public ZeroPurchaseBean getZeroPurchaseData() {
        return zeroPurchaseData;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarUserType(int carUserType) {
        this.carUserType = carUserType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setDefaultSkuCount(int defaultSkuCount) {
        this.defaultSkuCount = defaultSkuCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountData(DiscountBean discountData) {
        this.discountData = discountData;
    }

    public void setHtmlShareUrl(String htmlShareUrl) {
        this.htmlShareUrl = htmlShareUrl;
    }

    public void setImgUrlArray(List<ImageUrlBean> imgUrlArray) {
        this.imgUrlArray = imgUrlArray;
    }

    public void setMiniProgramShareUrl(String miniProgramShareUrl) {
        this.miniProgramShareUrl = miniProgramShareUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setScorePrice(int scorePrice) {
        this.scorePrice = scorePrice;
    }

    public void setShareImgeUrl(String shareImgeUrl) {
        this.shareImgeUrl = shareImgeUrl;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpecsList(List<SpecsBean> specsList) {
        this.specsList = specsList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZeroPurchaseData(ZeroPurchaseBean zeroPurchaseData) {
        this.zeroPurchaseData = zeroPurchaseData;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading one field out of place shifts every
     * later read and corrupts the object. The nested beans are read with their own class loaders
     * so readParcelable can find their CREATOR.
     */
    public ProductBean(Parcel in) {
        zeroPurchaseData = in.readParcelable(ZeroPurchaseBean.class.getClassLoader());
        discountData = in.readParcelable(DiscountBean.class.getClassLoader());
        productId = in.readString();
        productSkuId = in.readString();
        brandName = in.readString();
        productName = in.readString();
        scorePrice = in.readInt();
        shopPrice = in.readDouble();
        shippingFee = in.readString();
        recordId = in.readString();
        // createTypedArrayList uses ImageUrlBean.CREATOR and returns null when writeTypedList was
        // given a null list, so null survives the round trip.
        imgUrlArray = in.createTypedArrayList(ImageUrlBean.CREATOR);
        shopCount = in.readInt();
        miniProgramShareUrl = in.readString();
        htmlShareUrl = in.readString();
        description = in.readString();
        shareImgeUrl = in.readString();
        sort = in.readInt();
        status = in.readInt();
        defaultSkuCount = in.readInt();
        activityType = in.readInt();
        carUserType = in.readInt();
        type = in.readInt();
        childType = in.readInt();
        specsList = in.createTypedArrayList(SpecsBean.CREATOR);
        imgUrlList = in.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of null slots.
     */
    public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel in) {
            return new ProductBean(in);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };

    /**
     * 0 means no special objects such as file descriptors are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, not the derived getters, so shippingFee is stored unscaled and a
     * round trip does not multiply it by ten again. The flags are passed through to the nested
     * writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also writes the class name and accepts null, which the constructor's
        // readParcelable turns back into null.
        dest.writeParcelable(this.zeroPurchaseData, flags);
        dest.writeParcelable(this.discountData, flags);
        dest.writeString(this.productId);
        dest.writeString(this.productSkuId);
        dest.writeString(this.brandName);
        dest.writeString(this.productName);
        dest.writeInt(this.scorePrice);
        dest.writeDouble(this.shopPrice);
        dest.writeString(this.shippingFee);
        dest.writeString(this.recordId);
        dest.writeTypedList(this.imgUrlArray);
        dest.writeInt(this.shopCount);
        dest.writeString(this.miniProgramShareUrl);
        dest.writeString(this.htmlShareUrl);
        dest.writeString(this.description);
        dest.writeString(this.shareImgeUrl);
        dest.writeInt(this.sort);
        dest.writeInt(this.status);
        dest.writeInt(this.defaultSkuCount);
        dest.writeInt(this.activityType);
        dest.writeInt(this.carUserType);
        dest.writeInt(this.type);
        dest.writeInt(this.childType);
        dest.writeTypedList(this.specsList);
        // imgUrlList goes last, matching the final read in the constructor.
        dest.writeStringList(this.imgUrlList);
    }
}
