/*
 * Carries one event name as a String and defines two car-info values; the public field and the
 * setter let the name change after creation.
 */
package net.fennora.sytaren.common.eventbus;

public class EventCover {

    public static final String EVENT_CAR_INFO_STOP = "event_car_info_stop";
    public static final String EVENT_CAR_INFO_DRIVING = "event_car_info_driving";

    public String event;

    public EventCover(String event){
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
