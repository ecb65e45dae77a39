package com.brinorix.digitalkey.bean;

public class ClockTime {
    private String rtc;

    public String getRtc() {
        return rtc;
    }

    @Override
    public String toString() {
        return "ClockTime{" + "rtc=" + rtc + "}";
    }
}
