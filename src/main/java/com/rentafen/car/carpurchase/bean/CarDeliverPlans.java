/*
 * Holds the delivery-plan page data for one car order: the owner's chosen plan, the list of plans
 * on offer, the planner, the car user's name and phone, the car itself, and status values. Nested
 * beans carry the car, each offered plan and the owner's plan. Every accessor returns or stores
 * its field unchanged, so the class only carries values and never derives one from another.
 */
package com.rentafen.car.carpurchase.bean;

import java.util.List;

public class CarDeliverPlans {
    /**
     * Null until set, for example before the owner has chosen any plan, so callers check it before
     * use.
     */
    public CarOwnerPlanBean carOwnerPlan;
    /**
     * May be null or empty; the bean does not replace a null list with an empty one.
     */
    public List<PlansBean> plans;
    public PlannerBean planner;
    public String carUserName;
    public String carUserPhone;
    public Car car;
    /**
     * Stored apart from CarOwnerPlanBean.planStatus, and nothing here keeps the two equal.
     */
    public int planStatus;
    /**
     * A primitive int, so it reads 0 until set.
     */
    public int userType;

    public Car getCar() {
        return car;
    }

    public CarOwnerPlanBean getCarOwnerPlan() {
        return carOwnerPlan;
    }

    public String getCarUserName() {
        return carUserName;
    }

    public String getCarUserPhone() {
        return carUserPhone;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public PlannerBean getPlanner() {
        return planner;
    }

    public List<PlansBean> getPlans() {
        return plans;
    }

    public int getUserType() {
        return userType;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public void setCarOwnerPlan(CarOwnerPlanBean carOwnerPlan) {
        this.carOwnerPlan = carOwnerPlan;
    }

    public void setCarUserName(String carUserName) {
        this.carUserName = carUserName;
    }

    public void setCarUserPhone(String carUserPhone) {
        this.carUserPhone = carUserPhone;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public void setPlanner(PlannerBean planner) {
        this.planner = planner;
    }

    public void setPlans(List<PlansBean> plans) {
        this.plans = plans;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

/**
 * Its image, version and colour repeat fields of CarOwnerPlanBean, but the two sets are separate
 * and are never copied into each other.
 */
public static class Car{
    public String carImage;
    public String carVersion;
    public String carColor;

    public String getCarColor() {
        return carColor;
    }

    public String getCarImage() {
        return carImage;
    }

    public String getCarVersion() {
        return carVersion;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public void setCarVersion(String carVersion) {
        this.carVersion = carVersion;
    }
}

/**
 * One plan offered to the user, with the texts, background image and link its card needs.
 */
public static class PlansBean {
    public String bgImg;
    public String buttonName;
    /**
     * A primitive int that reads 0 until set; the code does not tie it to CarOwnerPlanBean.planId,
     * so any match between them is up to the caller.
     */
    public int id;
    public String introduction;
    /**
     * Kept as the raw string, with no checks on whether it is empty or valid.
     */
    public String jumpUrl;
    public String planName;

    public String getBgImg() {
        return bgImg;
    }

    public String getButtonName() {
        return buttonName;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPlanName() {
        return planName;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
/**
 * The plan the owner has chosen, with the store, the car and the order it belongs to.
 */
public static class CarOwnerPlanBean {
    public String address;
    public String storeName;
    public String carVersion;
    public String carColor;
    public String carImage;
    /**
     * Both this and planStatus are primitive ints, so 0 stands in for a missing value.
     */
    public int planId;
    public int planStatus;
    public String planName;
    /**
     * Holds the order id as a String, the same type as carOrderBaseId in the other order beans, so
     * values can be passed between them unchanged.
     */
    public String carOrderBaseId;

    public String getAddress() {
        return address;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarImage() {
        return carImage;
    }
    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }
    public String getCarVersion() {
        return carVersion;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }
    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public void setCarVersion(String carVersion) {
        this.carVersion = carVersion;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }


}

}
