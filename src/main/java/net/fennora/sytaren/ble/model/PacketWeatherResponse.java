package net.fennora.sytaren.ble.model;

import net.fennora.sytaren.ble.wrapper.WeatherInfoWrapper;

/** Weather answer to the BLE device. */
public class PacketWeatherResponse {
    private final WeatherInfoWrapper weather;

    public PacketWeatherResponse(WeatherInfoWrapper weather) {
        this.weather = weather;
    }
}
