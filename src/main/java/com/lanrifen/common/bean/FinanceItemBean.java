/*
 * Holds one finance plan's figures as a mutable getter/setter bean with no logic of its own.
 * Amounts, rates, period and bank account are kept as Strings exactly as set, so nothing is
 * parsed, rounded or checked here, and callers must convert them before doing arithmetic. Its
 * sixteen fields have the same names and types as FinanceSolutionBean.CarTypeDataBean, but the two
 * are separate types, so adding or renaming a field in one leaves the other unchanged unless it is
 * edited too.
 */
package com.lanrifen.common.bean;

import java.util.List;

/**
 * <金融方案子Item>
 */
public class FinanceItemBean {

    private String name;
    private String levelName;
    private String monthlyOfferingMoney;
    /**
     * approvedLoan and finalApprovedLoan are independent fields; setting one never updates the
     * other, and no relation between them is enforced here.
     */
    private String approvedLoan;
    private String annualizedRate;
    private String totalInterest;
    /**
     * The int fields default to 0 when never set, so a 0 financialId cannot be told apart from a
     * missing one, while the String fields stay null instead.
     */
    private int financialId;
    private String downPaymentMoney;
    private String finalApprovedLoan;
    private String downPaymentRate;
    private String period;
    /**
     * Held as an int code rather than a String like the other down-payment fields; this class
     * gives its values no meaning and accepts any int.
     */
    private int downPaymentType;
    private String bankAccount;
    /**
     * setMoreProgram stores the caller's list reference as given, so later edits to that list show
     * through getMoreProgram, and a null list stays null.
     */
    private List<String> moreProgram;
    private String supplementMsg;
    private String subsidyPrice;//补贴价格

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

    public String getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(String totalInterest) {
        this.totalInterest = totalInterest;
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

    public String getMonthlyOfferingMoney() {
        return monthlyOfferingMoney;
    }

    public void setMonthlyOfferingMoney(String monthlyOfferingMoney) {
        this.monthlyOfferingMoney = monthlyOfferingMoney;
    }

    public String getSupplementMsg() {
        return supplementMsg;
    }

    public void setSupplementMsg(String supplementMsg) {
        this.supplementMsg = supplementMsg;
    }
}
