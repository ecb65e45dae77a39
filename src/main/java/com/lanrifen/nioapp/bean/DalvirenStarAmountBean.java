/*
 * Holds three money figures as plain fields with accessors: an integer base amount and two doubles
 * for amounts already received and pending.
 */
package com.lanrifen.nioapp.bean;

public class DalvirenStarAmountBean {

    public int baseMoney;
    public double hadGetMoney;
    public double pendMoney;

    public int getBaseMoney() {
        return baseMoney;
    }

    public double getHadGetMoney() {
        return hadGetMoney;
    }

    public double getPendMoney() {
        return pendMoney;
    }

    public void setBaseMoney(int baseMoney) {
        this.baseMoney = baseMoney;
    }

    public void setHadGetMoney(double hadGetMoney) {
        this.hadGetMoney = hadGetMoney;
    }

    public void setPendMoney(double pendMoney) {
        this.pendMoney = pendMoney;
    }
}
