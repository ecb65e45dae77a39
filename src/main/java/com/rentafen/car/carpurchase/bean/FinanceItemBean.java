/*
 * Describes one financing plan. Its down-payment type and plan id are ints; its loan amounts,
 * rate, monthly payment, term, interest, subsidy and notes are strings. Plain getters and setters
 * read and replace the fields, with no checks.
 */
package com.rentafen.car.carpurchase.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FinanceItemBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Numeric code whose display text is held in name; nothing here checks that the two agree.
     */
    public int downPaymentType; //首付类型
    /**
     * An int, so it reads 0 until set; it cannot be null.
     */
    public int financialId; //金融方案ID
    public String name; //首付类型名称
    public String levelName;//等级名称
    public String bankAccount; //银行账号
    /**
     * From here on, money, rate and count values are strings that keep whatever formatting was
     * supplied. Convert them before any arithmetic, and expect parsing to fail on empty or
     * non-numeric text.
     */
    public String approvedLoan; //审批贷款
    public String downPaymentMoney; // 首付
    public String annualizedRate; //年化利率
    public String monthlyOfferingMoney; //月供
    /**
     * Also text: a value such as "36" must be parsed to an int before it is used to multiply
     * monthlyOfferingMoney.
     */
    public String period; //分期期数
    public String totalInterest; //总利息
    public String finalApprovedLoan; //最终审批额

    public String subsidyPrice; //厂商补贴
    public String downPaymentRate; //首付比例
    public String supplementMsg; // 补充信息
    /**
     * May be null. The getter returns the stored list itself, so edits through it change this
     * bean.
     */
    public List<String> moreProgram; // 更多方案

    public int getDownPaymentType() {
        return downPaymentType;
    }

    public void setDownPaymentType(int downPaymentType) {
        this.downPaymentType = downPaymentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getApprovedLoan() {
        return approvedLoan;
    }

    public void setApprovedLoan(String approvedLoan) {
        this.approvedLoan = approvedLoan;
    }

    public String getDownPaymentMoney() {
        return downPaymentMoney;
    }

    public void setDownPaymentMoney(String downPaymentMoney) {
        this.downPaymentMoney = downPaymentMoney;
    }

    public String getAnnualizedRate() {
        return annualizedRate;
    }

    public void setAnnualizedRate(String annualizedRate) {
        this.annualizedRate = annualizedRate;
    }

    public String getMonthlyOfferingMoney() {
        return monthlyOfferingMoney;
    }

    public void setMonthlyOfferingMoney(String monthlyOfferingMoney) {
        this.monthlyOfferingMoney = monthlyOfferingMoney;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(String totalInterest) {
        this.totalInterest = totalInterest;
    }

    public String getFinalApprovedLoan() {
        return finalApprovedLoan;
    }

    public void setFinalApprovedLoan(String finalApprovedLoan) {
        this.finalApprovedLoan = finalApprovedLoan;
    }

    public int getFinancialId() {
        return financialId;
    }

    public void setFinancialId(int financialId) {
        this.financialId = financialId;
    }

    public String getSubsidyPrice() {
        return subsidyPrice;
    }

    public void setSubsidyPrice(String subsidyPrice) {
        this.subsidyPrice = subsidyPrice;
    }

    public String getDownPaymentRate() {
        return downPaymentRate;
    }

    public void setDownPaymentRate(String downPaymentRate) {
        this.downPaymentRate = downPaymentRate;
    }

    public String getSupplementMsg() {
        return supplementMsg;
    }

    public void setSupplementMsg(String supplementMsg) {
        this.supplementMsg = supplementMsg;
    }

    public List<String> getMoreProgram() {
        return moreProgram;
    }

    public void setMoreProgram(List<String> moreProgram) {
        this.moreProgram = moreProgram;
    }
}
