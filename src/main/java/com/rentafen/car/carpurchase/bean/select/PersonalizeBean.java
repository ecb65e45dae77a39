/*
 * Wraps a single list of CarColor entries; the getter and setter pass the reference through
 * unchanged, null included.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.lanrifen.common.bean.CarColor;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PersonalizeBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<CarColor> personalityList;

    public PersonalizeBean() {
    }

    public List<CarColor> getPersonalityList() {
        return personalityList;
    }

    public void setPersonalityList(List<CarColor> personalityList) {
        this.personalityList = personalityList;
    }
}
