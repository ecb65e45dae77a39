/*
 * Turns live and forecast weather results from the weather service library into JSON objects with
 * fixed key names. Each Chinese weather description also gets a numeric icon code. The
 * two-argument getWeatherJson builds the live object through the one-argument overload, then
 * attaches a "dateDetail" array with one object per forecast day. WeatherIcon holds the table from
 * descriptions to codes and the lookup over it.
 */
package net.fennora.sytaren.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherLive;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class DAWeatherManager {
    @NonNull
    public static JSONObject getWeatherJson(@NonNull LocalWeatherForecast weather_forecast, @NonNull LocalWeatherLive weather_live) {
        // The live fields are filled first, so a failure while reading the forecast still returns
        // them, just without "dateDetail".
        JSONObject weatherJson = getWeatherJson(weather_live);
        JSONArray weatherDateArray = new JSONArray();
        try {
            List<LocalDayWeatherForecast> forecast = weather_forecast.getWeatherForecast();
            for (LocalDayWeatherForecast item : forecast) {
                JSONObject dateJson = new JSONObject();
                dateJson.put("temperatureDay", item.getDayTemp());
                dateJson.put("temperatureNight", item.getNightTemp());
                // Per-day wind direction and wind power use the daytime values only; the night
                // wind is not included.
                dateJson.put("windDirection", item.getDayWindDirection());
                dateJson.put("windPower", item.getDayWindPower());
                dateJson.put("date", item.getDate());
                dateJson.put("week", item.getWeek());
                String dayWeather = item.getDayWeather();
                String nightWeather = item.getNightWeather();
                dateJson.put("weatherDay", dayWeather);
                dateJson.put("weatherDayIcon", WeatherIcon.convertWeatherIcon(dayWeather));
                dateJson.put("weatherNight", nightWeather);
                dateJson.put("weatherNightIcon", WeatherIcon.convertWeatherIcon(nightWeather));
                weatherDateArray.put(dateJson);
            }
            // "dateDetail" is attached only after every day has been added. An exception on any
            // day drops the whole array.
            weatherJson.put("dateDetail", weatherDateArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weatherJson;
    }

    @NonNull
    public static JSONObject getWeatherJson(@NonNull LocalWeatherLive weather_live) {
        // An exception stops filling at that field, and the partly filled object is still returned
        // rather than null.
        JSONObject weatherJson = new JSONObject();
        try {
            weatherJson.put("adCode", weather_live.getAdCode());
            weatherJson.put("city", weather_live.getCity());
            weatherJson.put("humidity", weather_live.getHumidity());
            weatherJson.put("province", weather_live.getProvince());
            weatherJson.put("reportTime", weather_live.getReportTime());
            weatherJson.put("temperature", weather_live.getTemperature());
            weatherJson.put("windDirection", weather_live.getWindDirection());
            weatherJson.put("windPower", weather_live.getWindPower());
            String weather = weather_live.getWeather();
            weatherJson.put("weather", weather);
            weatherJson.put("weatherIcon", WeatherIcon.convertWeatherIcon(weather));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weatherJson;
    }

    /**
     * Each constant pairs an icon code with the description strings that map to it. Codes run from
     * 1 to 32, and _32 ("未知") is the fallback for text that matches nothing.
     */
    public enum WeatherIcon {
        _1(1, "晴"),
        _2(2, "少云", "晴间多云", "多云"),
        _3(3, "阴"),
        _4(4, "有风", "平静", "微风", "和风", "清风"),
        _5(5, "强风/劲风", "疾风", "大风", "烈风", "风暴", "狂暴风", "飓风", "热带风暴"),
        _6(6, "霾", "中度霾"),
        _7(7, "重度霾", "严重霾"),
        _8(8, "阵雨", "强阵雨"),
        _9(9, "雷阵雨", "强雷阵雨"),
        _10(10, "雷阵雨并伴有冰雹"),
        _11(11, "小雨", "毛毛雨/细雨", "雨"),
        _12(12, "中雨", "小雨-中雨"),
        _13(13, "大雨", "中雨-大雨"),
        _14(14, "暴雨", "大雨-暴雨"),
        _15(15, "大暴雨", "暴雨-大暴雨"),
        _16(16, "特大暴雨", "大暴雨-特大暴雨"),
        _17(17, "极端降雨"),
        _18(18, "雨雪天气", "雨夹雪", "阵雨夹雪", "冻雨"),
        _19(19, "雪", "小雪"),
        _20(20, "阵雪"),
        _21(21, "中雪", "小雪-中雪"),
        _22(22, "大雪", "中雪-大雪"),
        _23(23, "暴雪", "大雪-暴雪"),
        _24(24, "浮尘"),
        _25(25, "扬尘"),
        _26(26, "沙尘暴", "强沙尘暴"),
        _27(27, "龙卷风"),
        _28(28, "雾", "轻雾"),
        _29(29, "浓雾", "强浓雾", "大雾", "特强浓雾"),
        _30(30, "热"),
        _31(31, "冷"),
        _32(32, "未知");

        private int code;
        private String[] descriptions;

        WeatherIcon(int code, String... strings) {
            descriptions = strings;
            this.code = code;
        }

        /**
         * Scans the constants in declaration order, and each constant's descriptions in order,
         * returning the code of the first case-insensitive exact match. For example, "多云" returns
         * 2 and "小雨-中雨" returns 12. A partial string such as "多" matches nothing.
         */
        public static int convertWeatherIcon(@Nullable String weather) {
            WeatherIcon[] weatherIcons = WeatherIcon.values();

            for (WeatherIcon date : weatherIcons) {
                for (int num = 0; num < date.descriptions.length; num++) {
                    if (date.descriptions[num].equalsIgnoreCase(weather)) {
                        return date.code;
                    }
                }
            }
            // Null input never matches, because equalsIgnoreCase(null) returns false. Null, empty
            // and unknown text therefore all give 32.
            return _32.code;
        }
    }
}
