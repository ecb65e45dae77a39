/*
 * Splits date-ordered media lists into month groups and reduces full timestamps to a year-month
 * string. Each grouping method walks neighbouring pairs and compares their dates in the yyyy-MM
 * format. A new group starts whenever the month changes, and groups are stored under keys 0, 1, 2
 * in the order they start. Because only neighbours are compared, input must already be sorted by
 * date, as sort does for MediaItem lists; otherwise one month can yield several groups. The
 * AlbumMediaEntity variants then wrap each group in MediaData objects.
 */
package com.rentafen.car_maintenance.telematics007;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.rentafen.car_maintenance.telematics007.model.MediaData;
import com.rentafen.car_maintenance.telematics007.model.MediaItem;
import com.rentafen.car_maintenance.telematics007.model.MediaListData;
import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDateUtils {

    public static final String DATE_FORMAT = "yyyy-MM";
    /**
     * SimpleDateFormat keeps parse state in the instance, so these shared static formats must not
     * be used from several threads at once. Every input timestamp must match from, or parse throws
     * ParseException.
     */
    public static SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat to = new SimpleDateFormat(DATE_FORMAT);

    /**
     * 按月份分组
     * 返回一个Map集合，key为第几个月，value为具体的照片
     */
    public static Map<Integer, List<MediaItem>> sortPhotoByDate(List<MediaItem> dataList) throws ParseException {
        //用来存放第几个月的数据
        Map<Integer, List<MediaItem>> resultMap = new HashMap<>();
        List<MediaItem> sameDateList = new ArrayList<>();
        // Key of the group being filled; it grows by one at each month change.
        int index = 0;
        // A single item forms its own group; an empty list gives an empty map.
        if (dataList.size() == 1) {
            sameDateList.add(dataList.get(0));
            resultMap.put(0, sameDateList);
        }
        // Example with months A, A, B: at i 0, items 0 and 1 match, giving [0, 1]. At i 1 that
        // list is stored as group 0, then item 2 starts group 1, giving {0: [0, 1], 1: [2]}. Lists
        // are stored by reference, so items added later still appear in the map.
        for (int i = 0; i < dataList.size() - 1; i++) {
            if (i == dataList.size() - 2) {
                // Stores the current group on the last pair, before that pair is handled; a final
                // group that starts at the last item is stored when it is started.
                resultMap.put(index, sameDateList);
            }

            MediaItem pojoFirst = dataList.get(i);
            MediaItem pojoSecond = dataList.get(i + 1);

            Date dateFirst = from.parse(pojoFirst.getDate());
            Date dateSecond = from.parse(pojoSecond.getDate());
            String dateFirstStr = to.format(dateFirst);
            String dateSecondStr = to.format(dateSecond);

            //按照月份排序
            if (!sameDateList.contains(pojoFirst)) {
                // Adds the pair's first item only once, since it is already present when it was
                // the second item of the previous pair.
                sameDateList.add(pojoFirst);
            }
            // Fixed-width yyyy-MM strings are equal exactly when the year and month match.
            if (dateFirstStr.compareTo(dateSecondStr) == 0) {
                if (sameDateList.contains(pojoFirst)) {
                    sameDateList.add(pojoSecond);
                }
            } else {
                resultMap.put(index, sameDateList);
                // The second item of this pair starts the next group, which is stored right away.
                sameDateList = new ArrayList<>();
                index++;
                sameDateList.add(pojoSecond);
                resultMap.put(index, sameDateList);
            }
        }
        return resultMap;
    }

    public static List<MediaData> sortMediaByDate(List<AlbumMediaEntity> dataList) throws ParseException {
        //用来存放第几个月的数据
        Map<Integer, List<AlbumMediaEntity>> resultMap = new HashMap<>();
        List<AlbumMediaEntity> sameDateList = new ArrayList<>();
        int index = 0;
        if (dataList.size() == 1) {
            sameDateList.add(dataList.get(0));
            resultMap.put(0, sameDateList);
        }
        for (int i = 0; i < dataList.size() - 1; i++) {
            if (i == dataList.size() - 2) {
                resultMap.put(index, sameDateList);
            }

            AlbumMediaEntity pojoFirst = dataList.get(i);
            AlbumMediaEntity pojoSecond = dataList.get(i + 1);

            // The grouping is the same as in sortPhotoByDate, but dates come from the createTime
            // seconds through TimeUtils.timeSecond2String, whose output must match from.
            Date dateFirst = from.parse(TimeUtils.timeSecond2String(pojoFirst.createTime));
            Date dateSecond = from.parse(TimeUtils.timeSecond2String(pojoSecond.createTime));
            String dateFirstStr = to.format(dateFirst);
            String dateSecondStr = to.format(dateSecond);

            //按照月份排序
            if (!sameDateList.contains(pojoFirst)) {
                sameDateList.add(pojoFirst);
            }
            if (dateFirstStr.compareTo(dateSecondStr) == 0) {
                if (sameDateList.contains(pojoFirst)) {
                    sameDateList.add(pojoSecond);
                }
            } else {
                resultMap.put(index, sameDateList);
                sameDateList = new ArrayList<>();
                index++;
                sameDateList.add(pojoSecond);
                resultMap.put(index, sameDateList);
            }
        }

        List<MediaData> result = new ArrayList<>();
        // Reads the month from each group's first entity; every stored group holds at least one
        // item by the time the loop ends.
        for (Map.Entry<Integer, List<AlbumMediaEntity>> entry : resultMap.entrySet()) {
            Date date = from.parse(TimeUtils.timeSecond2String(entry.getValue().get(0).createTime));
            String dateStr = to.format(date);
            MediaData data = new MediaData(true, dateStr);
            data.setDate(dateStr);
            data.setDataList(entry.getValue());
            result.add(data);
        }
        return result;
    }

    public static MediaListData sortMediaEntityByDate(List<AlbumMediaEntity> dataList) throws ParseException {
        //用来存放第几个月的数据
        Map<Integer, List<AlbumMediaEntity>> resultMap = new HashMap<>();
        List<AlbumMediaEntity> sameDateList = new ArrayList<>();
        // Every input entity converted with MediaItem.convert, in input order, returned beside the
        // grouped data.
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        int index = 0;
        if (dataList.size() == 1) {
            sameDateList.add(dataList.get(0));
            resultMap.put(0, sameDateList);
        }
        for (int i = 0; i < dataList.size() - 1; i++) {
            if (i == dataList.size() - 2) {
                resultMap.put(index, sameDateList);
            }

            AlbumMediaEntity pojoFirst = dataList.get(i);
            AlbumMediaEntity pojoSecond = dataList.get(i + 1);

            Date dateFirst = from.parse(TimeUtils.timeSecond2String(pojoFirst.createTime));
            Date dateSecond = from.parse(TimeUtils.timeSecond2String(pojoSecond.createTime));
            String dateFirstStr = to.format(dateFirst);
            String dateSecondStr = to.format(dateSecond);

            //按照月份排序
            if (!sameDateList.contains(pojoFirst)) {
                sameDateList.add(pojoFirst);
            }
            if (dateFirstStr.compareTo(dateSecondStr) == 0) {
                if (sameDateList.contains(pojoFirst)) {
                    sameDateList.add(pojoSecond);
                }
            } else {
                resultMap.put(index, sameDateList);
                sameDateList = new ArrayList<>();
                index++;
                // The new month's first item is added and stored right away, so a last item in a
                // new month is still grouped.
                sameDateList.add(pojoSecond);
                resultMap.put(index, sameDateList);
            }
        }

        for (AlbumMediaEntity entity : dataList) {
            MediaItem mediaItem = MediaItem.convert(entity);
            mediaItems.add(mediaItem);
        }

        List<MediaData> result = new ArrayList<>();
        // Adds two entries per group: a MediaData built with true and the month string, then one
        // carrying the date and the group's entities, so two groups give four entries.
        for (Map.Entry<Integer, List<AlbumMediaEntity>> entry : resultMap.entrySet()) {
            Date date = from.parse(TimeUtils.timeSecond2String(entry.getValue().get(0).createTime));
            String dateStr = to.format(date);
            result.add(new MediaData(true, dateStr));
            MediaData mediaData = new MediaData();
            mediaData.setDate(dateStr);
            mediaData.setDataList(entry.getValue());
            result.add(mediaData);
        }
        MediaListData mediaListData = new MediaListData();
        mediaListData.setDataList(result);
        mediaListData.setMediaItems(mediaItems);
        return mediaListData;
    }
/***
 * 对封装的item数据按日期排序
 * */
@RequiresApi(api = Build.VERSION_CODES.N)
public static void sort(List<MediaItem> list) {
    // Ascending by date string, which for fixed-width strings in the from pattern means oldest
    // first; the grouping methods need this order. List.sort requires API level N.
    list.sort(new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem m1, MediaItem m2) {
            return m1.getDate().compareTo(m2.getDate());
        }
    });
}

    public static String theirTime2ourTime(String theirTimeStr) throws ParseException {
        // Reduces a timestamp in the from pattern to its yyyy-MM part; text that does not parse
        // throws ParseException.
        Date date = from.parse(theirTimeStr);
        return to.format(date);
    }
}
