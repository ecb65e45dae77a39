/*
 * Plain holder with two public mutable fields: an int drawLeft and a title.
 */
package com.rentafen.car_maintenance.telematics007.model;

public class WidgetShow {

    public int drawLeft;
    public String title;

}
