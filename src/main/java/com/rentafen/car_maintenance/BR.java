package com.rentafen.car_maintenance;

/**
 * Binding variable ids of this module: the same ids as com.rentafen.car.BR, since layouts of both
 * modules are bound through one merged set of variable names.
 */
public class BR extends com.rentafen.car.BR {
}
