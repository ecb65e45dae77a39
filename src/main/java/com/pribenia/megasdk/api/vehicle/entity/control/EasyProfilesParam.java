/*
 * Groups one air-conditioner setting with a list of seat settings so both travel as one parameter;
 * the references are stored as given.
 */
package com.pribenia.megasdk.api.vehicle.entity.control;

import java.util.List;

public class EasyProfilesParam {

    public AirConditionerParam airConditionerParam;
    public List<SeatParam> seatParamList;

    public EasyProfilesParam(AirConditionerParam airConditionerParam, List<SeatParam> seatParamList) {
        this.airConditionerParam = airConditionerParam;
        this.seatParamList = seatParamList;
    }
}
