package com.quariria.key.park.internal.rpa.parkout.state;

/** Steps of a remote park-out, in the order they happen; values grow along the flow. */
public enum ParkOutState {
    PARK_OUT_INIT(0),
    PARK_OUT_COMMAND_EXECUTING(1),
    PARK_OUT_COMMAND_SUCCESS(2),
    PARK_OUT_WAIT_FOR_SELECT_DIRECTION_SIGNAL(3),
    PARK_OUT_WAIT_APP_SET_DIRECTION(4),
    PARK_OUT_DIRECTION_SELECTED(5),
    PARK_OUT_START_SELF_CHECKING(6),
    PARK_OUT_CHECK_SUCCESS(7),
    PARK_OUT_GUIDANCE(8),
    PARK_OUT_COMPLETE(9),
    PARK_OUT_COMMAND_CANCEL(10),
    PARK_OUT_STOP(11);

    private final int value;

    ParkOutState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
