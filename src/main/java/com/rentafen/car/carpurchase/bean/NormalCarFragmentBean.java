/*
 * Row model for a car fragment's list. It bundles an item type with optional pieces of data:
 * finance results, topic configs, car home data, order-status sections, an offline store, a
 * planner, an outer bean, online showroom data, an order button text and an activity bean. It
 * holds only getters and setters, no logic. Every reference field starts as null and itemType
 * starts as 0, so readers must check for null before using any section.
 */
package com.rentafen.car.carpurchase.bean;

import com.lanrifen.business.common.model.CarHomeBean;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.common.bean.CloudShowPlannerBean;
import com.lanrifen.common.bean.FinanceBean;
import com.lanrifen.common.bean.OfflineStoreModel;
import com.lanrifen.common.bean.OrderStatus;
import com.lanrifen.common.bean.OuterBean;
import com.lanrifen.common.bean.TopicIntoConfigList;

import java.util.List;

public class NormalCarFragmentBean {

    /**
     * A plain int with no validation; any value can be set.
     */
    private int itemType;

    /**
     * Holds whatever list the caller passes, not a copy.
     */
    private List<FinanceBean> result;

    private List<TopicIntoConfigList> topicIntoConfigLists;

    private CarHomeBean carHomeBean;

    /**
     * The order-status fields below hold nested types of OrderStatus, each set on its own.
     */
    private OrderStatus.FinancialData financialData;

    private OrderStatus.RightsData rightsData;

    private OrderStatus.BackupData backupData;

    private OfflineStoreModel offlineStoreModel;

    private CloudShowPlannerBean plannerBean;

    private OuterBean outerBean;

    private OrderStatus.CloudShowRoomData online4sshopData;

    /**
     * Text for an order button; null until set.
     */
    private String tvOrderImmediatelyText;

    /**
     * Uses the accessor names getG05Act and setG05Act rather than the field-based names used
     * elsewhere in this class.
     */
    private CarG05ActBean g05Act;

    public OrderStatus.CloudShowRoomData getOnline4sshopData() {
        return online4sshopData;
    }

    public void setOnline4sshopData(OrderStatus.CloudShowRoomData online4sshopData) {
        this.online4sshopData = online4sshopData;
    }

    public OrderStatus.FinancialData getFinancialData() {
        return financialData;
    }

    public void setFinancialData(OrderStatus.FinancialData financialData) {
        this.financialData = financialData;
    }

    public OrderStatus.RightsData getRightsData() {
        return rightsData;
    }

    public void setRightsData(OrderStatus.RightsData rightsData) {
        this.rightsData = rightsData;
    }

    public OrderStatus.BackupData getBackupData() {
        return backupData;
    }

    public void setBackupData(OrderStatus.BackupData backupData) {
        this.backupData = backupData;
    }

    public OfflineStoreModel getOfflineStoreModel() {
        return offlineStoreModel;
    }

    public void setOfflineStoreModel(OfflineStoreModel offlineStoreModel) {
        this.offlineStoreModel = offlineStoreModel;
    }

    public CloudShowPlannerBean getPlannerBean() {
        return plannerBean;
    }

    public void setPlannerBean(CloudShowPlannerBean plannerBean) {
        this.plannerBean = plannerBean;
    }

    public OuterBean getOuterBean() {
        return outerBean;
    }

    public void setOuterBean(OuterBean outerBean) {
        this.outerBean = outerBean;
    }

    public List<TopicIntoConfigList> getTopicIntoConfigLists() {
        return topicIntoConfigLists;
    }

    public void setTopicIntoConfigLists(List<TopicIntoConfigList> topicIntoConfigLists) {
        this.topicIntoConfigLists = topicIntoConfigLists;
    }

    public String getTvOrderImmediatelyText() {
        return tvOrderImmediatelyText;
    }

    public void setTvOrderImmediatelyText(String tvOrderImmediatelyText) {
        this.tvOrderImmediatelyText = tvOrderImmediatelyText;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<FinanceBean> getResult() {
        return result;
    }

    public void setResult(List<FinanceBean> result) {
        this.result = result;
    }

    public CarHomeBean getCarHomeBean() {
        return carHomeBean;
    }

    public void setCarHomeBean(CarHomeBean carHomeBean) {
        this.carHomeBean = carHomeBean;
    }

    public void setG05Act(CarG05ActBean g05Act) {
        this.g05Act = g05Act;
    }

    public CarG05ActBean getG05Act() {
        return g05Act;
    }

}
