/*
 * Holds the list of personalised colour options; the getter returns the stored list, which is null
 * until set.
 */
package com.lanrifen.common.bean;

import java.util.List;

public class PersonalizeBean {
    private List<CarColor> personalityList;

    public List<CarColor> getPersonalityList() {
        return personalityList;
    }

    public void setPersonalityList(List<CarColor> personalityList) {
        this.personalityList = personalityList;
    }
}
