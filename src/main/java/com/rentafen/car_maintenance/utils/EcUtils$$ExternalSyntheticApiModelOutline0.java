/*
 * Holds an empty final class with no fields, methods or constructors.
 */
package com.rentafen.car_maintenance.utils;

public final class EcUtils$$ExternalSyntheticApiModelOutline0 {
}
