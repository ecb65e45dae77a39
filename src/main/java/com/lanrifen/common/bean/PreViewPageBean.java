/*
 * Holds the data for one preview page: a car type id, display strings (name, series name, picture,
 * subsidy price, share link), integer order and status codes, and a list of grouped
 * PreViewOrderBean entries. Each field is public and has a getter and setter that read or write it
 * directly with no checks, so null strings and lists pass through unchanged.
 */
package com.lanrifen.common.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PreViewPageBean {
    /**
     * Static hook for the Robust patch framework; none of the accessors here read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int carTypeId;
    public String displaySubsidyPrice;
    /**
     * May be null; getGroupList returns this same reference, so changes made through the returned
     * list also change this bean.
     */
    public List<PreViewOrderBean> groupList;
    public String name;
    public int openChangeStatus;
    public int orderType;
    public String pic;
    public String seriesName;//车系名
    public String shareJumpLink;
    /**
     * Starts at 1 rather than the int default of 0, so a bean built with the no-arg constructor
     * reports 1 until setRefreshOption or direct assignment replaces it.
     */
    public int refreshOption = 1;


    public PreViewPageBean() {
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public String getDisplaySubsidyPrice() {
        return displaySubsidyPrice;
    }

    public List<PreViewOrderBean> getGroupList() {
        return groupList;
    }

    public String getName() {
        return name;
    }

    public int getOpenChangeStatus() {
        return openChangeStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPic() {
        return pic;
    }

    public int getRefreshOption() {
        return refreshOption;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getShareJumpLink() {
        return shareJumpLink;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setDisplaySubsidyPrice(String displaySubsidyPrice) {
        this.displaySubsidyPrice = displaySubsidyPrice;
    }

    public void setGroupList(List<PreViewOrderBean> groupList) {
        this.groupList = groupList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenChangeStatus(int openChangeStatus) {
        this.openChangeStatus = openChangeStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRefreshOption(int refreshOption) {
        this.refreshOption = refreshOption;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setShareJumpLink(String shareJumpLink) {
        this.shareJumpLink = shareJumpLink;
    }
}
