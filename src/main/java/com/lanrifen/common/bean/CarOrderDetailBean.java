/*
 * Holds one car order's details as public fields with matching getters and setters, and moves the
 * order between Android components as a Parcelable. writeToParcel writes a fixed sequence of
 * strings, ints, doubles, nested Parcelables and one typed list, and the Parcel constructor reads
 * that same sequence back. CREATOR connects the two, sending createFromParcel through the Robust
 * PatchProxy first. Only fields in that sequence survive a round trip; every other field comes
 * back as null, 0 or false. The static changeQuickRedirect is shared by all instances, and both
 * parceling methods pass it to PatchProxy.
 */
package com.lanrifen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrifen.common.bean.BalanceDataModel;
import com.lanrifen.common.bean.CarInfo;
import com.lanrifen.common.bean.CarPriceDataModel;
import com.lanrifen.common.bean.ContractData;
import com.lanrifen.common.bean.EvaluationModel;
import com.lanrifen.common.bean.FinancialSoultionDataModel;
import com.lanrifen.common.bean.InteractionDataModel;
import com.lanrifen.common.bean.PayDataModel;
import com.lanrifen.common.bean.PlannerDataModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CarOrderDetailBean implements Parcelable {
    /**
     * Static hook passed to PatchProxy in writeToParcel and createFromParcel. Being static, it is
     * not parceled and is shared by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String id;
    public String payId;
    public String createTime;
    public String img;
    public String name;
    public int status;
    /**
     * Kept as a double, so amounts carry binary floating-point rounding. writeDouble and
     * readDouble move the exact bits, so a round trip does not change the value.
     */
    public double payMoney;
    public int userId;
    public String submitTime; //提交时间
    public String detailName;
    public String orderUsername; //送审客户姓名
    public String idCard; //送审客户身份证号
    public String inviteCode;
    public String provinceName; //省份名称
    public String cityName;
    public int levelType;
    public int currLevelType;
    public int refundLeftTime; //退款倒计时
    public int refundStatus; //退款状态
    public String carTypeName;
    /**
     * Each nested model from here down is written with writeParcelable and may be null. A null is
     * written as a marker and read back as null.
     */
    public PlannerDataModel plannerData;
    public CarPriceDataModel carPriceData; //初步意向说明
    public FinancialSoultionDataModel financialSolutionData; //金融方案
    public PayDataModel payData; //选择付款金额
    public InteractionDataModel interactionData; //交互说明
    public BalanceDataModel balanceData; //订单尾款信息
    public int carUserId; //购车客户id
    public String bigpayId;//整单支付ID
    public String scoreDescription;
    public int bigOrderType;
    public CarInfo carData; //车辆信息，如果该值为null就是不存在

    public int financialType;
    public int wishId; //客户心愿单ID
    public String deliverCityName; //交付城市
    public String deliverMsg; //交付信息
    public double spread; //车商差价

    public int isPerson;
    public String carUsername; //购车客户姓名
    public String carIdCard; //购车客户身份证号
    public String carPhone; //购车客户手机号
    public String enterpriseCode;//企业代码
    public String enterpriseName;//企业名

    public String vin;

    /**
     * Parceled with writeTypedList, so a null list is read back as null, not as an empty list.
     * Every element must be something OrderStatusInteractionProgressModel.CREATOR can rebuild.
     */
    public ArrayList<OrderStatusInteractionProgressModel> statusList;
    public EvaluationModel evaluationData; //亲选定制评价数据
    public OrderStatus.LotteryStatusModel lotteryData; //亲选订单幸运抽奖数据
    public boolean bossMessage;
    public ContractData contractData; //合同信息

    /**
     * Returns the static final CREATOR, which is set when the class is initialised, so callers get
     * the same instance each time.
     */
    public static Creator<CarOrderDetailBean> getCREATOR() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getOrderUsername() {
        return orderUsername;
    }

    public void setOrderUsername(String orderUsername) {
        this.orderUsername = orderUsername;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getCurrLevelType() {
        return currLevelType;
    }

    public void setCurrLevelType(int currLevelType) {
        this.currLevelType = currLevelType;
    }

    public int getRefundLeftTime() {
        return refundLeftTime;
    }

    public void setRefundLeftTime(int refundLeftTime) {
        this.refundLeftTime = refundLeftTime;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public PlannerDataModel getPlannerData() {
        return plannerData;
    }

    public void setPlannerData(PlannerDataModel plannerData) {
        this.plannerData = plannerData;
    }

    public CarPriceDataModel getCarPriceData() {
        return carPriceData;
    }

    public void setCarPriceData(CarPriceDataModel carPriceData) {
        this.carPriceData = carPriceData;
    }

    public FinancialSoultionDataModel getFinancialSolutionData() {
        return financialSolutionData;
    }

    public void setFinancialSolutionData(FinancialSoultionDataModel financialSolutionData) {
        this.financialSolutionData = financialSolutionData;
    }

    public PayDataModel getPayData() {
        return payData;
    }

    public void setPayData(PayDataModel payData) {
        this.payData = payData;
    }

    public InteractionDataModel getInteractionData() {
        return interactionData;
    }

    public void setInteractionData(InteractionDataModel interactionData) {
        this.interactionData = interactionData;
    }

    public BalanceDataModel getBalanceData() {
        return balanceData;
    }

    public void setBalanceData(BalanceDataModel balanceData) {
        this.balanceData = balanceData;
    }

    public int getCarUserId() {
        return carUserId;
    }

    public void setCarUserId(int carUserId) {
        this.carUserId = carUserId;
    }

    public String getBigpayId() {
        return bigpayId;
    }

    public void setBigpayId(String bigpayId) {
        this.bigpayId = bigpayId;
    }

    public String getScoreDescription() {
        return scoreDescription;
    }

    public void setScoreDescription(String scoreDescription) {
        this.scoreDescription = scoreDescription;
    }

    public int getBigOrderType() {
        return bigOrderType;
    }

    public void setBigOrderType(int bigOrderType) {
        this.bigOrderType = bigOrderType;
    }

    public CarInfo getCarData() {
        return carData;
    }

    public void setCarData(CarInfo carData) {
        this.carData = carData;
    }

    public int getFinancialType() {
        return financialType;
    }

    public void setFinancialType(int financialType) {
        this.financialType = financialType;
    }

    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public String getDeliverCityName() {
        return deliverCityName;
    }

    public void setDeliverCityName(String deliverCityName) {
        this.deliverCityName = deliverCityName;
    }

    public String getDeliverMsg() {
        return deliverMsg;
    }

    public void setDeliverMsg(String deliverMsg) {
        this.deliverMsg = deliverMsg;
    }

    public double getSpread() {
        return spread;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public int getIsPerson() {
        return isPerson;
    }

    public void setIsPerson(int isPerson) {
        this.isPerson = isPerson;
    }

    public String getCarUsername() {
        return carUsername;
    }

    public void setCarUsername(String carUsername) {
        this.carUsername = carUsername;
    }

    public String getCarIdCard() {
        return carIdCard;
    }

    public void setCarIdCard(String carIdCard) {
        this.carIdCard = carIdCard;
    }

    public String getCarPhone() {
        return carPhone;
    }

    public void setCarPhone(String carPhone) {
        this.carPhone = carPhone;
    }

    public ArrayList<OrderStatusInteractionProgressModel> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<OrderStatusInteractionProgressModel> statusList) {
        this.statusList = statusList;
    }

    public EvaluationModel getEvaluationData() {
        return evaluationData;
    }

    public void setEvaluationData(EvaluationModel evaluationData) {
        this.evaluationData = evaluationData;
    }

    public OrderStatus.LotteryStatusModel getLotteryData() {
        return lotteryData;
    }

    public void setLotteryData(OrderStatus.LotteryStatusModel lotteryData) {
        this.lotteryData = lotteryData;
    }

    /**
     * Second name for balanceData. This pair and getBalanceData/setBalanceData read and write the
     * one field, so a value set through either pair is seen by both getters.
     */
    public BalanceDataModel getBalanceDataModel() {
        return balanceData;
    }

    public void setBalanceDataModel(BalanceDataModel balanceDataModel) {
        this.balanceData = balanceDataModel;
    }

    public boolean isBossMessage() {
        return bossMessage;
    }

    public void setBossMessage(boolean bossMessage) {
        this.bossMessage = bossMessage;
    }


    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public ContractData getContractData() {
        return contractData;
    }

    public void setContractData(ContractData contractData) {
        this.contractData = contractData;
    }

    /**
     * The Parcelable contract needs this exact name: Android looks it up reflectively when it
     * unparcels a CarOrderDetailBean, so renaming it breaks readParcelable of this class.
     */
    public static final Creator<CarOrderDetailBean> CREATOR = new Creator<CarOrderDetailBean>() {

        @Override
        public CarOrderDetailBean createFromParcel(Parcel source) {
            // Asks PatchProxy first. The Object array carries the argument and the Class array its
            // type; the Class after them is the expected return type.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 8297, new Class[]{Parcel.class}, CarOrderDetailBean.class);
            // When the proxy handles the call, its result is cast and returned, and the Parcel is
            // left as the proxy leaves it. Otherwise the Parcel constructor reads the fields.
            if (result.isSupported) {
                return (CarOrderDetailBean) result.result;
            } else {
                return new CarOrderDetailBean(source);
            }
        }

        @Override
        public CarOrderDetailBean[] newArray(int size) {
            // Returns an array of the given length holding only nulls; the caller fills it.
            return new CarOrderDetailBean[size];
        }
    };

    /**
     * Leaves every field at its Java default (null, 0 or false), for callers that set the public
     * fields directly.
     */
    public CarOrderDetailBean() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the written data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same PatchProxy gate as createFromParcel: when the call is supported, nothing is written
        // here. flags is boxed into the argument array next to dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8296, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The write order below is the format. The Parcel constructor must read the same types in
        // the same order, so a field added, removed or moved here must change there too. If it
        // doesn't, every later field is read from the wrong position. For example, swapping status
        // and payMoney here alone would make readInt take the first four bytes of the double.
        dest.writeString(this.id);
        dest.writeString(this.payId);
        dest.writeString(this.createTime);
        dest.writeString(this.img);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeDouble(this.payMoney);
        dest.writeInt(this.userId);
        dest.writeString(this.submitTime);
        dest.writeString(this.detailName);
        dest.writeString(this.orderUsername);
        dest.writeString(this.idCard);
        dest.writeString(this.inviteCode);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeInt(this.levelType);
        dest.writeInt(this.currLevelType);
        dest.writeInt(this.refundLeftTime);
        dest.writeInt(this.refundStatus);
        dest.writeString(this.carTypeName);
        // flags is passed on so nested models see the same write context, such as
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(this.plannerData, flags);
        dest.writeParcelable(this.carPriceData, flags);
        dest.writeParcelable(this.financialSolutionData, flags);
        dest.writeParcelable(this.payData, flags);
        dest.writeParcelable(this.interactionData, flags);
        dest.writeParcelable(this.balanceData, flags);
        dest.writeInt(this.carUserId);
        dest.writeString(this.bigpayId);
        dest.writeString(this.scoreDescription);
        dest.writeInt(this.bigOrderType);
        dest.writeParcelable(this.carData, flags);
        dest.writeInt(this.financialType);
        dest.writeInt(this.wishId);
        dest.writeString(this.deliverCityName);
        dest.writeString(this.deliverMsg);
        dest.writeDouble(this.spread);
        dest.writeInt(this.isPerson);
        dest.writeString(this.carUsername);
        dest.writeString(this.carIdCard);
        dest.writeString(this.carPhone);
        dest.writeString(this.enterpriseCode);
        dest.writeString(this.enterpriseName);
        dest.writeString(this.vin);
        // Writes the list size (-1 for null) and then each element without its class name. The
        // reader must use createTypedArrayList with the matching CREATOR.
        dest.writeTypedList(statusList);
        // Last value in the sequence; any value written after it must also be read after
        // evaluationData.
        dest.writeParcelable(this.evaluationData, flags);
    }

    /**
     * Mirror of writeToParcel: it reads each value with the matching read call, in the order the
     * values were written.
     */
    public CarOrderDetailBean(Parcel in) {
        this.id = in.readString();
        this.payId = in.readString();
        this.createTime = in.readString();
        this.img = in.readString();
        this.name = in.readString();
        this.status = in.readInt();
        this.payMoney = in.readDouble();
        this.userId = in.readInt();
        this.submitTime = in.readString();
        this.detailName = in.readString();
        this.orderUsername = in.readString();
        this.idCard = in.readString();
        this.inviteCode = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.levelType = in.readInt();
        this.currLevelType = in.readInt();
        this.refundLeftTime = in.readInt();
        this.refundStatus = in.readInt();
        this.carTypeName = in.readString();
        // Each nested model is read with its own class's loader, so readParcelable can resolve the
        // class name stored in the parcel and find that class's CREATOR.
        this.plannerData = in.readParcelable(PlannerDataModel.class.getClassLoader());
        this.carPriceData = in.readParcelable(CarPriceDataModel.class.getClassLoader());
        this.financialSolutionData = in.readParcelable(FinancialSoultionDataModel.class.getClassLoader());
        this.payData = in.readParcelable(PayDataModel.class.getClassLoader());
        this.interactionData = in.readParcelable(InteractionDataModel.class.getClassLoader());
        this.balanceData = in.readParcelable(BalanceDataModel.class.getClassLoader());
        this.carUserId = in.readInt();
        this.bigpayId = in.readString();
        this.scoreDescription = in.readString();
        this.bigOrderType = in.readInt();
        this.carData = in.readParcelable(CarInfo.class.getClassLoader());
        this.financialType = in.readInt();
        this.wishId = in.readInt();
        this.deliverCityName = in.readString();
        this.deliverMsg = in.readString();
        this.spread = in.readDouble();
        this.isPerson = in.readInt();
        this.carUsername = in.readString();
        this.carIdCard = in.readString();
        this.carPhone = in.readString();
        this.enterpriseCode = in.readString();
        this.enterpriseName = in.readString();
        this.vin = in.readString();
        // Uses the element CREATOR directly, matching writeTypedList; a stored count of -1 gives a
        // null list.
        this.statusList = in.createTypedArrayList(OrderStatusInteractionProgressModel.CREATOR);
        this.evaluationData = in.readParcelable(EvaluationModel.class.getClassLoader());
    }

    /**
     * Declared after the parcel code and not part of its sequence, so a parceled copy holds null
     * in this field and the next.
     */
    public String appointmentDeliveryDate;
    public String estimatedDeliveryDate;

    /*
     * Read by the big order detail screen, with the names and types of G05OrderDetailBean's fields
     * of the same meaning; filled from the response only (not written to a Parcel).
     */
    public int salesStatus; //2: 路演车现车
    public String orderStatusTitle;
    public String offlineExperienceShopName; //服务门店
    public int payStatus;
    public double overMoney; //超付金额
    public int payType;
    public InvoiceInfo invoiceInfo; //null: 未开票
    public String licensePlateStr; //上牌状态
    /**
     * distance and the dealer coordinates are kept as text. Parse them before any arithmetic, and
     * expect a failure on null or non-numeric values.
     */
    public String distance;
    public String dealerLng;
    public String dealerLat;
    public String refundInfoShowStatus;

    /** The delivery date agreed with the user; empty until one is booked. */
    public String getAppointmentDeliveryDate() {
        return appointmentDeliveryDate;
    }

    /**
     * Has no setter; the public field is assigned directly.
     */
    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }
}
