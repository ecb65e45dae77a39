/*
 * Holds one order's details (status codes, money and point amounts, address, cart, item lists,
 * banner, group-buying data and delivery text) and passes them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel stores bare values with no field names. The CREATOR hands each incoming
 * parcel to that constructor. Most accessors read or write one field unchanged, with two
 * exceptions: getOrderTotalPrice scales its stored text, and the ProList pair shares orderItemList
 * with the OrderItemList pair.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.bean.JumpAppModel;

import java.util.List;

public class OrderBean implements Parcelable {

    private String orderId;
    private int status;
    private int shippingTotalAmount;
    private int integralActualCount;
    private int shippingStatus;
    private int payScore;
    private int integralCount;
    private int priceType;
    private double payMoney;
    private double totalAmount;
    private String createTime;
    private AddressBean shippingAddressVO;
    private MallCarBean carData;
    private JumpAppModel bannerUrl;//banner跳转
    private String orderTotalPrice;
    private String statusName;//状态名称
    private String refundMsg;//状态说明
    private String deliveryTime;
    private String bannerImg;
    private String confirmReceiptCountdown;
    private int evaluateType;
    private int timeName;
    private int offerScore;
    private int activityType;
    private int type;
    private int childType;

    private int cancleType;
    /**
     * Kept apart from orderItemList; each list is parceled as its own typed list, and a null list
     * is written as a -1 length and read back as null, not as an empty list.
     */
    private List<OrderProductSKUBean> orderProductVoList;
    private List<OrderProductSKUBean> orderItemList;
    private int payType;
    private OrderGroupBuyingBean groupBuying;
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Held only in memory: writeToParcel never writes it, so an OrderBean rebuilt from a Parcel,
     * for example after travelling in an Intent or Bundle, has null here even if the sender had
     * set it.
     */
    private List<LogisticsPackageBean> packages;

    /**
     * Writes 30 values in a fixed sequence that OrderBean(Parcel) replays. Inserting, removing or
     * reordering one write without the matching read shifts every later read onto the wrong bytes.
     * Object fields go through writeParcelable, which records a null marker when the field is
     * null, so the read side gets null back instead of failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeInt(status);
        dest.writeInt(shippingTotalAmount);
        dest.writeInt(integralActualCount);
        dest.writeInt(shippingStatus);
        dest.writeInt(payScore);
        dest.writeInt(integralCount);
        dest.writeInt(priceType);
        dest.writeDouble(payMoney);
        dest.writeString(createTime);
        dest.writeParcelable(shippingAddressVO, flags);
        dest.writeParcelable(carData, flags);
        // Writes the raw field, not getOrderTotalPrice(), so the times-ten scaling is not applied
        // again when the copy is read and then queried.
        dest.writeString(orderTotalPrice);
        dest.writeString(deliveryTime);
        dest.writeInt(evaluateType);
        dest.writeInt(timeName);
        dest.writeInt(offerScore);
        dest.writeInt(activityType);
        dest.writeInt(type);
        dest.writeInt(childType);
        dest.writeInt(payType);
        dest.writeInt(cancleType);
        dest.writeString(statusName);
        dest.writeString(refundMsg);
        dest.writeTypedList(orderProductVoList);
        dest.writeTypedList(orderItemList);
        dest.writeParcelable(bannerUrl, flags);
        dest.writeString(bannerImg);
        dest.writeParcelable(groupBuying,flags);
        // totalAmount is the last value in the stream; a new field has to be appended at the same
        // position here and in the Parcel constructor.
        dest.writeDouble(totalAmount);
    }
    /**
     * Android looks up this static CREATOR to rebuild OrderBean instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    /**
     * Leaves every field at its Java default (null references, zero numbers) for callers that fill
     * it through the setters.
     */
    public OrderBean() {

    }
    /**
     * Reads back in exactly the order writeToParcel wrote. The class loader passed to each
     * readParcelable resolves the parceled class name, and both typed lists are rebuilt through
     * OrderProductSKUBean.CREATOR.
     */
    public OrderBean(Parcel in) {
        orderId = in.readString();
        status = in.readInt();
        shippingTotalAmount = in.readInt();
        integralActualCount = in.readInt();
        shippingStatus = in.readInt();
        payScore = in.readInt();
        integralCount = in.readInt();
        priceType = in.readInt();
        payMoney = in.readDouble();
        createTime = in.readString();
        shippingAddressVO = in.readParcelable(AddressBean.class.getClassLoader());
        carData = in.readParcelable(MallCarBean.class.getClassLoader());
        orderTotalPrice = in.readString();
        deliveryTime = in.readString();
        evaluateType = in.readInt();
        timeName= in.readInt();
        offerScore = in.readInt();
        activityType = in.readInt();
        type= in.readInt();
        childType= in.readInt();
        payType= in.readInt();
        cancleType= in.readInt();
        statusName = in.readString();
        refundMsg = in.readString();
        orderProductVoList = in.createTypedArrayList(OrderProductSKUBean.CREATOR);
        orderItemList = in.createTypedArrayList(OrderProductSKUBean.CREATOR);
        bannerUrl=in.readParcelable(JumpObj.class.getClassLoader());
        bannerImg = in.readString();
        groupBuying = in.readParcelable(OrderGroupBuyingBean.class.getClassLoader());
        totalAmount = in.readDouble();

    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayScore() {
        return payScore;
    }

    public void setPayScore(int payScore) {
        this.payScore = payScore;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public int getShippingTotalAmount() {
        return shippingTotalAmount;
    }

    public void setShippingTotalAmount(int shippingTotalAmount) {
        this.shippingTotalAmount = shippingTotalAmount;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(int shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    /**
     * This pair reads and writes integralActualCount, the int parceled fourth; there is no other
     * field behind it.
     */
    public int getOrderActualAmount() {
        return integralActualCount;
    }

    public void setOrderActualAmount(int integralActualCount) {
        this.integralActualCount = integralActualCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public AddressBean getShippingAddressVO() {
        return shippingAddressVO;
    }

    public void setShippingAddressVO(AddressBean shippingAddressVO) {
        this.shippingAddressVO = shippingAddressVO;
    }

    /**
     * Returns the stored text multiplied by ten and formatted as a double. For example, "12.5"
     * gives 125.0, returned as "125.0", and "3" gives "30.0". If the text is not a number, or is
     * null (Double.valueOf then throws), the exception is swallowed and the stored value comes
     * back unchanged. Callers therefore cannot tell a scaled value from an unparsable raw one by
     * its type.
     */
    public String getOrderTotalPrice() {
        String price = orderTotalPrice;
        try {
            double a =10* Double.valueOf(price);
            price = String.valueOf(a);
        }catch (Exception e){
            // not a number: return the raw value
        }
        return price;
    }

    public int getTimeName() {
        return timeName;
    }

    public void setTimeName(int timeName) {
        this.timeName = timeName;
    }

    /**
     * Stores the text unscaled, so setting "3" and then calling the getter yields "30.0", not "3".
     */
    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public List<OrderProductSKUBean> getOrderProductVoList() {
        return orderProductVoList;
    }

    public void setOrderProductVoList(List<OrderProductSKUBean> orderProductVoList) {
        this.orderProductVoList = orderProductVoList;
    }

    public List<OrderProductSKUBean> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderProductSKUBean> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * Alias of getOrderItemList: both return the same orderItemList reference, not a copy, and
     * setProList replaces the list that the OrderItemList pair sees.
     */
    public List<OrderProductSKUBean> getProList() {
        return orderItemList;
    }

    public void setProList(List<OrderProductSKUBean> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }
    public int getOfferScore() {
        return offerScore;
    }

    public void setOfferScore(int offerScore) {
        this.offerScore = offerScore;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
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

    public int getCancleType() {
        return cancleType;
    }

    public void setCancleType(int cancleType) {
        this.cancleType = cancleType;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public MallCarBean getCarData() {
        return carData;
    }

    public void setCarData(MallCarBean carData) {
        this.carData = carData;
    }

    public JumpAppModel getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(JumpAppModel bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public OrderGroupBuyingBean getGroupBuying() {
        return groupBuying;
    }

    public void setGroupBuying(OrderGroupBuyingBean groupBuying) {
        this.groupBuying = groupBuying;
    }

    /**
     * A double that is separate from payMoney and from the string orderTotalPrice; nothing in this
     * class derives any of them from the others.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<LogisticsPackageBean> getPackages() {
        return packages;
    }

    public void setPackages(List<LogisticsPackageBean> packages) {
        this.packages = packages;
    }

    /**
     * Kept as text with no parsing. Like packages, it is skipped by writeToParcel, so a copy
     * rebuilt from a Parcel returns null here.
     */
    public String getConfirmReceiptCountdown() {
        return confirmReceiptCountdown;
    }

    public void setConfirmReceiptCountdown(String confirmReceiptCountdown) {
        this.confirmReceiptCountdown = confirmReceiptCountdown;
    }
}
