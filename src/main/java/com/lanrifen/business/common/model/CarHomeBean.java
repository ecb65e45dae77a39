/*
 * Bundles ids, several image URL strings, a SpecialArticleBean, grouped data held in nested
 * OrderStatus types, a list of ToolServiceBean and a financial display switch with its message.
 * Every accessor only reads or writes one field. The bean does no loading, checking or defaulting
 * of its own.
 */
package com.lanrifen.business.common.model;

import com.lanrifen.common.bean.OrderStatus;
import com.lanrifen.common.bean.SpecialArticleBean;
import com.lanrifen.common.bean.ToolServiceBean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so int fields start at 0 and object fields at
 * null until a setter runs.
 */
public class CarHomeBean {

	/**
	 * 官网ID
	 */
	private int websiteId;
	/**
	 * 关于我们ID
	 */
	private int aboutUsId;

	/**
	 * 锁车或者接单的状态
	 */
	private int staffType;

	/**
	 * 试驾banner
	 */
	private String driveImgUrl;
	/**
	 * 配置和购买
	 */
	private String buyImgUrl;
	/**
	 * 最新上市新车banner
	 */
	private String newCarPriceImgUrl;
	/**
	 * 最新车主权益保障banner
	 */
	private String rightsImgUrl;
	/**
	 * 最新金融服务banner
	 */
	private String financialImgUrl;

	/**
	 * Kept separate from financialImgUrl, and each is set on its own.
	 */
	private String finUrl;

	/**
	 * Held by reference. getTopicData returns the same object that setTopicData stored.
	 */
	private SpecialArticleBean topicData;

	/**
	 * The nested OrderStatus types are held by reference like the other object fields, and a
	 * getter returns whatever object the matching setter received, including null.
	 */
	private OrderStatus.CloudShowRoomData online4sshopData;

	private OrderStatus.BackupData backupData;

	/**
	 * 权益保障
	 */
	private OrderStatus.RightsData rightsData;
	/**
	 * 金融数据
	 */
	private OrderStatus.FinancialData financialData;
	/**
	 * 工具服务数据
	 */
	private List<ToolServiceBean> toolServiceList;

	/**
	 * 区域车源
	 */
	private String carPriceImgUrl;


	/**
	 * This field and the message below are public and have no accessors, so callers read and
	 * assign them directly. The int starts at 0 and the message at null.
	 */
	public int financialShowSwitch;
	public String financialShowSwitchMsg;

	public int getStaffType() {
		return staffType;
	}

	public void setStaffType(int staffType) {
		this.staffType = staffType;
	}

	public String getFinUrl() {
		return finUrl;
	}

	public void setFinUrl(String finUrl) {
		this.finUrl = finUrl;
	}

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

	public List<ToolServiceBean> getToolServiceList() {
		return toolServiceList;
	}

	public void setToolServiceList(List<ToolServiceBean> toolServiceList) {
		this.toolServiceList = toolServiceList;
	}

	public String getDriveImgUrl() {
		return driveImgUrl;
	}

	public void setDriveImgUrl(String driveImgUrl) {
		this.driveImgUrl = driveImgUrl;
	}

	public String getBuyImgUrl() {
		return buyImgUrl;
	}

	public void setBuyImgUrl(String buyImgUrl) {
		this.buyImgUrl = buyImgUrl;
	}

	/**
	 * The getter and setter for carPriceImgUrl sit apart in the file but form one pair over the
	 * same field.
	 */
	public String getCarPriceImgUrl() {
		return carPriceImgUrl;
	}

	public int getWebsiteId() {
		return websiteId;
	}

	public void setWebsiteId(int websiteId) {
		this.websiteId = websiteId;
	}

	public int getAboutUsId() {
		return aboutUsId;
	}

	public void setAboutUsId(int aboutUsId) {
		this.aboutUsId = aboutUsId;
	}

	public SpecialArticleBean getTopicData() {
		return topicData;
	}

	public void setTopicData(SpecialArticleBean topicData) {
		this.topicData = topicData;
	}

	public void setCarPriceImgUrl(String carPriceImgUrl) {
		this.carPriceImgUrl = carPriceImgUrl;
	}

	public String getNewCarPriceImgUrl() {
		return newCarPriceImgUrl;
	}

	public void setNewCarPriceImgUrl(String newCarPriceImgUrl) {
		this.newCarPriceImgUrl = newCarPriceImgUrl;
	}

	public String getRightsImgUrl() {
		return rightsImgUrl;
	}

	public void setRightsImgUrl(String rightsImgUrl) {
		this.rightsImgUrl = rightsImgUrl;
	}

	public String getFinancialImgUrl() {
		return financialImgUrl;
	}

	public void setFinancialImgUrl(String financialImgUrl) {
		this.financialImgUrl = financialImgUrl;
	}
}
