package com.quariria.key.park.internal.rpa.parkin.state;

/** Steps of a remote park-in, in the order they happen; values grow along the flow. */
public enum ParkingInState {
    PARK_INIT(0),
    PARK_IN_ENABLED(1),
    PARK_IN_STATE_RECEIVED(2),
    PARK_IN_START_SELF_CHECKING(3),
    PARK_IN_CHECK_SUCCESS(4),
    PARK_IN_GUIDANCE(5),
    PARK_IN_COMPLETE(6),
    PARK_IN_COMPLETE_WITH_WARNING(7),
    PARK_IN_STOP(8);

    private final int value;

    ParkingInState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
