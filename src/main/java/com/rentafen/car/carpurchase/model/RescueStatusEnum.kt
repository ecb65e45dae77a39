/*
 * Rescue statuses as named constants; declaration order sets each ordinal, from WAITING through
 * COMPLETED, then CANCELFREE, CANCEL and FAIL.
 */
package com.rentafen.car.carpurchase.model

enum class RescueStatusEnum{
    WAITING,
    AUDIT,
    DISTARIBUTION,
    ACCEPTED,
    SETOFFED,
    ARRIVE_RESCUE,
    TRUCK_LOADING,
    DESTINATION,
    UNLOADING,
    COMPLETED,
    CANCELFREE,
    CANCEL,
    FAIL
}
