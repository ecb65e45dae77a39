/*
 * Models a shop order with ids, status codes, point and money amounts, a shipping address and two
 * product lists, and implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must handle the same fields in the same sequence, and
 * that sequence differs from the declaration order. Several accessors go by other names:
 * getOrderActualAmount reaches integralActualCount, and getProList shares orderItemList.
 * getOrderTotalPrice is the one getter that changes its value, scaling the stored price text by
 * ten.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrifen.common.bean.AddressBean;

import java.util.List;

public class OrderBean implements Parcelable {
    public String orderId;//订单id
    public int status;//订单状态
    public int shippingTotalAmount;
    public int integralActualCount;//订单实付积分
    public int shippingStatus;//发货状态
    public int payScore;//折后抵扣积分
    public int integralCount;//订单原始积分
    /**
     * The only double field; it is parcelled with writeDouble and readDouble in its slot after
     * activityType.
     */
    public double payMoney;//实际支付金额
    public String createTime;//订单创建时间
    public AddressBean shippingAddressVO; //收货地址
    /**
     * Kept as the raw text given to setOrderTotalPrice or read from the parcel; only the getter
     * applies the scaling, so parcelling never scales the value twice.
     */
    public String orderTotalPrice;//订单原始金额
    public String statusName;//提示状态
    public String refundMsg;//退款提示
    /**
     * Two separate lists of the same element type; getProList and setProList act on orderItemList,
     * not on this one.
     */
    public List<OrderProductSKUBean> orderProductVoList;
    public List<OrderProductSKUBean> orderItemList;

    public String deliveryTime;//送货时间
    public int evaluateType;//评价状态
    public int timeName;
    public int offerScore;//提供积分
    public int activityType;//活动类型
    public int type;//订单类型
    public int childType;//小程序订单类型
    public int cancleType;//取消类型


    /**
     * Empty constructor for building an order field by field; every field starts at null, 0 or
     * 0.0.
     */
    public OrderBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes. integralCount comes before payScore here even
     * though payScore is declared first, so a new field must go into the same slot in both
     * methods.
     */
    public OrderBean(Parcel in) {
        orderId = in.readString();
        deliveryTime = in.readString();
        status = in.readInt();
        shippingTotalAmount = in.readInt();
        integralActualCount = in.readInt();
        shippingStatus = in.readInt();
        integralCount = in.readInt();
        payScore = in.readInt();
        offerScore = in.readInt();
        activityType = in.readInt();
        payMoney = in.readDouble();
        createTime = in.readString();
        // Needs AddressBean's class loader to rebuild the nested address; a null address written
        // by writeParcelable comes back as null.
        shippingAddressVO = in.readParcelable(AddressBean.class.getClassLoader());
        orderTotalPrice = in.readString();
        statusName = in.readString();
        refundMsg = in.readString();
        evaluateType = in.readInt();
        timeName = in.readInt();
        type = in.readInt();
        childType = in.readInt();
        cancleType = in.readInt();
        // Both lists are rebuilt with OrderProductSKUBean.CREATOR in the order they were written;
        // a list written as null reads back as null.
        orderProductVoList = in.createTypedArrayList(OrderProductSKUBean.CREATOR);
        orderItemList = in.createTypedArrayList(OrderProductSKUBean.CREATOR);
    }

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

    public int getActivityType() {
        return activityType;
    }

    public int getCancleType() {
        return cancleType;
    }

    public int getChildType() {
        return childType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public int getOfferScore() {
        return offerScore;
    }

    /**
     * Returns integralActualCount, the same value that setOrderActualAmount stores.
     */
    public int getOrderActualAmount() {
        return integralActualCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<OrderProductSKUBean> getOrderItemList() {
        return orderItemList;
    }

    public List<OrderProductSKUBean> getOrderProductVoList() {
        return orderProductVoList;
    }

    public String getOrderTotalPrice() {
        // Starts from the raw text so that a failed parse can fall back to it.
        String totalPrice = orderTotalPrice;
        try {
            // Parses the text and multiplies by ten: "12.5" becomes 125.0 and is returned as
            // "125.0", and "10" gives "100.0", so whole values still end in ".0". Large values
            // come back in exponent form, so "2000000" gives "2.0E7".
            double i = Double.valueOf(totalPrice) * 10;
            totalPrice = String.valueOf(i);
        } catch (Exception e) {

        }
        return totalPrice;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public int getPayScore() {
        return payScore;
    }

    /**
     * The same list as getOrderItemList under another name; orderProductVoList is never returned
     * here.
     */
    public List<OrderProductSKUBean> getProList() {
        return orderItemList;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public AddressBean getShippingAddressVO() {
        return shippingAddressVO;
    }

    public int getShippingStatus() {
        return shippingStatus;
    }

    public int getShippingTotalAmount() {
        return shippingTotalAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getTimeName() {
        return timeName;
    }

    public int getType() {
        return type;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setCancleType(int cancleType) {
        this.cancleType = cancleType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public void setOfferScore(int offerScore) {
        this.offerScore = offerScore;
    }

    public void setOrderActualAmount(int orderActualAmount) {
        this.integralActualCount = orderActualAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItemList(List<OrderProductSKUBean> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public void setOrderProductVoList(List<OrderProductSKUBean> orderProductVoList) {
        this.orderProductVoList = orderProductVoList;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayScore(int payScore) {
        this.payScore = payScore;
    }

    /**
     * Writes orderItemList, so it replaces what setOrderItemList stored, and the reverse also
     * holds.
     */
    public void setProList(List<OrderProductSKUBean> proList) {
        this.orderItemList = proList;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public void setShippingAddressVO(AddressBean shippingAddressVO) {
        this.shippingAddressVO = shippingAddressVO;
    }

    public void setShippingStatus(int shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public void setShippingTotalAmount(int shippingTotalAmount) {
        this.shippingTotalAmount = shippingTotalAmount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTimeName(int timeName) {
        this.timeName = timeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Must write fields in the same order the Parcel constructor reads them
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderId);
        parcel.writeString(deliveryTime);
        parcel.writeInt(status);
        parcel.writeInt(shippingTotalAmount);
        parcel.writeInt(integralActualCount);
        parcel.writeInt(shippingStatus);
        parcel.writeInt(integralCount);
        parcel.writeInt(payScore);
        parcel.writeInt(offerScore);
        parcel.writeInt(activityType);
        parcel.writeDouble(payMoney);
        parcel.writeString(createTime);
        parcel.writeParcelable(shippingAddressVO, i);
        parcel.writeString(orderTotalPrice);
        parcel.writeString(statusName);
        parcel.writeString(refundMsg);
        parcel.writeInt(evaluateType);
        parcel.writeInt(timeName);

        parcel.writeInt(type);
        parcel.writeInt(childType);
        parcel.writeInt(cancleType);


        // writeTypedList records each list's size first and writes a null list as -1, which the
        // constructor's createTypedArrayList turns back into null.
        parcel.writeTypedList(orderProductVoList);
        parcel.writeTypedList(orderItemList);
    }
}
