/*
 * Static helpers that convert between map coordinates and 12-character geohash strings, turn
 * stored navigation records into upload requests, format a trip's date and time span, and read or
 * append text files of points. writeToSdCard appends text to a named file, and
 * getFootMarkGeoHashStrPointsByNative later reads that whole file back without its last character.
 * getNoSyncServiceData joins those point files with database rows not yet synced, building one
 * NaviCompleteRequest per row. The file reader and writer are both static synchronized, so they
 * share the class lock and never run at the same time.
 */
package net.fennora.sytaren.amap3d.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.amap3d.database.dao.UserFootMarkDao;
import net.fennora.sytaren.amap3d.database.model.FootMarkModel;
import net.fennora.sytaren.common.httpapi.model.Location;
import net.fennora.sytaren.common.httpapi.model.NaviPoint;
import net.fennora.sytaren.common.httpapi.model.RoutePath;
import net.fennora.sytaren.common.httpapi.request.NaviCompleteRequest;
import net.fennora.sytaren.common.httpapi.response.FootMarkResponse;
import net.fennora.sytaren.geohash.GeoHash;
import net.fennora.sytaren.geohash.WGS84Point;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

public class UserFootMarkUtil {

    @Nullable
    public static String getGeoHashPoint(@Nullable LatLng point) {
        // A null point gives a null hash rather than an exception.
        if (point != null) {
            return getGeoHashPoint(point.latitude, point.longitude);
        }
        return null;
    }

    public static String getGeoHashPoint(double latitude, double longitude) {
        // Twelve base32 characters give a very small cell, so the hash can stand in for the
        // coordinate when stored as text.
        GeoHash hash = GeoHash.withCharacterPrecision(latitude, longitude, 12);
        return hash.toBase32();
    }

    /**
     * An empty or undecodable geohash still returns a NaviPoint, with no location or name set;
     * null comes back only if an exception is caught.
     */
    public static NaviPoint getHttpNaviPoint(String geo, String name) {
        try {
            NaviPoint naviPoint = new NaviPoint();
            if (!TextUtils.isEmpty(geo)) {
                LatLng point = getLatLngPoint(geo);
                if (point != null) {
                    Location location = new Location();
                    location.setLatitude(point.latitude);
                    location.setLongitude(point.longitude);
                    naviPoint.setLocation(location);
                    naviPoint.setName(name);
                }
            }
            return naviPoint;
        } catch (Exception e) {
            L.e("UserFootMarkUtil", e);
        }
        return null;
    }

    /**
     * Maps the numeric route strategy to the name sent to the server, e.g. 2 gives "min_distance"
     * and 5 falls to "unknown".
     */
    public static String getRouteType(int strategy) {
        String value;
        switch (strategy) {
            case 4:
                value = "min_time";
                break;
            case 2:
                value = "min_distance";
                break;
            case 3:
                value = "no_highway";
                break;
            default:
                // unSupport
                value = "unknown";
        }
        return value;
    }

    public static LatLng getLatLngPoint(String geo) {
        LatLng naviPoint = null;
        // Decoding gives the centre of the geohash cell, so the point is only as exact as the
        // hash's precision.
        GeoHash hash = GeoHash.fromGeohashString(geo);
        if (hash != null) {
            WGS84Point point = hash.getBoundingBoxCenterPoint();
            if (point != null) {
                naviPoint = new LatLng(point.getLatitude(), point.getLongitude());
            }
        }
        return naviPoint;
    }

    @NonNull
    public static List<FootMarkModel> getFootMarkModelTypeData(@NonNull List<FootMarkResponse.NaviHistory> naviHistoryList) {
        List<FootMarkModel> models = new ArrayList<>();
        if (naviHistoryList != null) {
            for (FootMarkResponse.NaviHistory naviHistory : naviHistoryList) {
                FootMarkModel footMarkModel = new FootMarkModel();
                footMarkModel.setNavigation_code(naviHistory.getNavi_code());
                footMarkModel.setOrigin_name(naviHistory.getOrigin_name());
                footMarkModel.setDestination_name(naviHistory.getDestination_name());
                footMarkModel.setDistance(naviHistory.getDistance());
                footMarkModel.setMax_speed(naviHistory.getMax_sph());
                footMarkModel.setNavigation_start_time(naviHistory.getStart_time());
                // The end time is derived as start plus spend time, so both must share a unit,
                // e.g. start 1000 and spend 600 give 1600.
                footMarkModel.setNavigation_end_time(naviHistory.getStart_time() + naviHistory.getSpend_time());
                models.add(footMarkModel);
            }
        }
        return models;
    }

    public static String getFormatNavigationTime(@NonNull Context context, long startTime, long endTime) {
        // The inputs are in seconds; they become milliseconds for the date formatters.
        startTime *= 1000;
        endTime *= 1000;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String date = dateFormat.format(startTime);
        String[] weeks = context.getResources().getStringArray(R.array.week);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(new Date(startTime));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes 0 to 6; the week array
        // needs at least seven entries in that order.
        String week = weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        String time = "";
        try {
            SimpleDateFormat timeDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String startDateTime = timeDateFormat.format(startTime);
            String endTImeDateTime = timeDateFormat.format(endTime);
            String[] startTimes = startDateTime.split(":");
            String[] endTImes = endTImeDateTime.split(":");
            int startTimeDay = Integer.parseInt(startTimes[0]);
            int endTimeDay = Integer.parseInt(endTImes[0]);
            // A start hour later than the end hour means the trip crossed midnight, e.g. 23:10 to
            // 00:40 gives 23 > 0, so the morrow text is put before "00:40"; a trip ending the next
            // day at an hour equal to or later than its start hour is not marked.
            if (startTimeDay > endTimeDay) {
                time = String.format("%s-%s", startDateTime, context.getString(R.string.morrow) + endTImeDateTime);
            } else {
                time = String.format("%s-%s", startDateTime, endTImeDateTime);
            }
        } catch (NumberFormatException e) {
            L.e("UserFootMarkUtil", e);
        }
        // If the hour parse fails, time stays empty and only date and weekday fill the format.
        return String.format(context.getString(R.string.foot_mark_start_time), date, week, time);
    }

    @Nullable
    public static synchronized String getFootMarkGeoHashStrPointsByNative(@NonNull String dir, @Nullable final String fileName) {
        if (fileName == null) {
            return null;
        }
        String result = null;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            return null;
        }
        // The filter keeps only the entry whose name equals fileName, so at most one file matches.
        File[] files = dirFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, @NonNull String s) {
                return s.equals(fileName);
            }
        });
        // listFiles returns null when the path is not a readable directory.
        if (files == null) {
            return null;
        }
        if (files.length == 0) {
            return null;
        }
        for (File file : files) {
            String path = file.getAbsolutePath();
            result = readSDFile(path);
        }
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // Drops only the final character, e.g. "a,b," becomes "a,b".
        return result.substring(0, result.length() - 1);
    }

    @Nullable
    public static String readSDFile(@NonNull String fileName) {
        String res = null;
        FileInputStream fis = null;
        try {
            File file = new File(fileName);
            fis = new FileInputStream(file);
            // The buffer is sized by available() and filled with a single read, which assumes the
            // stream reports the full file length for a local file.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
            L.e("UserFootMarkUtil", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return res;
    }

    /**
     * Returns null when no unsynced rows exist; otherwise a list that may be empty if every row
     * lacked points.
     */
    public static List<NaviCompleteRequest> getNoSyncServiceData(@NonNull Context context) {
        List<FootMarkModel> list = UserFootMarkDao.get().getNoSyncServiceData(context);
        if (list.isEmpty()) {
            return null;
        }
        // Route plan files and recorded point files live in sibling subfolders of the footmark
        // directory.
        File routePlanDir = new File(FileStorageManager.getFootMarkDir(), "route_plan");
        String routePlanDirStr = routePlanDir.getAbsolutePath();
        File footMarkDir = new File(FileStorageManager.getFootMarkDir(), "foot_mark");
        String footMarkDirStr = footMarkDir.getAbsolutePath();
        List<NaviCompleteRequest> httpRequestCompleteRequestList = new ArrayList<>();
        List<String> dropCodes = new ArrayList<>();
        for (FootMarkModel model : list) {
            String navigateCode = model.getNavigation_code();
            // Each navigation's recorded points sit in a file named after its navigation code.
            String allPoints = getFootMarkGeoHashStrPointsByNative(footMarkDirStr, navigateCode);
            if (TextUtils.isEmpty(allPoints)) {
                L.p("UserFootMarkUtil", String.format("request %s real point is empty", navigateCode));
                // Rows with no recorded points are gathered for deletion so they are not offered
                // for upload again.
                dropCodes.add(navigateCode);
                continue;
            }
            // Removes any commas left after the reader dropped one trailing character, e.g.
            // "a,b,," becomes "a,b".
            while (allPoints.endsWith(",")) {
                allPoints = allPoints.substring(0, allPoints.length() - 1);
            }
            NaviCompleteRequest completeRequest = new NaviCompleteRequest();
            completeRequest.setNavi_code(navigateCode);
            completeRequest.setEst_distance(model.getEst_distance());
            completeRequest.setEst_toll_cost(model.getEst_toll_cost());
            completeRequest.setEst_time((long) model.getEst_time());
            completeRequest.setRoute_type(model.getRoute_type());
            // Planned route data is kept in two files per navigation, prefixed "key_" and "all_".
            String key = getFootMarkGeoHashStrPointsByNative(routePlanDirStr, "key_" + navigateCode);
            String all = getFootMarkGeoHashStrPointsByNative(routePlanDirStr, "all_" + navigateCode);
            RoutePath routePath = null;
            if (!TextUtils.isEmpty(key)) {
                routePath = new RoutePath();
                routePath.setKey(key);
            }
            if (!TextUtils.isEmpty(all)) {
                // A RoutePath is created only when at least one of the two files has content, and
                // is left unset on the request otherwise.
                if (routePath == null) {
                    routePath = new RoutePath();
                }
                routePath.setAll(all);
            }
            if (routePath != null) {
                completeRequest.setRoute_path(routePath);
            }

            // allPoints is non-empty here, so split yields at least one element; the first and
            // last geohashes become origin and destination, the same point when only one exists.
            String[] pointArray = allPoints.split(",");
            completeRequest.setOrigin(getHttpNaviPoint(pointArray[0], model.getOrigin_name()));
            completeRequest.setDestination(getHttpNaviPoint(pointArray[pointArray.length - 1], model.getDestination_name()));
            completeRequest.setSpend_time(model.getSpend_time());
            completeRequest.setDistance(model.getDistance());
            completeRequest.setReplan_count(model.getRe_plan_count());
            completeRequest.setAvg_sph(model.getAvg_sph());
            completeRequest.setMax_sph(model.getMax_speed());
            // A missing completion type is reported as "unexpected".
            if (TextUtils.isEmpty(model.getComplete_type())) {
                completeRequest.setComplete_type("unexpected");
            } else {
                completeRequest.setComplete_type(model.getComplete_type());
            }
            completeRequest.setStart_time(model.getNavigation_start_time());
            completeRequest.setAll_points(allPoints);
            httpRequestCompleteRequestList.add(completeRequest);
        }
        if (!dropCodes.isEmpty()) {
            // Deletion happens once, after the loop, so the list being iterated is never changed
            // during iteration.
            UserFootMarkDao.get().delete(context, dropCodes);
        }
        return httpRequestCompleteRequestList;
    }

    @NonNull
    public static PolylineOptions getPolylineOptions(@NonNull Context context, List<LatLng> points) {
        // Builds a visible line through the points, in colour 0xFF2EAFF1 (opaque ARGB) with a
        // width taken from a dimension resource.
        PolylineOptions options = new PolylineOptions();
        options.addAll(points);
        options.color(0xFF2EAFF1);
        options.width(context.getResources().getDimension(R.dimen.x45));
        options.visible(true);
        return options;
    }

    /***
     * 将内容追加写入指定目录下的文件
     *
     * @param sdPath 目录路径
     */
    public static synchronized void writeToSdCard(Context context, @NonNull String sdPath, @NonNull String fileName,
                                                  @NonNull String fileStr) {
        // Empty content is a no-op, so no empty file or directory is created.
        if (TextUtils.isEmpty(fileStr)) {
            return;
        }
        File dirFile = new File(sdPath);
        if (!dirFile.exists()) {
            // Missing parent folders are created before the file is opened.
            dirFile.mkdirs();
        }
        File file = new File(dirFile, fileName);
        FileOutputStream fos = null;
        try {
            //true表示在文件末尾追加数据
            fos = new FileOutputStream(file, true);
            // The text is encoded with the platform default charset.
            fos.write(fileStr.getBytes());
        } catch (Exception e) {
            L.e("UserFootMarkUtil", e);
            // Write failures are logged and reported rather than thrown, so callers cannot tell if
            // the append was lost.
            CrashReport.postCatchedException(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
