/*
 * Pairs a title with an int for the image shown on its left.
 */
package com.rentafen.car.telematics.model;

public class WidgetShow {

    public String title;
    public int drawLeft; // 左侧图案
}
