package com.rentafen.car.carpurchase.model;

/**
 * Title and text of one item of the buying information.
 */
public class QDItemDescription {
    public String title;
    public String description;
}
