/*
 * Holds one car order and lets it travel inside an Android Parcel. The order carries ids, display
 * strings, a payment amount, status and refund codes, transfer fields, a BigCarData and a list of
 * CarConfigDetail. The Parcel constructor and writeToParcel walk the same 23 fields in the same
 * sequence, and CREATOR hands that constructor to the framework, so an order written on one side
 * comes back field for field on the other. The no-argument constructor and the setters build
 * orders directly, leaving unset fields at null, 0 or 0.0.
 */
package com.lanrifen.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CarOrderBean implements Parcelable {

	private String id;
	private String name;
	private String img;
	private String carModelName;
	/**
	 * A double, so the amount is binary floating point. writeDouble and readDouble carry it
	 * through the parcel without change.
	 */
	private double payMoney;
	/**
	 * 待付款：-1，待支付
	 */
	private int status;
	private int refundStatus;
	/**
	 * refundLeftTime and refundLeftTimeStr sit side by side, but nothing here derives one from the
	 * other. Each is set and parceled on its own.
	 */
	private int refundLeftTime;
	/**
	 * Public yet also has accessors, so code can change it without going through
	 * setRefundLeftTimeStr.
	 */
	public String refundLeftTimeStr;
	private String payId;

	private String createTime;

	/**
	 * eg:1001,1002
	 */
	private int levelType;

	/**
	 * 1移动商城，2微信公众号
	 */
	private int carOrderTypeId;

	private int orderType;//1微商2微信3优积分

	private BigCarData bigCarData;

	private ArrayList<CarConfigDetail> carConfigDetails;

	private String carTypeName;
	/**
	 * 判断定金多次支付的
	 */
	private int currLevelType;

	private int carOrderType;

	/**
	 * 手工退款是否可以申请
	 * 1可以申请
	 */
	private int handRefundStatus;

	private int payTimes;

	private int transfer;//是否转单，0不能，1可以
	private String transferName;//转单姓名

	public int getTransfer() {
		return transfer;
	}

	public void setTransfer(int transfer) {
		this.transfer = transfer;
	}

	public String getTransferName() {
		return transferName;
	}

	public void setTransferName(String transferName) {
		this.transferName = transferName;
	}

	public int getCarOrderType() {
		return carOrderType;
	}

	public void setCarOrderType(int carOrderType) {
		this.carOrderType = carOrderType;
	}

	public int getHandRefundStatus() {
		return handRefundStatus;
	}

	public void setHandRefundStatus(int handRefundStatus) {
		this.handRefundStatus = handRefundStatus;
	}

	public int getPayTimes() {
		return payTimes;
	}

	public void setPayTimes(int payTimes) {
		this.payTimes = payTimes;
	}

	public String getRefundLeftTimeStr() {
		return refundLeftTimeStr;
	}

	public void setRefundLeftTimeStr(String refundLeftTimeStr) {
		this.refundLeftTimeStr = refundLeftTimeStr;
	}

	public int getCurrLevelType() {
		return currLevelType;
	}

	public void setCurrLevelType(int currLevelType) {
		this.currLevelType = currLevelType;
	}

	/**
	 * Reads in exactly the order writeToParcel writes. A Parcel keeps no field names, so one
	 * missing or extra read shifts every later value. For example, skipping the readInt for status
	 * would load refundStatus's value into status and move each later int one slot.
	 */
	public CarOrderBean(Parcel in) {
		id = in.readString();
		name = in.readString();
		img = in.readString();
		status = in.readInt();
		refundStatus = in.readInt();
		refundLeftTime = in.readInt();
		refundLeftTimeStr = in.readString();
		payMoney = in.readDouble();
		payId = in.readString();
		createTime = in.readString();
		carTypeName = in.readString();
		carModelName = in.readString();
		levelType = in.readInt();
		carOrderTypeId = in.readInt();
		orderType = in.readInt();
		// Passing BigCarData's class loader lets the Parcel instantiate that type. A null
		// bigCarData written with writeParcelable reads back as null.
		bigCarData = in.readParcelable(BigCarData.class.getClassLoader());
		// Rebuilds each element with CarConfigDetail.CREATOR. A null list written by
		// writeTypedList comes back as null rather than as an empty list.
		carConfigDetails = in.createTypedArrayList(CarConfigDetail.CREATOR);
		currLevelType = in.readInt();
		carOrderType = in.readInt();
		handRefundStatus = in.readInt();
		payTimes = in.readInt();
		transfer = in.readInt();
		// A new field must be appended both here and at the end of writeToParcel so that the two
		// sides stay aligned.
		transferName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// must match the read order of the Parcel constructor
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(img);
		dest.writeInt(status);
		dest.writeInt(refundStatus);
		dest.writeInt(refundLeftTime);
		dest.writeString(refundLeftTimeStr);
		dest.writeDouble(payMoney);
		dest.writeString(payId);
		dest.writeString(createTime);
		dest.writeString(carTypeName);
		dest.writeString(carModelName);
		dest.writeInt(levelType);
		dest.writeInt(carOrderTypeId);
		dest.writeInt(orderType);
		// flags are passed through so the nested parcelable sees the same write context as this
		// order.
		dest.writeParcelable(bigCarData, flags);
		dest.writeTypedList(carConfigDetails);
		dest.writeInt(currLevelType);
		dest.writeInt(carOrderType);
		dest.writeInt(handRefundStatus);
		dest.writeInt(payTimes);
		dest.writeInt(transfer);
		dest.writeString(transferName);
	}

	@Override
	public int describeContents() {
		// 0 declares that no file descriptors are carried in the parcel.
		return 0;
	}

	/**
	 * Android looks up this static field by name to unparcel the class. newArray serves typed
	 * array creation.
	 */
	public static final Creator<CarOrderBean> CREATOR = new Creator<CarOrderBean>() {
		@Override
		public CarOrderBean createFromParcel(Parcel in) {
			return new CarOrderBean(in);
		}

		@Override
		public CarOrderBean[] newArray(int size) {
			return new CarOrderBean[size];
		}
	};

	public int getRefundLeftTime() {
		return refundLeftTime;
	}

	public void setRefundLeftTime(int refundLeftTime) {
		this.refundLeftTime = refundLeftTime;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	/**
	 * Used when an order is built from setters. Every field starts at null, 0 or 0.0.
	 */
	public CarOrderBean() {

	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public int getCarOrderTypeId() {
		return carOrderTypeId;
	}

	public void setCarOrderTypeId(int carOrderTypeId) {
		this.carOrderTypeId = carOrderTypeId;
	}

	public BigCarData getBigCarData() {
		return bigCarData;
	}

	public void setBigCarData(BigCarData bigCarData) {
		this.bigCarData = bigCarData;
	}

	public ArrayList<CarConfigDetail> getCarConfigDetails() {
		return carConfigDetails;
	}

	public void setCarConfigDetails(ArrayList<CarConfigDetail> carConfigDetails) {
		this.carConfigDetails = carConfigDetails;
	}

	public String getCarModelName() {
		return carModelName;
	}

	public void setCarModelName(String carModelName) {
		this.carModelName = carModelName;
	}

	public int getLevelType() {
		return levelType;
	}

	public void setLevelType(int levelType) {
		this.levelType = levelType;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}
}
