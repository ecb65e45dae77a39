/*
 * Models a finance solution for one car: top-level ids and status, a CarDataBean describing the
 * car, a list of CarTypeDataBean plans and an optional MoreDataBean that points at a
 * JumpUrlContentBean. Every member is a plain getter or setter; nothing is validated, copied or
 * derived, so nested objects and lists are shared by reference with whoever set them and stay null
 * until set. The nested classes are static, so each can be created and filled on its own without
 * an outer instance.
 */
package com.lanrifen.common.bean;

import java.util.List;

/**
 * <金融方案>
 */
public class FinanceSolutionBean {

    /**
     * Null until setCarData is called, so readers of getCarData must check for null before reading
     * the car's fields.
     */
    private CarDataBean carData;
    private int carTypeId;
    private String carTypeName;
    /**
     * Defaults to 0 when never set; this class attaches no meaning to any status value.
     */
    private int financialStatus;
    private String loanCityName;
    /**
     * id is a String while carTypeId and orderType are ints, so matching this id against numeric
     * ids needs an explicit conversion by the caller.
     */
    private String id;
    private int orderType;
    private MoreDataBean moreData;

    public MoreDataBean getMoreData() {
        return moreData;
    }

    public void setMoreData(MoreDataBean moreData) {
        this.moreData = moreData;
    }

    /**
     * Declared after the moreData accessors; source order of fields has no effect on behaviour,
     * and the list is stored and returned by reference, so edits through getCarTypeData change
     * this object's plans.
     */
    private List<CarTypeDataBean> carTypeData;

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public int getFinancialStatus() {
        return financialStatus;
    }

    public void setFinancialStatus(int financialStatus) {
        this.financialStatus = financialStatus;
    }

    public CarDataBean getCarData() {
        return carData;
    }

    public void setCarData(CarDataBean carData) {
        this.carData = carData;
    }

    public String getLoanCityName() {
        return loanCityName;
    }

    public void setLoanCityName(String loanCityName) {
        this.loanCityName = loanCityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<CarTypeDataBean> getCarTypeData() {
        return carTypeData;
    }

    public void setCarTypeData(List<CarTypeDataBean> carTypeData) {
        this.carTypeData = carTypeData;
    }

    /**
     * Display data for the car itself; all five fields are Strings, including displaySubsidyPrice,
     * so the price is passed through in whatever text form it was set.
     */
    public static class CarDataBean {

        private String name;
        private String seriesName;
        private String pic;
        private String displaySubsidyPrice;
        /**
         * A single String rather than a list, so any separator between several names is left to
         * whoever builds and reads it.
         */
        private String optionalNames;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getOptionalNames() {
            return optionalNames;
        }

        public void setOptionalNames(String optionalNames) {
            this.optionalNames = optionalNames;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDisplaySubsidyPrice() {
            return displaySubsidyPrice;
        }

        public void setDisplaySubsidyPrice(String displaySubsidyPrice) {
            this.displaySubsidyPrice = displaySubsidyPrice;
        }
    }

    /**
     * One finance plan inside carTypeData; it carries the same sixteen fields as the top-level
     * FinanceItemBean, but as a separate type, so turning one into the other means copying each
     * field by hand.
     */
    public static class CarTypeDataBean {

        private String name;
        private String levelName;
        private String monthlyOfferingMoney;
        private String approvedLoan;
        private String annualizedRate;
        private String totalInterest;
        private int financialId;
        private String downPaymentMoney;
        private String finalApprovedLoan;
        private String downPaymentRate;
        private String period;
        /**
         * An int code like FinanceItemBean's downPaymentType, defaulting to 0; no values are
         * checked or interpreted here.
         */
        private int downPaymentType;
        private String bankAccount;
        private String subsidyPrice;//补贴价格
        /**
         * Stored by reference and may be null; getMoreProgram returns the same list that was set.
         */
        private List<String> moreProgram;
        private String supplementMsg;

        public int getFinancialId() {
            return financialId;
        }

        public void setFinancialId(int financialId) {
            this.financialId = financialId;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDownPaymentRate() {
            return downPaymentRate;
        }

        public void setDownPaymentRate(String downPaymentRate) {
            this.downPaymentRate = downPaymentRate;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getAnnualizedRate() {
            return annualizedRate;
        }

        public void setAnnualizedRate(String annualizedRate) {
            this.annualizedRate = annualizedRate;
        }

        public String getApprovedLoan() {
            return approvedLoan;
        }

        public void setApprovedLoan(String approvedLoan) {
            this.approvedLoan = approvedLoan;
        }

        public String getTotalInterest() {
            return totalInterest;
        }

        public void setTotalInterest(String totalInterest) {
            this.totalInterest = totalInterest;
        }

        public String getDownPaymentMoney() {
            return downPaymentMoney;
        }

        public void setDownPaymentMoney(String downPaymentMoney) {
            this.downPaymentMoney = downPaymentMoney;
        }

        public String getMonthlyOfferingMoney() {
            return monthlyOfferingMoney;
        }

        public void setMonthlyOfferingMoney(String monthlyOfferingMoney) {
            this.monthlyOfferingMoney = monthlyOfferingMoney;
        }

        public String getSubsidyPrice() {
            return subsidyPrice;
        }

        public void setSubsidyPrice(String subsidyPrice) {
            this.subsidyPrice = subsidyPrice;
        }

        public int getDownPaymentType() {
            return downPaymentType;
        }

        public void setDownPaymentType(int downPaymentType) {
            this.downPaymentType = downPaymentType;
        }

        public String getFinalApprovedLoan() {
            return finalApprovedLoan;
        }

        public void setFinalApprovedLoan(String finalApprovedLoan) {
            this.finalApprovedLoan = finalApprovedLoan;
        }

        public List<String> getMoreProgram() {
            return moreProgram;
        }

        public void setMoreProgram(List<String> moreProgram) {
            this.moreProgram = moreProgram;
        }

        public String getSupplementMsg() {
            return supplementMsg;
        }

        public void setSupplementMsg(String supplementMsg) {
            this.supplementMsg = supplementMsg;
        }
    }

    /**
     * Extra entry made of a title, an image address and a jump target; all three are optional and
     * null until set.
     */
    public static class MoreDataBean {
        private String title;
        private String imgUrl;
        /**
         * The field is named jumpUrlContent while its accessors use jumpUrlContentBean, so a
         * field-based mapper reads and writes the key jumpUrlContent, and renaming the field
         * changes that key even though callers of the accessors see no difference.
         */
        private JumpUrlContentBean jumpUrlContent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Returns the same JumpUrlContentBean that was set; it is the input type of
         * LocalNavigationMessage.build, which calls getType on it straight away and so throws
         * NullPointerException if this returns null.
         */
        public JumpUrlContentBean getJumpUrlContentBean() {
            return jumpUrlContent;
        }

        public void setJumpUrlContentBean(JumpUrlContentBean jumpUrlContentBean) {
            this.jumpUrlContent = jumpUrlContentBean;
        }
    }



}
