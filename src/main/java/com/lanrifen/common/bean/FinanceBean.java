/*
 * Groups one car type's id and name with its list of financing options and the data for a "more"
 * button. It is a plain holder with getters and setters and no logic.
 */
package com.lanrifen.common.bean;

import com.rentafen.car.carpurchase.bean.select.FinanceSolutionBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FinanceBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int carTypeId;
    public String carTypeName;
    /**
     * May be null or empty. The getter returns the stored list itself, so changes made through it
     * change this bean.
     */
    public List<FinanceItemBean> carTypeData;
    public FinanceSolutionBean.MoreDataBean moreData; //更多按钮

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

    public List<FinanceItemBean> getCarTypeData() {
        return carTypeData;
    }

    public void setCarTypeData(List<FinanceItemBean> carTypeData) {
        this.carTypeData = carTypeData;
    }

    public FinanceSolutionBean.MoreDataBean getMoreData() {
        return moreData;
    }

    public void setMoreData(FinanceSolutionBean.MoreDataBean moreData) {
        this.moreData = moreData;
    }
}
