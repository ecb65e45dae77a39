/*
 * Holds a delivery-plan record as plain mutable state: a top-level status, user name, phone and
 * user type, plus four nested objects (a PlannerBean, a CarOwnerPlanBean, a list of PlansBean and
 * a Car). Every method only reads or stores one field. Nothing checks, copies or links the parts,
 * so a caller fills them through the setters in any order and reads back exactly what was stored.
 */
package com.lanrifen.business.common.model;

import java.util.List;

public class CarDeliverPlans {
    /**
     * Independent of CarOwnerPlanBean.planStatus. Neither setter updates the other, so the two
     * values can differ.
     */
    private int planStatus;
    private String carUserName;
    private String carUserPhone;
    /**
     * Starts at 0 until setUserType runs, and the class gives 0 no meaning of its own.
     */
    private int userType;

    /**
     * Stored and returned as the same reference the setter received, so later changes to that
     * object show through this getter.
     */
    private PlannerBean planner;
    private CarOwnerPlanBean carOwnerPlan;
    /**
     * The getter and setter share the caller's list object rather than a copy, so adding to the
     * returned list changes this bean. It is null until set.
     */
    private List<PlansBean> plans;
    /**
     * Overlaps the carImage, carVersion and carColor fields of CarOwnerPlanBean, but the two are
     * kept apart, and setting one does not fill the other.
     */
    private Car car;

    public PlannerBean getPlanner() {
        return planner;
    }

    public void setPlanner(PlannerBean planner) {
        this.planner = planner;
    }

    public CarOwnerPlanBean getCarOwnerPlan() {
        return carOwnerPlan;
    }

    public void setCarOwnerPlan(CarOwnerPlanBean carOwnerPlan) {
        this.carOwnerPlan = carOwnerPlan;
    }

    public List<PlansBean> getPlans() {
        return plans;
    }

    public void setPlans(List<PlansBean> plans) {
        this.plans = plans;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }


    /**
     * The accessors for the four scalar fields come after the nested-object accessors, but each
     * pair still touches only its own field.
     */
    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public void setCarUserName(String carUserName) {
        this.carUserName = carUserName;
    }

    public String getCarUserName() {
        return carUserName;
    }

    public String getCarUserPhone() {
        return carUserPhone;
    }

    public void setCarUserPhone(String carUserPhone) {
        this.carUserPhone = carUserPhone;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Three strings, each null until set, with no check on their format.
     */
    public static class Car {
        private String carImage;
        private String carVersion;
        private String carColor;

        public String getCarImage() {
            return carImage;
        }

        public void setCarImage(String carImage) {
            this.carImage = carImage;
        }

        public String getCarVersion() {
            return carVersion;
        }

        public void setCarVersion(String carVersion) {
            this.carVersion = carVersion;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }
    }

    /**
     * Carries its own planStatus and its own image, version and color strings. planId is an int,
     * so it defaults to 0, while carOrderBaseId is a String and defaults to null.
     */
    public static class CarOwnerPlanBean {
        private String address;
        private String carImage;
        private String carOrderBaseId;
        private String carVersion;
        private int planStatus;
        private String carColor;
        private String planName;
        /**
         * An int here, whereas carOrderBaseId above is a String; callers must not treat the two
         * ids as the same type.
         */
        private int planId;
        private String storeName;

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCarImage() {
            return carImage;
        }

        public void setCarImage(String carImage) {
            this.carImage = carImage;
        }

        public String getCarVersion() {
            return carVersion;
        }

        public void setCarVersion(String carVersion) {
            this.carVersion = carVersion;
        }

        public int getPlanStatus() {
            return planStatus;
        }

        public void setPlanStatus(int planStatus) {
            this.planStatus = planStatus;
        }

        public String getCarOrderBaseId() {
            return carOrderBaseId;
        }

        public void setCarOrderBaseId(String carOrderBaseId) {
            this.carOrderBaseId = carOrderBaseId;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreName() {
            return storeName;
        }
    }

    /**
     * One entry of the plans list. id defaults to 0 and every String defaults to null. jumpUrl and
     * buttonName are stored as given, with no check that both are present together.
     */
    public static class PlansBean {
        private int id;
        private String bgImg;
        private String planName;
        private String introduction;
        private String buttonName;
        private String jumpUrl;

        /**
         * Returned unchanged, so any URL format handling is left to the caller.
         */
        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }
    }
}
