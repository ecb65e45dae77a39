/*
 * Formats navigation distances and durations into display strings built from string resources,
 * measures great-circle distances and simple geometry on AMap coordinates, and produces small map
 * bitmaps and circular avatar loads. The duration formatters share the private hour and minute
 * split helpers and formatHourMinute. The two synchronized distance formatters share static
 * DecimalFormat instances. createArriveTimeBitmap feeds getPlanFormatArriveTime into a text label
 * drawn on a rounded background. Every member is static, and the format objects are the only state
 * the class holds.
 */
package net.fennora.sytaren.navi.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.geohash.GeoHash;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.navi.glide.ImCircleImageViewTarget;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {
    /**
     * Seconds per minute; getMinutes divides the remainder of an hour by it.
     */
    public static final long ONE_MINUTE_SECOND = 60L;
    public static final String TAG = "MapUtil";
    /**
     * Shared by getFormatNaviDistance and getFormatNaviDistanceByCycle. DecimalFormat keeps
     * mutable state, so both methods are synchronized on the class while using it. The pattern
     * "0.0" always gives exactly one decimal digit.
     */
    private static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    /**
     * Rounds to a whole number; used for lengths of 1,000,000 and above.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("0");

    /**
     * Joins whole hours and leftover minutes, e.g. 3900 s gives 1 hour and 5 minutes, with "-"
     * between them when spilt is true. A full hour such as 7200 s shows only the hour part. A zero
     * minute count with zero hours, including input 0, shows "1" plus the minute unit, so the
     * result is never empty. Seconds beyond the last whole minute are dropped, not rounded.
     */
    @NonNull
    private static String formatHourMinute(int second, @NonNull String hour, @NonNull String minute, boolean spilt) {
        int hourValue = MapUtil.getHours((long) second);
        int minutes = getMinutes((long) second);
        String time = "";
        if (hourValue != 0) {
            time = time + hourValue + hour;
        }
        if (minutes == 0) {
            if (hourValue == 0) {
                // Replaces rather than appends; this is reached only when both parts are zero.
                time = "1" + minute;
            }
        } else if (hourValue == 0) {
            time = time + minutes + minute;
        } else {
            time = time + (spilt ? "-" : "") + minutes + minute;
        }

        return time;
    }

    /**
     * Whole hours by integer division; the cast assumes the quotient fits an int.
     */
    private static int getHours(long second) {
        return (int) (second / 3600L);
    }

    /**
     * Minutes left after removing whole hours, e.g. 3900 % 3600 = 300, and 300 / 60 = 5.
     */
    private static int getMinutes(long second) {
        return (int) (second % 3600L / ONE_MINUTE_SECOND);
    }

    /**
     * Below 1000 the integer gets the metre unit. From 1000 to 999,999 the value is divided by
     * 1000 and shown with one decimal, e.g. 2345 gives "2.3" plus km. From 1,000,000 it is rounded
     * to whole km. New formatters are built on each call instead of using the shared ones.
     */
    @NonNull
    public static String getFormatDistance(@NonNull Context context, int length) {
        String meter = context.getString(R.string.m);
        String kilometre = context.getString(R.string.km);
        if (length < 1000) {
            return length + meter;
        }
        DecimalFormat format = length < 1_000_000 ? new DecimalFormat("0.0") : new DecimalFormat("0");
        return format.format(length / 1000.0) + kilometre;
    }

    /**
     * Uses the same unit split as getFormatDistance, but puts "/" between number and unit and
     * removes a trailing ".0". For example, 3000 gives "3.0" and then "3/" plus km, while 2500
     * stays "2.5/" plus km. Values just below 1,000,000 that round up to "1000.0" also lose the
     * ".0".
     */
    @NonNull
    public static synchronized String getFormatNaviDistance(@NonNull Context context, int length) {
        String result;
        if (length < 1000) {
            result = length + "/" + context.getString(R.string.m);
        } else if (length < 1000000) {
            String value = oneDecimalFormat.format(length / 1000.0);
            // drop a trailing ".0"
            int index = value.lastIndexOf(".0");
            // Because the format always yields a single decimal digit, ".0" can only match at the
            // end; "10.5", for example, contains no ".0".
            result = index != -1 ? value.substring(0, index) + "/" + context.getString(R.string.km)
                    : value + "/" + context.getString(R.string.km);
        } else {
            // From 1,000,000 the value is already a whole number of km, so there is no decimal to
            // strip.
            result = integerFormat.format(length / 1000.0) + "/" + context.getString(R.string.km);
        }
        return result;
    }

    /**
     * Identical to getFormatNaviDistance except that it uses the English-variant unit resources;
     * it shares the same synchronized formatters.
     */
    @NonNull
    public static synchronized String getFormatNaviDistanceByCycle(@NonNull Context context, int length) {
        String result;
        if (length < 1000) {
            result = length + "/" + context.getString(R.string.m_en);
        } else if (length < 1000000) {
            String value = oneDecimalFormat.format(length / 1000.0);
            // drop a trailing ".0"
            int index = value.lastIndexOf(".0");
            result = index != -1 ? value.substring(0, index) + "/" + context.getString(R.string.km_en)
                    : value + "/" + context.getString(R.string.km_en);
        } else {
            result = integerFormat.format(length / 1000.0) + "/" + context.getString(R.string.km_en);
        }
        return result;
    }

    /**
     * Builds "hours/unit-minutes/unit". When length is 1,000,000 or more, the minutes are zeroed
     * so only hours show: time 5400 with length 2,000,000 gives "1/" plus hour, while length 500
     * gives that hour part, "-", then "30/" plus minute. If both parts end up zero, the result is
     * "1/" plus minute.
     */
    @NonNull
    public static String getFormatSurplusTime(@NonNull Context context, int length, int time) {
        int hour = getHours((long) time);
        int minute = 0;
        if (length < 1000000) {
            minute = getMinutes((long) time);
        }
        String result = "";
        if (hour != 0) {
            result = result + hour + "/" + context.getResources().getString(R.string.hour);
        }
        if (minute != 0) {
            if (result.length() > 0) {
                result = result + "-" + minute + "/" + context.getResources().getString(R.string.minute);
            } else {
                result = minute + "/" + context.getResources().getString(R.string.minute);
            }
        } else {
            // Only the all-zero case lands here; a non-empty hour part is left as it is.
            if (result.length() <= 0) {
                result = "1" + "/" + context.getResources().getString(R.string.minute);
            }
        }

        return result;
    }

    /**
     * Concatenates hours and minutes with no separator. When both are zero, the fallback uses a
     * literal minute label instead of R.string.minute, e.g. 59 s gives "1" plus that label.
     */
    @NonNull
    public static String getFormatUseTime(@NonNull Context context, long time) {
        int hour = getHours(time);
        int minute = getMinutes(time);

        String value = "";
        if (hour != 0) {
            value = value + hour + context.getResources().getString(R.string.hour);
        }
        if (minute != 0) {
            value = value + minute + context.getResources().getString(R.string.minute);
        }
        return TextUtils.isEmpty(value)?"1"+"分钟": value;
    }

    /**
     * Convenience overload with no "/" before the unit.
     */
    public static String getNaviFormatDistance(@NonNull Context context, int length) {
        return getNaviFormatDistance(context, length, false);
    }

    /**
     * With spilt true, each unit gets a leading "/", e.g. 1500 gives "1.5/" plus km. The
     * thresholds match getFormatDistance.
     */
    public static String getNaviFormatDistance(@NonNull Context context, int length, boolean spilt) {
        String meter = spilt ? "/" + context.getString(R.string.m) : context.getString(R.string.m);
        String kilometre = spilt ? "/" + context.getString(R.string.km) : context.getString(R.string.km);
        if (length < 1000) {
            return length + meter;
        } else {
            DecimalFormat format = length < 1_000_000 ? new DecimalFormat("0.0") : new DecimalFormat("0");
            return format.format(length / 1000.0) + kilometre;
        }
    }

    /**
     * Uses four ranges: under 1000 in metres, under 100,000 in km with one decimal, under
     * 1,000,000 in whole km, and under 9,000,000 as length divided by 1,000,000 with the k_km_en
     * unit (2,400,000 gives "2"). Anything from 9,000,000 up is capped at "9" with that unit. The
     * formatter rounds, so 8,600,000 also shows "9".
     */
    public static String getNaviFormatDistanceByCycle(@NonNull Context context, int length) {
        String meter = context.getString(R.string.m_en);
        String kilometre = context.getString(R.string.km_en);
        String kilometre9k = context.getString(R.string.k_km_en);
        if ((length < 1000)){
            return length + meter;
        } else if((length < 100000)){
            DecimalFormat format = new DecimalFormat("0.0");
            return format.format(length / 1000.0) + kilometre;
        }else  if((length < 1000000)){
            DecimalFormat format = new DecimalFormat("0");
            return format.format(length / 1000.0) + kilometre;
        }else if((length < 9000000)){
            DecimalFormat format = new DecimalFormat("0");
            return format.format(length / 1000000.0) + kilometre9k;
        }else{
            DecimalFormat format = new DecimalFormat("0");
            return format.format(9) + kilometre9k;
        }
    }
    /**
     * Uses the car-specific hour and minute resources, each prefixed with "/" when spilt is true.
     * In that mode formatHourMinute also puts "-" between the two parts.
     */
    @NonNull
    public static String getCarNaviFormatTime(@NonNull Context context, int second, boolean spilt) {
        String hour = spilt ? "/" + context.getString(R.string.hour_car) : context.getString(R.string.hour_car);
        String minute = spilt ? "/" + context.getString(R.string.minute_car) : context.getString(R.string.minute_car);
        return formatHourMinute(second, hour, minute, spilt);
    }


    /**
     * Above one hour the value is shown as fractional hours with one decimal, e.g. 5400 s gives
     * "1.5". A trailing "0" drops the last two characters, so 7200 s gives "2" instead of "2.0".
     * Otherwise whole minutes are shown, with "1" when the minute count is zero. Negative input
     * leaves the string empty.
     */
    public static String getPhoneNaviFormatTimeByCycle(@NonNull Context context, int second) {
        String hour = context.getString(R.string.hour_en);
        String minute = context.getString(R.string.minute_en);
        // Float division keeps partial hours, e.g. 5400 / 3600 = 1.5.
        float hours = second * 1.0F / (60 * 60);
        int min = getMinutes((long) second);
        String value = "";
        if (hours>1.0) {
            String hour1 = hourDecimalFormat.format(hours);
            if(hour1.endsWith("0")){
                // Guards the substring: a formatted value shorter than three characters is logged
                // and kept unchanged.
                if(hour1.length()>2) {
                    hour1 = hour1.substring(0, hour1.length() - 2);
                }else{L.e(TAG,"hourFloatText = "+hour1);}
            }
            value += hour1 + hour;
        } else if (min >= 0){
            if(min==0){value="1" + minute;}else{
                value += min + minute;}
        }


        return value;
    }

    /**
     * Declared after its first textual use, but it is initialized with the class, before any
     * static method can run.
     */
    private static final DecimalFormat hourDecimalFormat = new DecimalFormat("0.0");
    public static String getPhoneNaviFormatTime(@NonNull Context context, int second) {
        return getPhoneNaviFormatTime(context, second, false);
    }

    /**
     * Same as getCarNaviFormatTime, but with the general hour and minute resources.
     */
    public static String getPhoneNaviFormatTime(@NonNull Context context, int second, boolean spilt) {
        String hour = spilt ? "/" + context.getString(R.string.hour) : context.getString(R.string.hour);
        String minute = spilt ? "/" + context.getString(R.string.minute) : context.getString(R.string.minute);
        return formatHourMinute(second, hour, minute, spilt);
    }

    /**
     * Route line width: 24 dp converted to pixels for the current display density.
     */
    public static float getMapRouteWidth(@NonNull Resources resources) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24,
                resources.getDisplayMetrics());
    }

    /**
     * Arrival clock time as "HH:mm" in the default locale and time zone, taken from now plus
     * second. Multiplying by 1000L keeps the product in long arithmetic.
     */
    public static String getFormatArriveTime(int second) {
        long curTs = System.currentTimeMillis();
        long arriveTs = curTs + second * 1000L;
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(arriveTs);
    }

    /**
     * Returns a day code together with the "HH:mm" arrival text. The code is 0 when arrival is no
     * later than 23:59:59 today, 1 with a fixed tomorrow prefix when no later than 23:59:59
     * tomorrow, and 2 with a weekday label otherwise. For example, at 22:00 with 7200 s, the 00:00
     * arrival passes today's end and falls within tomorrow, giving code 1.
     */
    public static Pair<Integer, String> getPlanFormatArriveTime(int second) {
        long curTs = System.currentTimeMillis();
        long arriveTs = curTs + second * 1000L;
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time = dateFormat.format(arriveTs);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Moves the calendar to the end of today; the millisecond field keeps its value from the
        // current time.
        calendar.set(year, month, day, 23, 59, 59);
        long todayLastTime = calendar.getTimeInMillis();
        L.d(TAG, "getFormatArriveTime() todayLastTime: " + todayLastTime);
        if (arriveTs <= todayLastTime) {
            // 当天
            return new Pair<>(0, time);
        } else {
            // The same clock time one day later, which is the end of tomorrow.
            calendar.add(Calendar.HOUR_OF_DAY, 24);
            long tomorrowLastTime = calendar.getTimeInMillis();
            L.d(TAG, "getFormatArriveTime() tomorrowLastTime: " + tomorrowLastTime);
            if (arriveTs <= tomorrowLastTime) {
                // 明天内
                return new Pair<>(1, "明天" + time);
            } else {
                // Reuses the calendar to read the arrival's weekday; arrivals beyond tomorrow show
                // only a weekday, not a date.
                calendar.setTimeInMillis(arriveTs);
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                String weekString = "";
                switch (week) {
                    case Calendar.MONDAY:
                        weekString = "周一";
                        break;
                    case Calendar.TUESDAY:
                        weekString = "周二";
                        break;
                    case Calendar.WEDNESDAY:
                        weekString = "周三";
                        break;
                    case Calendar.THURSDAY:
                        weekString = "周四";
                        break;
                    case Calendar.FRIDAY:
                        weekString = "周五";
                        break;
                    case Calendar.SATURDAY:
                        weekString = "周六";
                        break;
                    case Calendar.SUNDAY:
                        weekString = "周日";
                        break;
                }

                return new Pair<>(2, weekString + time);
            }
        }
    }

    /**
     * Returns null only for an empty or null response. Codes 6001 to 6005 map to their string
     * resources. Any other code, a missing code (read as -1) or unparsable JSON gives an empty
     * string.
     */
    @Nullable
    public static String getFriendListFailureMessage(@NonNull Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(response);
            int code = object.optInt("code", -1);
            switch (code) {
                case 6001:
                    return context.getString(R.string.friend_response_code_6001);
                case 6002:
                    return context.getString(R.string.friend_response_code_6002);
                case 6003:
                    return context.getString(R.string.friend_response_code_6003);
                case 6004:
                    return context.getString(R.string.friend_response_code_6004);
                case 6005:
                    return context.getString(R.string.friend_response_code_6005);
                default:
                    return "";
            }
        } catch (JSONException e) {
            L.e(TAG, e);
        }

        return "";
    }

    /**
     * Moves from start toward end by the fraction distance / total, applied to latitude and
     * longitude separately, so half the total distance gives the coordinate midpoint. A distance
     * larger than total extends past end. When start equals end, total is 0 and 0 / 0 yields NaN
     * coordinates.
     */
    @NonNull
    public static LatLng getLastPoint(@NonNull LatLng start, @NonNull LatLng end, double distance) {
        // point at the given distance from start on the straight line towards end
        double total = calculateTowPointDistance(start, end);
        return new LatLng((end.latitude - start.latitude) * distance / total + start.latitude,
                (end.longitude - start.longitude) * distance / total + start.longitude);
    }

    /**
     * Great-circle distance in metres. Each point becomes a unit vector, the straight-line chord
     * between the two vectors is measured, and asin(chord / 2) is half the central angle between
     * them. For example, identical points give chord 0 and distance 0.
     */
    public static float calculateTowPointDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        // Degrees to radians (pi / 180).
        double radLng1 = longitude1 * 0.01745329251994329;
        double radLat1 = latitude1 * 0.01745329251994329;
        double radLng2 = longitude2 * 0.01745329251994329;
        double radLat2 = 0.01745329251994329 * latitude2;
        double sinLng1 = Math.sin(radLng1);
        double sinLat1 = Math.sin(radLat1);
        double cosLng1 = Math.cos(radLng1);
        double cosLat1 = Math.cos(radLat1);
        double sinLng2 = Math.sin(radLng2);
        double sinLat2 = Math.sin(radLat2);
        double cosLng2 = Math.cos(radLng2);
        double cosLat2 = Math.cos(radLat2);
        // both points as vectors on the unit sphere
        double[] point1 = {cosLng1 * cosLat1, cosLat1 * sinLng1, sinLat1};
        // The second point's vector is kept in separate variables; its z component is sinLat2,
        // which is used directly in the sum below.
        double x2 = cosLng2 * cosLat2;
        double y2 = cosLat2 * sinLng2;
        double x1 = point1[0];
        double y1 = point1[1];
        double z1 = point1[2];
        // chord length turned into the arc length on the earth's diameter
        return (float) (Math.asin(Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
                + (z1 - sinLat2) * (z1 - sinLat2)) / 2.0) * 1.27420015798544E07);
    }

    /**
     * These overloads only unpack coordinates into the four-double version.
     */
    public static float calculateTowPointDistance(@NonNull LatLng src, @NonNull LatLng dst) {
        return calculateTowPointDistance(src.latitude, src.longitude, dst.latitude, dst.longitude);
    }

    public static float calculateTowPointDistance(@NonNull LatLng src, @NonNull LatLonPoint dst) {
        return calculateTowPointDistance(src.latitude, src.longitude, dst.getLatitude(), dst.getLongitude());
    }

    /**
     * Returns -1 instead of a distance when either point is null, so callers must treat a negative
     * result as missing.
     */
    public static float calculateTowPointDistance(@Nullable NaviLatLng lhs, @Nullable NaviLatLng rhs) {
        if (lhs == null || rhs == null) {
            return -1;
        }
        return calculateTowPointDistance(lhs.getLatitude(), lhs.getLongitude(), rhs.getLatitude(), rhs.getLongitude());
    }

    /**
     * The selected route is drawn 4 dp wider than the normal 24 dp route.
     */
    public static float getMapSelectedRouteWidth(@NonNull Resources resources) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28,
                resources.getDisplayMetrics());
    }

    /**
     * Formats as "latitude,longitude" using each double's default string form; null in gives null
     * out.
     */
    @Nullable
    public static String getPoint(@Nullable NaviLatLng point) {
        if (point == null) {
            return null;
        }

        return String.format("%s,%s", point.getLatitude(), point.getLongitude());
    }

    /**
     * Creates an empty 34 x 48 dp ARGB bitmap and draws nothing into it; the pixel sizes are
     * truncated to int.
     */
    @NonNull
    public static Bitmap createTransparentStartPointBitmap(@NonNull Context context) {
        return Bitmap.createBitmap(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, context.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics()),
                Bitmap.Config.ARGB_8888);
    }

    /**
     * Walks the steps and their links in order and returns the first non-empty road name. Null
     * lists are skipped. Any exception during the walk is logged and yields null, as does a path
     * with no named link.
     */
    @Nullable
    public static String getOriginName(@NonNull AMapNaviPath path) {
        try {
            List<AMapNaviStep> steps = path.getSteps();
            if (steps != null) {
                for (AMapNaviStep step : steps) {
                    List<AMapNaviLink> links = step.getLinks();
                    if (links != null) {
                        for (AMapNaviLink link : links) {
                            String name = link.getRoadName();
                            if (!TextUtils.isEmpty(name)) {
                                return name;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }

        return null;
    }

    /**
     * Null-tolerant wrapper around Marker.remove.
     */
    public static void onDestroyMarker(@Nullable Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    /**
     * When one input is null, the other is returned unchanged. Otherwise the method takes the
     * lower northeast value and the higher southwest value on each axis, which is the overlap of
     * the two rectangles, and lets the builder span those two points. For example, latitudes 30–32
     * and 31–33 give 31–32.
     */
    @Nullable
    public static LatLngBounds getDisplayBounds(@Nullable LatLngBounds ehr, @Nullable LatLngBounds have) {
        if (ehr == null) {
            return have;
        }
        if (have == null) {
            return ehr;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        double ehrLatNorthEast = ehr.northeast.latitude;
        double ehrLngNorthEast = ehr.northeast.longitude;
        double ehrLatSouthWest = ehr.southwest.latitude;
        double ehrLngSouthWest = ehr.southwest.longitude;
        double haveLatNorthEast = have.northeast.latitude;
        double haveLngNorthEast = have.northeast.longitude;
        double haveLatSouthWest = have.southwest.latitude;
        double haveLngSouthWest = have.southwest.longitude;
        builder.include(new LatLng(Math.min(ehrLatNorthEast, haveLatNorthEast), Math.min(ehrLngNorthEast, haveLngNorthEast)));
        builder.include(new LatLng(Math.max(ehrLatSouthWest, haveLatSouthWest), Math.max(ehrLngSouthWest, haveLngSouthWest)));
        return builder.build();
    }

    /**
     * Sorts the four latitudes and the four longitudes independently, so a corner can mix
     * coordinates from different inputs. The first result is the 12-character geohash of the
     * largest latitude and longitude; the second is that of the smallest.
     */
    @NonNull
    public static String[] getScreenRectPoint(@NonNull LatLng curLoc, @NonNull LatLng southWest, @NonNull LatLng northEast, @NonNull LatLng target) {
        double[] lats = new double[]{curLoc.latitude, southWest.latitude, northEast.latitude, target.latitude};
        double[] lngs = new double[]{curLoc.longitude, southWest.longitude, northEast.longitude, target.longitude};
        Arrays.sort(lats);
        Arrays.sort(lngs);
        String topRight = GeoHash.withCharacterPrecision(lats[3], lngs[3], 12).toBase32();
        String lowRight = GeoHash.withCharacterPrecision(lats[0], lngs[0], 12).toBase32();
        return new String[]{topRight, lowRight};
    }

    /**
     * Uses the application context, so the request follows the application's lifecycle rather than
     * the caller's.
     */
    public static void glideDisplayCircleIcon(@NonNull Context context, String url, @NonNull ImageView iv, boolean isLoadGif) {
        RequestManager manager = Glide.with(context.getApplicationContext());
        loadCircleImage(manager, url, iv, isLoadGif);
    }

    /**
     * Ties the request to the fragment's lifecycle.
     */
    public static void glideDisplayCircleIcon(@NonNull Fragment fragment, String url, @NonNull ImageView iv, boolean isLoadGif) {
        RequestManager manager = Glide.with(fragment);
        loadCircleImage(manager, url, iv, isLoadGif);
    }

    /**
     * Loads the url as a bitmap into an ImCircleImageViewTarget that has a placeholder drawable.
     * Nothing is requested when manager is null or when the target rejects the url.
     * DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
     */
    private static void loadCircleImage(@Nullable RequestManager manager, String url, @NonNull ImageView iv, boolean isLoadGif) {
        if (manager != null) {
            ImCircleImageViewTarget target = new ImCircleImageViewTarget(iv, isLoadGif, R.drawable.general_icon_im_user_circle);
            if (target.isUrlLegal(url)) {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                manager.asBitmap()
                        .load(url)
                        .apply(options)
                        .into(target);
            }
        }
    }

    /**
     * Draws the arrival label for routeData.getAllTime() using getPlanFormatArriveTime. Same-day
     * arrivals get an extra leading word, while later days rely on their tomorrow or weekday
     * prefix. The bitmap is the text size plus padding on each side, plus an empty strip of
     * marginArrowHeight on top. The canvas is shifted down by that strip, so the rounded
     * background and the text fill only the area below it.
     */
    public static Bitmap createArriveTimeBitmap(Context context, RouteData routeData) {
        Theme theme = ThemeManager.get().getMapTheme();
        @ColorInt final int textColor = theme.color(R.color.c_t14);
        @ColorInt final int backgroundColor = theme.color(R.color.c_s);
        int marginArrowHeight = DimenUtil.dp2PixelSize(context, 4);
        int paddingHorizontal = DimenUtil.dp2PixelSize(context, 4);
        int paddingVertical = DimenUtil.dp2PixelSize(context, 2);
        final float backgroundCornerRadius = DimenUtil.getDimension(context, R.dimen.r_4);
        Pair<Integer, String> arriveTimeUTC = getPlanFormatArriveTime(routeData.getAllTime());
        String arriveTime;
        if (arriveTimeUTC.first != 0) {
            arriveTime = String.format("%s到达", arriveTimeUTC.second);
        } else {
            arriveTime = String.format("预计%s到达", arriveTimeUTC.second);
        }

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DimenUtil.getDimension(context, R.dimen.t_4));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(arriveTime);
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        L.d(TAG, "textWidth:" + textWidth + " textHeight:" + textHeight);
        // Sizes are truncated to whole pixels. Text height spans the top to bottom font metrics,
        // not the tighter ascent and descent.
        Bitmap target = Bitmap.createBitmap((int) (textWidth + paddingHorizontal + paddingHorizontal), (int) (textHeight + paddingVertical + paddingVertical + marginArrowHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.translate(0, marginArrowHeight);
        int width = canvas.getWidth();
        // The canvas height still includes the top strip, so it is subtracted to get the label
        // area.
        int height = canvas.getHeight() - marginArrowHeight;
        RectF rect = new RectF(0, 0, width, height);
        textPaint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, backgroundCornerRadius, backgroundCornerRadius, textPaint);
        // Baseline that centres the text vertically: the middle of the label area, plus half the
        // text height, minus the bottom metric.
        float top = (height / 2f + ((fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom));
        textPaint.setColor(textColor);
        // Centre alignment makes rect.centerX() the horizontal middle of the drawn text.
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(arriveTime, rect.centerX(), top, textPaint);
        return target;
    }
}
