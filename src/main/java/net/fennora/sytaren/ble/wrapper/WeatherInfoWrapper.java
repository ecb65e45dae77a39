package net.fennora.sytaren.ble.wrapper;

import androidx.annotation.Nullable;

/**
 * Live weather for the BLE device. The weather service (named by source) reports weather, wind
 * power and direction as text; the device takes codes, so the setters turn the text into them.
 * Weather: 0 sunny, 1 cloudy, 2 overcast, 3 rain, 4 thunder, 5 snow, 6 sleet, 7 fog, 8 haze,
 * 9 dust, 10 wind, 99 unknown. Direction: 0 north, then clockwise by 45 degrees to 7 north-west,
 * 8 none or variable.
 */
public class WeatherInfoWrapper {
    private static final String[][] WEATHER = {
            {"晴", "sunny", "clear"}, {"多云", "cloud"}, {"阴", "overcast"}, {"雷", "thunder"},
            {"雨夹雪", "sleet"}, {"雪", "snow"}, {"雨", "rain", "shower"}, {"雾", "fog"},
            {"霾", "haze"}, {"沙", "尘", "dust", "sand"}, {"风", "wind"}};
    private static final int[] WEATHER_CODE = {0, 1, 2, 4, 6, 5, 3, 7, 8, 9, 10};
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private static final String[] DIRECTIONS_EN = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private final String source;
    private String area;
    private int weather = 99;
    private int windPower;
    private int windDirection = 8;
    private int temperature;
    private int humidity;

    public WeatherInfoWrapper(String source) {
        this.source = source;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getWeather() {
        return weather;
    }

    public void setWeather(@Nullable String text) {
        weather = 99;
        if (text == null) return;
        String t = text.toLowerCase();
        for (int i = 0; i < WEATHER.length; i++) {
            for (String key : WEATHER[i]) {
                if (t.contains(key)) {
                    weather = WEATHER_CODE[i];
                    return;
                }
            }
        }
    }

    public int getWindPower() {
        return windPower;
    }

    /** Takes the highest level named, e.g. "≤3" gives 3 and "4-5" gives 5. */
    public void setWindPower(@Nullable String text) {
        windPower = 0;
        if (text == null) return;
        int value = -1;
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                value = (value < 0 ? 0 : value * 10) + (c - '0');
            } else if (value >= 0) {
                windPower = Math.max(windPower, value);
                value = -1;
            }
        }
        if (value >= 0) windPower = Math.max(windPower, value);
    }

    public int getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(@Nullable String text) {
        windDirection = 8;
        if (text == null) return;
        String t = text.replace("风", "").trim();
        for (int i = DIRECTIONS.length - 1; i >= 0; i--) {
            if (t.equals(DIRECTIONS[i]) || t.equalsIgnoreCase(DIRECTIONS_EN[i])) {
                windDirection = i;
                return;
            }
        }
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }
}
