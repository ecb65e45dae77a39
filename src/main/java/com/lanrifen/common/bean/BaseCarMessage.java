/*
 * Holds the summary of one car order as plain public fields with matching getters and setters, so
 * code may read or write a value either way with the same result. Nothing here checks or derives
 * values: every accessor returns or stores its field unchanged. The booking ways and the chosen
 * options are held as lists of nested or sibling types, and the company channel as its own object.
 * Benefit has no field or list here that holds it, so it is only a type that other code can use.
 */
package com.lanrifen.common.bean;

import java.util.List;

public class BaseCarMessage {
    public String carOrderBaseId;
    public String name;
    public String seriesName;
    public String pic;
    /**
     * Boxed, so it stays null until set, and unboxing it into an int while null throws a
     * NullPointerException.
     */
    public Integer carTypeId;
    public String optionalNames;
    public List<BookWayBean> bookingWayList;
    public String displaySubsidyPrice;
    /**
     * Primitive ints such as this one and carOrderBaseType read 0 until set, so 0 cannot be told
     * apart from a missing value.
     */
    public int orderType;
    /**
     * A boxed Boolean has three states (true, false and null), so callers must test for null
     * before using it as a condition.
     */
    public Boolean defineType;
    public int carOrderBaseType;

    public List<BookWayBean> getBookingWayList() {
        return bookingWayList;
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public int getCarOrderBaseType() {
        return carOrderBaseType;
    }

    public Integer getCarTypeId() {
        return carTypeId;
    }

    public Boolean getDefineType() {
        return defineType;
    }

    public String getDisplaySubsidyPrice() {
        return displaySubsidyPrice;
    }

    public String getName() {
        return name;
    }

    public String getOptionalNames() {
        return optionalNames;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPic() {
        return pic;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setBookingWayList(List<BookWayBean> bookingWayList) {
        this.bookingWayList = bookingWayList;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public void setCarOrderBaseType(int carOrderBaseType) {
        this.carOrderBaseType = carOrderBaseType;
    }

    public void setCarTypeId(Integer carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setDefineType(Boolean defineType) {
        this.defineType = defineType;
    }

    public void setDisplaySubsidyPrice(String displaySubsidyPrice) {
        this.displaySubsidyPrice = displaySubsidyPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionalNames(String optionalNames) {
        this.optionalNames = optionalNames;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * These four fields come after the setters and have getters but no setters, so code that must
     * change them writes the public field directly.
     */
    public String benefitImageUrl;
    public CorpChannelInfoVo corpChannelInfo;
    public int staffType;
    public List<OptionalVo> optionalVoList;

    public String getBenefitImageUrl() {
        return benefitImageUrl;
    }

    /** The company channel the order comes through; null for private orders. */
    public CorpChannelInfoVo getCorpChannelInfo() {
        return corpChannelInfo;
    }

    public int getStaffType() {
        return staffType;
    }

    public List<OptionalVo> getOptionalVoList() {
        return optionalVoList;
    }

    /** One chosen option of the car (kind, name and price as shown). */
    public static class OptionalVo {
        /**
         * Only name has a getter; the group kind and the display price are read through the public
         * fields.
         */
        public String groupTypeDesc;
        public String name;
        public String displayPrice;

        public String getName() {
            return name;
        }

    }

    /** One right or gift that comes with the order. */
    public static class Benefit {
        public String name;

        public String getName() {
            return name;
        }
    }
}
