/*
 * Holds one recorded navigation trip and passes it between Android components as a Parcelable.
 * Many of its fields share names with foot_mark columns. Setters fill the trip values.
 * setRealAllGeoHashPoints decodes a comma-separated string of encoded points into routePoints,
 * widens a bounding box and records the first and last point. getLatLngBounds and
 * getPolylineOptions then turn those points into AMap drawing objects. The getFormat methods turn
 * the distance and the gap between start and end times into display strings. writeToParcel and the
 * Parcel constructor have to handle the fields in the same order.
 */
package net.fennora.sytaren.amap3d.database.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.amap3d.util.UserFootMarkUtil;
import net.fennora.sytaren.navi.R;

public class FootMarkModel implements Parcelable {

    /**
     * 预计行驶距离
     */
    private float estDistance;
    /**
     * 预计过路费
     */
    private int estTollCost;
    /**
     * 预计行驶时间
     */
    private float estTime;
    /**
     * 规划方式
     */
    private String routeType;
    /**
     * 重新规划次数
     */
    private int rePlanCount;
    /**
     * 导航策略
     */
    private int strategy;
    /**
     * 是否是自动导航
     */
    private boolean auto;
    /**
     * 创建uuid
     */
    private String uuid;
    /**
     * 该足迹所有者ID
     */
    private String userId;
    private int orderId;
    /**
     * 导航完成条件
     */
    private String completeType;
    /**
     * 导航code
     */
    private String navigationCode;
    /**
     * 路线起点
     */
    private String originName;
    /**
     * 路线终点
     */
    private String destinationName;
    /**
     * 路线实际行驶距离
     */
    private float distance;
    /**
     * 最大速度
     */
    private float maxSpeed;
    /**
     * 开始导航时间
     */
    private long navigationStartTime;
    /**
     * 结束导航时间
     */
    private long navigationEndTime;
    private String geoHash;
    /**
     * 完整路线点经纬度集合
     */
    private List<LatLng> routePoints = new ArrayList<>();

    /**
     * The bounds start inverted, with mins at 180 and maxes at -180, so the first decoded point
     * replaces all four. For example, a single point at 30.5, 120.2 becomes both min and max. If
     * no point decodes, these starting values remain.
     */
    private double minLatitude = 180.0;
    private double minLongitude = 180.0;

    private double maxLatitude = -180.0;
    private double maxLongitude = -180.0;

    /**
     * 执行 setRealAllGeoHashPoints 方法之后才有
     */
    private LatLng realStartPoint;
    /**
     * Last decoded point. It is null when setRealAllGeoHashPoints found no point or has not run.
     */
    private LatLng realEndPoint;

    public FootMarkModel() {

    }

    /**
     * The raw distance divided by the time gap, with no unit scaling. Float division by a zero gap
     * gives Infinity, or NaN when distance is also 0.
     */
    public float getAvg_sph() {
        return distance / (navigationEndTime - navigationStartTime);
    }

    public String getComplete_type() {
        return completeType;
    }

    public String getDestination_name() {
        return destinationName;
    }

    public float getDistance() {
        return distance;
    }

    public float getEst_distance() {
        return estDistance;
    }

    public float getEst_time() {
        return estTime;
    }

    public int getEst_toll_cost() {
        return estTollCost;
    }

    /**
     * The same ratio as getAvg_sph, multiplied by 3.6 to turn metres per second into kilometres
     * per hour. For example, 12000 over 1200 gives 10, shown as 36.0. Math.abs keeps the text
     * non-negative even when end precedes start.
     */
    public String getFormatAverageHourSpeed() {
        float avgSpeed = distance / (navigationEndTime - navigationStartTime);
        return new DecimalFormat("0.0").format(Math.abs(avgSpeed * 3.6));
    }

    /**
     * Converts metres to kilometres with one decimal, so 12345 becomes 12.3.
     */
    public String getFormatDistance() {
        return new DecimalFormat("0.0").format(Math.abs(distance / 1000.0f));
    }

    /**
     * The 60 and 3600 divisors treat the gap as seconds. Any gap under 60, including a negative
     * one, shows 1min, and a gap under an hour shows whole minutes. Longer gaps show hours with
     * one decimal: 5400 gives hour 1 and minuter 30, so the text is 1.5h.
     */
    public String getFormatEndNavigationUseTime() {
        long duration = navigationEndTime - navigationStartTime;
        if (duration < 60) {
            return "1min";
        } else {
            int hour = (int) (duration / 3600);
            int minuter = (int) (duration - hour * 3600) / 60;
            if (hour == 0) {
                return String.format("%smin", minuter);
            } else {
                return String.format("%sh", new DecimalFormat("0.0").format(hour + (minuter / 60f)));
            }
        }
    }

    /**
     * The average speed acts as a floor and is written back into maxSpeed. After this call,
     * getMax_speed and the parcel both return the raised value.
     */
    public String getFormatMaxHourSpeed() {
        float avgSpeed = distance / (navigationEndTime - navigationStartTime);
        if (maxSpeed < avgSpeed)
            maxSpeed = avgSpeed;
        return new DecimalFormat("0.0").format(Math.abs(maxSpeed * 3.6));
    }

    /**
     * Whole minutes, truncated, so 119 seconds gives 1. Anything under 60 shows < 1.
     */
    public String getFormatUseMinute() {
        long duration = navigationEndTime - navigationStartTime;
        if (duration < 60) {
            return "< 1";
        } else {
            return Long.toString(duration / 60);
        }
    }

    public @NonNull
    LatLngBounds getLatLngBounds() {
        // The corners come from the min and max fields. Unless setRealAllGeoHashPoints or the
        // parcel has filled them, those fields hold the inverted starting values.
        LatLng southwest = new LatLng(minLatitude, minLongitude);
        LatLng northeast = new LatLng(maxLatitude, maxLongitude);
        return new LatLngBounds(southwest, northeast);
    }

    public float getMax_speed() {
        return maxSpeed;
    }

    public String getNavigation_code() {
        return navigationCode;
    }

    public long getNavigation_end_time() {
        return navigationEndTime;
    }

    public long getNavigation_start_time() {
        return navigationStartTime;
    }

    public int getOrder_id() {
        return orderId;
    }

    public String getOrigin_name() {
        return originName;
    }

    /**
     * Draws routePoints in list order as one visible line in a fixed colour. The width is read
     * from the x18 dimension resource, which getDimension returns in pixels. An empty route gives
     * options with no points.
     */
    public @NonNull
    PolylineOptions getPolylineOptions(@NonNull Context context) {
        PolylineOptions polylineOptions = new PolylineOptions();
        LatLng[] latLngs = new LatLng[routePoints.size()];
        polylineOptions.add(routePoints.toArray(latLngs));
        polylineOptions.color(0xFF1EA0FF);
        context.getResources().getDimension(R.dimen.x18);
        polylineOptions.width(context.getResources().getDimension(R.dimen.x18));
        polylineOptions.visible(true);
        return polylineOptions;
    }

    public int getRe_plan_count() {
        return rePlanCount;
    }

    public LatLng getRealEndPoint() {
        return realEndPoint;
    }

    public LatLng getRealStartPoint() {
        return realStartPoint;
    }

    public String getRoute_type() {
        return routeType;
    }

    public long getSpend_time() {
        return navigationEndTime - navigationStartTime;
    }

    public int getStrategy() {
        return strategy;
    }

    public String getUser_id() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setComplete_type(String completeType) {
        this.completeType = completeType;
    }

    public void setDestination_name(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEst_distance(float estDistance) {
        this.estDistance = estDistance;
    }

    public void setEst_time(float estTime) {
        this.estTime = estTime;
    }

    public void setEst_toll_cost(int estTollCost) {
        this.estTollCost = estTollCost;
    }

    public void setMax_speed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setNavigation_code(String navigationCode) {
        this.navigationCode = navigationCode;
    }

    public void setNavigation_end_time(long navigationEndTime) {
        this.navigationEndTime = navigationEndTime;
    }

    public void setNavigation_start_time(long navigationStartTime) {
        this.navigationStartTime = navigationStartTime;
    }

    public void setOrder_id(int orderId) {
        this.orderId = orderId;
    }

    public void setOrigin_name(String originName) {
        this.originName = originName;
    }

    public void setRe_plan_count(int rePlanCount) {
        this.rePlanCount = rePlanCount;
    }

    /**
     * Synchronized so two decodes on one model cannot interleave on routePoints and the bounds.
     * Old points are cleared, but the min and max fields are not reset, so a second call widens
     * the first call's box. Entries that decode to null are skipped, so one bad entry drops a
     * single point rather than the whole route.
     */
    public synchronized void setRealAllGeoHashPoints(@NonNull String geoHashPoints) {
        routePoints.clear();
        if (routePoints.isEmpty()) {
            String[] geoHashPointArray = geoHashPoints.split(",");
            for (String geoHashPoint : geoHashPointArray) {
                LatLng latLngPoint = UserFootMarkUtil.getLatLngPoint(geoHashPoint);
                if (latLngPoint != null) {
                    double latitude = latLngPoint.latitude;
                    double longitude = latLngPoint.longitude;
                    if (minLatitude > latitude) minLatitude = latitude;
                    if (minLongitude > longitude) minLongitude = longitude;
                    if (maxLatitude < latitude) maxLatitude = latitude;
                    if (maxLongitude < longitude) maxLongitude = longitude;
                    routePoints.add(latLngPoint);
                }
            }

            // Start and end are taken from the kept points, so skipped entries at either end never
            // become endpoints.
            realStartPoint = routePoints.isEmpty() ? null : routePoints.get(0);
            realEndPoint = routePoints.isEmpty() ? null : routePoints.get(routePoints.size() - 1);
        }
    }

    public void setRoute_type(String routeType) {
        this.routeType = routeType;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeFloat(this.estDistance);
        dest.writeInt(this.estTollCost);
        dest.writeFloat(this.estTime);
        dest.writeString(this.routeType);
        dest.writeInt(this.rePlanCount);
        dest.writeInt(this.strategy);
        // The boolean is written as one byte, 1 or 0, and read back as true when non-zero.
        dest.writeByte(this.auto ? (byte) 1 : (byte) 0);
        dest.writeString(this.uuid);
        dest.writeString(this.userId);
        dest.writeInt(this.orderId);
        dest.writeString(this.completeType);
        dest.writeString(this.navigationCode);
        dest.writeString(this.originName);
        dest.writeString(this.destinationName);
        dest.writeFloat(this.distance);
        dest.writeFloat(this.maxSpeed);
        dest.writeLong(this.navigationStartTime);
        dest.writeLong(this.navigationEndTime);
        dest.writeString(this.geoHash);
        // The points are rebuilt on the other side through LatLng.CREATOR, so the receiver gets
        // its own LatLng objects.
        dest.writeTypedList(this.routePoints);
        dest.writeDouble(this.minLatitude);
        dest.writeDouble(this.minLongitude);
        dest.writeDouble(this.maxLatitude);
        dest.writeDouble(this.maxLongitude);
        // The endpoints may be null, and writeParcelable and readParcelable carry null through.
        dest.writeParcelable(this.realStartPoint, flags);
        dest.writeParcelable(this.realEndPoint, flags);
    }

    /**
     * Reads each value in the order writeToParcel wrote it. The no-argument constructor serves
     * callers that build a model with setters.
     */
    public FootMarkModel(@NonNull Parcel in) {
        this.estDistance = in.readFloat();
        this.estTollCost = in.readInt();
        this.estTime = in.readFloat();
        this.routeType = in.readString();
        this.rePlanCount = in.readInt();
        this.strategy = in.readInt();
        this.auto = in.readByte() != 0;
        this.uuid = in.readString();
        this.userId = in.readString();
        this.orderId = in.readInt();
        this.completeType = in.readString();
        this.navigationCode = in.readString();
        this.originName = in.readString();
        this.destinationName = in.readString();
        this.distance = in.readFloat();
        this.maxSpeed = in.readFloat();
        this.navigationStartTime = in.readLong();
        this.navigationEndTime = in.readLong();
        this.geoHash = in.readString();
        // Replaces the list created at declaration with the one read from the parcel.
        this.routePoints = in.createTypedArrayList(LatLng.CREATOR);
        this.minLatitude = in.readDouble();
        this.minLongitude = in.readDouble();
        this.maxLatitude = in.readDouble();
        this.maxLongitude = in.readDouble();
        this.realStartPoint = in.readParcelable(LatLng.class.getClassLoader());
        this.realEndPoint = in.readParcelable(LatLng.class.getClassLoader());
    }

    /**
     * Android reads this static CREATOR to rebuild models from a Parcel, for example one delivered
     * in an Intent or Bundle.
     */
    public static final Creator<FootMarkModel> CREATOR = new Creator<FootMarkModel>() {
        @Override
        public FootMarkModel createFromParcel(@NonNull Parcel source) {
            return new FootMarkModel(source);
        }

        @Override
        public FootMarkModel[] newArray(int size) {
            return new FootMarkModel[size];
        }
    };
}
