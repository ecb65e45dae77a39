/*
 * Holds three money figures: baseMoney as a whole int, and pendMoney and hadGetMoney as doubles,
 * each behind a getter and setter.
 */
package com.dalviren.community.bean;

public class DalvirenStarAmountBean {
    private int baseMoney;
    /**
     * A double is binary floating point, so values such as 0.1 are not exact. Round or format
     * these values before showing or comparing them.
     */
    private double pendMoney;
    private double hadGetMoney;

    public int getBaseMoney() {
        return baseMoney;
    }

    public void setBaseMoney(int baseMoney) {
        this.baseMoney = baseMoney;
    }

    public double getPendMoney() {
        return pendMoney;
    }

    public void setPendMoney(double pendMoney) {
        this.pendMoney = pendMoney;
    }

    public double getHadGetMoney() {
        return hadGetMoney;
    }

    public void setHadGetMoney(double hadGetMoney) {
        this.hadGetMoney = hadGetMoney;
    }
}
