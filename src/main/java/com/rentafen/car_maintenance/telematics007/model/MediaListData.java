package com.rentafen.car_maintenance.telematics007.model;

/** The same data as the older telematics module's MediaListData, under this module's name. */
public class MediaListData extends com.rentafen.car.telematics.model.MediaListData {
}
