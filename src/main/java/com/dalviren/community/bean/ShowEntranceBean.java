package com.dalviren.community.bean;

/** Whether the order page shows the car-owner entrance. */
public class ShowEntranceBean {
    private boolean carOwner;

    public boolean isCarOwner() { return carOwner; }
}
