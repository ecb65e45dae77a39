/*
 * Describes one financing plan for a car: the plan id, city name, car type, a car summary, the
 * plan variants with their payment figures, an order type, an optional link block and a status.
 * Three static nested classes hold those parts and the outer class refers to them by field. None
 * of the four contains logic beyond getters and setters over public fields. Money, rate and period
 * values are stored as display strings, so nothing here parses or validates them.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.lanrifen.common.bean.JumpUrlContentBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Neither Parcelable nor Serializable, so unlike CarColor it cannot go into a Parcel or Bundle
 * directly.
 */
public class FinanceSolutionBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id is a String while carTypeId here and financialId in CarTypeDataBean are ints, so matching
     * ids across them needs a conversion.
     */
    public String id;   //金融方案ID
    public String loanCityName;   //金融方案城市名称
    public int carTypeId;  //车款ID
    public String carTypeName; //车款名称
    /**
     * A single object, not a list; null if never set.
     */
    public CarDataBean carData;
    /**
     * One entry per plan variant; it may be null or empty, and the getter returns the stored list
     * itself.
     */
    public List<CarTypeDataBean> carTypeData; //金融方案
    public int orderType;  //车型改装类型
    public MoreDataBean moreData;
    /**
     * Stored without checks; this class does not define which values are valid.
     */
    public int financialStatus;  //金融方案状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoanCityName() {
        return loanCityName;
    }

    public void setLoanCityName(String loanCityName) {
        this.loanCityName = loanCityName;
    }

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

    public CarDataBean getCarData() {
        return carData;
    }

    public void setCarData(CarDataBean carData) {
        this.carData = carData;
    }

    public List<CarTypeDataBean> getCarTypeData() {
        return carTypeData;
    }

    public void setCarTypeData(List<CarTypeDataBean> carTypeData) {
        this.carTypeData = carTypeData;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public MoreDataBean getMoreData() {
        return moreData;
    }

    public void setMoreData(MoreDataBean moreData) {
        this.moreData = moreData;
    }

    public int getFinancialStatus() {
        return financialStatus;
    }

    public void setFinancialStatus(int financialStatus) {
        this.financialStatus = financialStatus;
    }

    /**
     * Summary of the car that a plan applies to; every field is text, including the subsidy price.
     */
    public static class CarDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String displaySubsidyPrice;
        public String name;
        public String pic;
        /**
         * A single String, not a list, so several names arrive already joined into it.
         */
        public String optionalNames;
        public String seriesName;

        public String getDisplaySubsidyPrice() {
            return displaySubsidyPrice;
        }

        public void setDisplaySubsidyPrice(String displaySubsidyPrice) {
            this.displaySubsidyPrice = displaySubsidyPrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getOptionalNames() {
            return optionalNames;
        }

        public void setOptionalNames(String optionalNames) {
            this.optionalNames = optionalNames;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }

    /**
     * One financing variant; nearly every figure is a display String, so computing with down
     * payment, loan, monthly payment or interest means parsing first and handling text that is not
     * a number.
     */
    public static class CarTypeDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name; //金融方案名称
        public String downPaymentMoney; //首付(展示信息)
        public String supplementMsg;  //首付补充信息
        public String downPaymentRate; //首付比例
        public String period; //分期时长
        public String approvedLoan;  //贷款金额(展示数据)
        public String monthlyOfferingMoney; //月供
        /**
         * financialId and downPaymentType are the only ints in this class; both are 0 when never
         * set.
         */
        public int financialId;
        public String totalInterest; //总利息
        public String annualizedRate; //年化利率
        public String subsidyPrice;
        public String levelName; //所属区域
        public String bankAccount; //合作银行
        public String finalApprovedLoan; //贷款成数
        public int downPaymentType; //首付类型
        /**
         * Plain strings rather than nested beans; may be null.
         */
        public List<String> moreProgram; //更多方案

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDownPaymentMoney() {
            return downPaymentMoney;
        }

        public void setDownPaymentMoney(String downPaymentMoney) {
            this.downPaymentMoney = downPaymentMoney;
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

        public String getApprovedLoan() {
            return approvedLoan;
        }

        public void setApprovedLoan(String approvedLoan) {
            this.approvedLoan = approvedLoan;
        }

        public String getMonthlyOfferingMoney() {
            return monthlyOfferingMoney;
        }

        public void setMonthlyOfferingMoney(String monthlyOfferingMoney) {
            this.monthlyOfferingMoney = monthlyOfferingMoney;
        }

        public int getFinancialId() {
            return financialId;
        }

        public void setFinancialId(int financialId) {
            this.financialId = financialId;
        }

        public String getTotalInterest() {
            return totalInterest;
        }

        public void setTotalInterest(String totalInterest) {
            this.totalInterest = totalInterest;
        }

        public String getAnnualizedRate() {
            return annualizedRate;
        }

        public void setAnnualizedRate(String annualizedRate) {
            this.annualizedRate = annualizedRate;
        }

        public String getSubsidyPrice() {
            return subsidyPrice;
        }

        public void setSubsidyPrice(String subsidyPrice) {
            this.subsidyPrice = subsidyPrice;
        }

        public String getSupplementMsg() {
            return supplementMsg;
        }

        public void setSupplementMsg(String supplementMsg) {
            this.supplementMsg = supplementMsg;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getFinalApprovedLoan() {
            return finalApprovedLoan;
        }

        public void setFinalApprovedLoan(String finalApprovedLoan) {
            this.finalApprovedLoan = finalApprovedLoan;
        }

        public int getDownPaymentType() {
            return downPaymentType;
        }

        public void setDownPaymentType(int downPaymentType) {
            this.downPaymentType = downPaymentType;
        }

        public List<String> getMoreProgram() {
            return moreProgram;
        }

        public void setMoreProgram(List<String> moreProgram) {
            this.moreProgram = moreProgram;
        }
    }

    /**
     * Optional extra block with a title, an image link and a JumpUrlContentBean target.
     */
    public static class MoreDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String imgUrl;
        public JumpUrlContentBean jumpUrlContent;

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
         * The accessors use the name jumpUrlContentBean while the field is jumpUrlContent, so code
         * using the field and code using the accessors reach the same value under different names.
         */
        public JumpUrlContentBean getJumpUrlContentBean() {
            return jumpUrlContent;
        }

        public void setJumpUrlContentBean(JumpUrlContentBean jumpUrlContent) {
            this.jumpUrlContent = jumpUrlContent;
        }
    }
}
