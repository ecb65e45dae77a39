package com.rentafen.car.telematics.model;

import com.lanrifen.commonservice.car.model.CarModelItemBean;

/**
 * A row of the car tab's vehicle pickers: the shared car list item (id, name, subtitle, picture,
 * selected flag) under the name the telematics screens use.
 */
public class SelectCarBean extends CarModelItemBean {
}
