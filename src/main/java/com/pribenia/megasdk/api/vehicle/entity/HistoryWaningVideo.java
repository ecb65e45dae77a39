package com.pribenia.megasdk.api.vehicle.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; the inner MediaData is not static but is Serializable, so Java serialization
 * of a non-empty media_data list succeeds.
 */
public class HistoryWaningVideo implements Serializable {

    /**
     * vehicle_id	string			车辆id
     * event_id	string			事件id
     * event_type	event_type		事件类型
     * reason_code	string			触发事件原因
     * create_time	uint64			事件产生时间
     * cancelled	boolean			是否已取消
     * media_data	list			媒体<media_info>
     */

    public String vehicle_id;
    public String event_id;
    public String event_type;
    public String reason_code;
    public long create_time;
    public boolean cancelled;
    /**
     * Null when media_data is absent from the response.
     */
    public List<MediaData> media_data;

    /**
     * Non-static inner class; it needs an enclosing instance to be created.
     */
    public class MediaData implements Serializable {

        /**
         * id 媒体id
         * file_name 视频名称,例如mt0_longer.jpg
         * file_type 文件类型
         * file_size 文件大小,单位字节
         * create_time 时间戳，文件最后更新时间
         */

        public String id;
        public String file_name;
        public String file_type;
        public long file_size;
        public long create_time;
    }
}
