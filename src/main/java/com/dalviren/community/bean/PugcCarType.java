package com.dalviren.community.bean;

/**
 * 车型的bean
 */
public class PugcCarType {

    /**
     * 车型
     */
    public int carType;

}
