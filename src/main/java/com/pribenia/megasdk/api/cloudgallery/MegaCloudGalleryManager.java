package com.pribenia.megasdk.api.cloudgallery;

import com.pribenia.megasdk.api.cloudgallery.entity.DownloadInfo;
import com.pribenia.megasdk.api.cloudgallery.entity.MediaCoversInfo;
import com.pribenia.megasdk.api.cloudgallery.entity.MediaFilesInfo;
import com.pribenia.megasdk.api.cloudgallery.entity.WarningMediaFilesInfo;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaData;
import com.pribenia.megasdk.api.cloudgallery.entity.album.CloudGalleryCapacity;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

/**
 * Cloud gallery operations; every result arrives through the supplied callback.
 */
public interface MegaCloudGalleryManager {
    /**
     * 回调待确认告警文件数据
     * @param startTime   开始时间戳
     * @param endTime     结束时间戳
     * @param deviceType 设备类型
     * @param deviceId    设备ID
     */
    void queryWarningMediaFiles(long startTime, long endTime, String deviceType, String deviceId,
                                MegaResponseCallback<WarningMediaFilesInfo> callback);

    /**
     * 回调媒体文件数据
     *
     * @param page     页码
     * @param size     页大小
     * @param endTime  结束时间
     * @param date     日期格式字符串
     * @param isImg    是否包含图片
     * @param favorite 是否收藏
     */
    void listMediaFiles(int page, int size, String endTime, String date, boolean isImg, boolean favorite,
                        MegaResponseCallback<MediaFilesInfo> callback);

    /**
     * 只获取图片或视频文件集合
     *
     * @param fileType 文件类型
     */
    void listMediaFilesByType(String fileType, MegaResponseCallback<MediaFilesInfo> callback);

    /**
     * 获取cloudGallery容量
     */
    void getCloudGalleryCapacity( MegaResponseCallback<CloudGalleryCapacity> callback);

    /**
     * 回调封面列表数据
     *
     * @param pageIndex 页码
     * @param pageSize  页大小
     */
    void listMediaCovers(int pageIndex, int pageSize, MegaResponseCallback<MediaCoversInfo> callback);

    /**
     * 下载媒体文件
     *
     * @param url           视频URL
     * @param mediaId       视频ID
     * @param cachePath 视频下载路径
     */
    void downloadMediaFile(final String url, final int mediaId, String cachePath, MegaResponseCallback<DownloadInfo> callback);

    /**
     * 取消下载媒体文件
     *
     * @param mediaId 媒体文件ID
     */
    void cancelDownloadMediaFile(int mediaId, MegaNormalCallback callback);

    /**
     * 下载封面
     *
     * @param url       封面URL
     * @param coverId   封面ID
     * @param cachePath 封面下载路径
     */
    void downloadMediaCover(final String url, final int coverId, String cachePath, MegaResponseCallback<DownloadInfo> callback);

    /**
     * 收藏媒体文件
     *
     * @param mediaId 媒体文件ID
     */
    void favoriteMediaFile(int mediaId, MegaNormalCallback callback);

    /**
     * 取消收藏媒体文件
     * @param mediaId 媒体文件ID
     */
    void unfavoriteMediaFile(int mediaId, MegaNormalCallback callback);

    /**
     * 删除媒体文件
     *
     * @param mediaId 媒体文件ID
     */
    void deleteMediaFile(int mediaId, MegaNormalCallback callback);

    /**
     * 请求指定车辆开始同步文件
     *
     * @param vin 车辆ID
     */
    void requestSyncVehicleMediaFiles(String vin, MegaNormalCallback callback);

    /**
     * 获取相册列表
     *
     * @param page page
     * @param size size
     */
    void listAlbumMedias(int page, int size, MegaResponseCallback<AlbumMediaData> callback);
}
