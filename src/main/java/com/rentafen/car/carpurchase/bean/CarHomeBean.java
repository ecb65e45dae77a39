/*
 * Holds the data for one screen as a plain bean: four OrderStatus sections, a SpecialArticleBean,
 * two int ids, six image URL strings and a list of ToolServiceBean entries. Each of these instance
 * fields is public and has a matching getter and setter that only read or assign it, so callers
 * may use either route and nothing is checked or copied. Fields left unset stay null, or 0 for the
 * ints.
 */
package com.rentafen.car.carpurchase.bean;

import com.lanrifen.common.bean.ToolServiceBean;
import com.lanrifen.common.bean.SpecialArticleBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CarHomeBean {
    /**
     * Static hook for the Robust patch library; no method in this class reads it, unlike
     * CarOrderBean, which passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * backupData  备车/配车字段
     */
    public OrderStatus.BackupData backupData;
    /**
     * rightsData  买车/提车权益字段
     */
    public OrderStatus.RightsData rightsData;
    /**
     * topicData 热门资讯字段
     */
    public SpecialArticleBean topicData;
    /**
     * online4sshopData  云看车字段
     */
    public OrderStatus.CloudShowRoomData online4sshopData;
    /**
     * financialData  融资金融字段
     */
    public OrderStatus.FinancialData financialData;
    /**
     * Plain int, so an absent value reads as 0 and cannot be told apart from a real id of 0.
     */
    public int websiteId;
    /**
     * The image URL fields below are independent strings with no format check; any of them may be
     * null if never assigned.
     */
    public String newCarPriceImgUrl;
    public String carPriceImgUrl;
    public String rightsImgUrl;
    public String driveImgUrl;
    public String buyImgUrl;
    public String financialImgUrl;
    /**
     * Like websiteId, defaults to 0 when not set.
     */
    public int aboutUsId;
    /**
     * Null until set; may also be set to an empty list, so callers need to handle both cases.
     */
    public List<ToolServiceBean> toolServiceList;

    public int getAboutUsId() {
        return aboutUsId;
    }

    public OrderStatus.BackupData getBackupData() {
        return backupData;
    }

    public String getBuyImgUrl() {
        return buyImgUrl;
    }

    public String getCarPriceImgUrl() {
        return carPriceImgUrl;
    }

    public String getDriveImgUrl() {
        return driveImgUrl;
    }

    public OrderStatus.FinancialData getFinancialData() {
        return financialData;
    }

    public String getFinancialImgUrl() {
        return financialImgUrl;
    }

    public String getNewCarPriceImgUrl() {
        return newCarPriceImgUrl;
    }

    public OrderStatus.CloudShowRoomData getOnline4sshopData() {
        return online4sshopData;
    }

    public OrderStatus.RightsData getRightsData() {
        return rightsData;
    }

    public String getRightsImgUrl() {
        return rightsImgUrl;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * contents.
     */
    public List<ToolServiceBean> getToolServiceList() {
        return toolServiceList;
    }

    public SpecialArticleBean getTopicData() {
        return topicData;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public void setAboutUsId(int aboutUsId) {
        this.aboutUsId = aboutUsId;
    }

    public void setBackupData(OrderStatus.BackupData backupData) {
        this.backupData = backupData;
    }

    public void setBuyImgUrl(String buyImgUrl) {
        this.buyImgUrl = buyImgUrl;
    }

    public void setCarPriceImgUrl(String carPriceImgUrl) {
        this.carPriceImgUrl = carPriceImgUrl;
    }

    public void setDriveImgUrl(String driveImgUrl) {
        this.driveImgUrl = driveImgUrl;
    }

    public void setFinancialData(OrderStatus.FinancialData financialData) {
        this.financialData = financialData;
    }

    public void setFinancialImgUrl(String financialImgUrl) {
        this.financialImgUrl = financialImgUrl;
    }

    public void setNewCarPriceImgUrl(String newCarPriceImgUrl) {
        this.newCarPriceImgUrl = newCarPriceImgUrl;
    }

    public void setOnline4sshopData(OrderStatus.CloudShowRoomData online4sshopData) {
        this.online4sshopData = online4sshopData;
    }

    public void setRightsData(OrderStatus.RightsData rightsData) {
        this.rightsData = rightsData;
    }

    public void setRightsImgUrl(String rightsImgUrl) {
        this.rightsImgUrl = rightsImgUrl;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show up
     * through getToolServiceList.
     */
    public void setToolServiceList(List<ToolServiceBean> toolServiceList) {
        this.toolServiceList = toolServiceList;
    }

    public void setTopicData(SpecialArticleBean topicData) {
        this.topicData = topicData;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }
}
