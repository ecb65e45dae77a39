/*
 * Wraps the cloud gallery endpoints for dashcam media and the album. It lists and queries media
 * and covers, favorites and unfavorites items, triggers uploads, deletes, downloads, cancels
 * downloads, and reads album capacity and contents. Request calls fill a string map and give it to
 * HttpRequestExecutor.Builder with a method, host tag, path and constant request id, then execute;
 * the result goes to the ApiCallback2. GET calls pass their map through setHeaders, while
 * deleteDvrMedia, the one POST, uses addParams. Downloads skip the builder: they build a full URL
 * on the sync host by hand and hand it to HttpClient.INSTANCE, and cancelling refers to a download
 * by that same URL.
 */
package app.account.api;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.ListMediaCoversResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.ListMediaFilesResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.WarningMediaFilesResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.album.CapacityResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.album.ListAlbumMediaResponse;
import com.pribenia.megasdk.megarxhttp.transfer.model.DownLoadFileResponse;

import app.http.HttpRequestExecutor;
import app.network.api.ApiCall;
import app.network.request.HttpClient;
import app.network.rx.ApiCallback2;
import app.network.rx.transfer.DownloadListener2;
import app.remote.api.ApiHosts;

import java.util.HashMap;
import java.util.Map;

public class CloudGalleryApi {
    /**
     * These are constant ids passed to enqueue. listDvrMedias and listDvrMediasOfType share
     * listDvrMediasRequestId.
     */
    private static final String queryWarningMediaFilesRequestId = "QUERY_WARNING_MEDIA_FILES_LIST_REQUEST_ID";
    private static final String listDvrMediasRequestId = "CLOUD_GALLERY_LIST_DVR_MEDIAS_REQUEST_ID";
    private static final String downloadDvrMediaRequestId = "CLOUD_GALLERY_DOWNLOAD_DVR_MEDIA_REQUEST_ID";
    private static final String deleteDvrMediaRequestId = "CLOUD_GALLERY_DVR_MEDIA_DELETE_REQUEST_ID";
    private static final String listDvrCoversRequestId = "CLOUD_GALLERY_LIST_DVR_COVERS_REQUEST_ID";
    private static final String downloadDvrCoverRequestId = "CLOUD_GALLERY_DOWNLOAD_DVR_COVER_REQUEST_ID";
    private static final String unfavoriteDvrMediaRequestId = "CLOUD_GALLERY_DVR_MEDIA_UNFAVORITE_REQUEST_ID";
    private static final String favoriteDvrMediaRequestId = "CLOUD_GALLERY_DVR_MEDIA_FAVORITE_REQUEST_ID";
    private static final String requestDvrMediaRequestId = "CLOUD_GALLERY_DVR_MEDIA_REQUEST_REQUEST_ID";
    private static final String capacityRequestId = "GET_CAPACITY_REQUEST_ID";
    private static final String listAlbumMediasRequestId = "LIST_ALBUM_MEDIAS_REQUEST_ID";

    /**
     * 查询车辆最近7天的紧急视频
     *
     * @param vid       车机id
     * @param beginTime 起始时间，为-1时不传
     * @param endTime   结束时间，为-1时不传
     * @param type      仅查询指定种类的视频
     * @param tags      仅查询指定标签的视频
     * @param callback  回调
     */
    public static void queryWarningMediaFiles(String vid, long beginTime, long endTime, String type, String tags, ApiCallback2<WarningMediaFilesResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("vid", vid);
        // A value of -1 means no bound, so that key is left out; any other value, 0 included, is
        // sent. For example, beginTime -1 and endTime 500 send only end_time "500".
        if (beginTime != -1) {
            headers.put("begin_time", beginTime + "");
        }
        if (endTime != -1) {
            headers.put("end_time", endTime + "");
        }
        // A null or empty string leaves type or tags out of the request.
        if (type != null && !type.isEmpty()) {
            headers.put("type", type);
        }
        if (tags != null && !tags.isEmpty()) {
            headers.put("tags", tags);
        }
        // Unlike every other call in this class, this one goes to apiBaseUrl rather than
        // syncBaseUrl.
        new HttpRequestExecutor.Builder<WarningMediaFilesResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.apiBaseUrl)
                .setUrl("/api/1/app/dvr/emergency_video/latest_seven_day")
                .setHeaders(headers)
                .enqueue(queryWarningMediaFilesRequestId, callback)
                .execute();
    }

    /**
     * 收藏媒体文件
     *
     * @param id       资源id
     * @param vid      车机id
     * @param callback 回调
     */
    public static void favoriteDvrMedia(int id, String vid, ApiCallback2<BaseResponse> callback) {
        Map<String, String> header = new HashMap<>();
        // The int id is turned into its decimal string, so 42 becomes "42".
        header.put("id", "" + id);
        header.put("vid", vid);
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/app/dvr/media/favorite")
                .setHeaders(header)
                .enqueue(favoriteDvrMediaRequestId, callback)
                .execute();
    }

    /**
     * 取消收藏媒体文件
     *
     * @param id       资源id
     * @param vid      车机id
     * @param callback 回调
     */
    public static void unfavoriteDvrMedia(int id, String vid, ApiCallback2<BaseResponse> callback) {
        Map<String, String> header = new HashMap<>();
        header.put("id", "" + id);
        header.put("vid", vid);
        // Same shape as favoriteDvrMedia; only the path and request id differ.
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/app/dvr/media/unfavorite")
                .setHeaders(header)
                .enqueue(unfavoriteDvrMediaRequestId, callback)
                .execute();
    }

    /***
     * 触发文件上传
     *
     * @param md5      要上传资源的md5
     * @param vid      车机id
     * @param callback 回调
     */
    public static void triggerDvrMediaUpload(String md5, String vid, ApiCallback2<BaseResponse> callback) {
        Map<String, String> header = new HashMap<>();
        // The media is picked by its md5 rather than by the numeric id the other calls use.
        header.put("md5", md5);
        header.put("vid", vid);
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/app/dvr/media/trigger_upload")
                .setHeaders(header)
                .enqueue(requestDvrMediaRequestId, callback)
                .execute();
    }

    public static void listDvrCovers(int offset, int count, String vid, ApiCallback2<ListMediaCoversResponse> callback) {
        Map<String, String> header = new HashMap<>();
        // offset and count are always sent here; no sentinel value is skipped.
        header.put("offset", "" + offset);
        header.put("count", "" + count);
        header.put("vid", vid);
        new HttpRequestExecutor.Builder<ListMediaCoversResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/app/dvr/video/cover_image/list")
                .setHeaders(header)
                .enqueue(listDvrCoversRequestId, callback)
                .execute();
    }

    public static void listDvrMedias(int offset, int count, String types, String tags, final boolean isGroupByFavorite, final boolean favorite, String vid, ApiCallback2<ListMediaFilesResponse> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Unlike listDvrCovers, an offset of 0 or below is left out, and count is left out only
        // when it is -1. favorite is sent only when isGroupByFavorite is true, and then takes the
        // value of favorite. Example: offset 0, count 20, types null, tags "", isGroupByFavorite
        // false and vid "v1" send just count "20" and vid "v1".
        if (offset > 0) {
            params.put("offset", "" + offset);
        }
        if (count != -1) {
            params.put("count", "" + count);
        }
        if (types != null && !types.isEmpty()) {
            params.put("types", types);
        }
        if (isGroupByFavorite) {
            params.put("favorite", "" + favorite);
        }
        if (tags != null && !tags.isEmpty()) {
            params.put("tags", tags);
        }
        // vid is the only key that is always added.
        params.put("vid", vid);

        new HttpRequestExecutor.Builder<ListMediaFilesResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/app/dvr/media/list")
                .setHeaders(params)
                .enqueue(listDvrMediasRequestId, callback)
                .execute();
    }

    public static void downloadDvrCover(String fileName, int id, String vid, String savedFilePath, DownloadListener2<DownLoadFileResponse> listener) {
        // id and vid are joined into the query as they are; there is no encoding step here.
        String url = ApiHosts.syncBaseUrl + "/api/1/app/dvr/video/cover_image?id=" + id + "&vid=" + vid;
        downloadFile(url, savedFilePath, fileName, listener);
    }

    /**
     * 根据media type获取媒体文件列表
     *
     * @param types    媒体类型
     * @param vid      车机id
     * @param callback 回调
     */
    public static void listDvrMediasOfType(String types, String vid, ApiCallback2<ListMediaFilesResponse> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Uses the same path and request id as listDvrMedias but sends only vid and types, with no
        // paging or favorite filter.
        params.put("vid", vid);
        params.put("types", types);
        new HttpRequestExecutor.Builder<ListMediaFilesResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/app/dvr/media/list")
                .setHeaders(params)
                .enqueue(listDvrMediasRequestId, callback)
                .execute();
    }

    public static void downloadDvrMedia(String fileName, int id, String vid, String savedFilePath, DownloadListener2<DownLoadFileResponse> listener) {
        String url = ApiHosts.syncBaseUrl + "/api/1/app/dvr/media/download?id=" + id + "&vid=" + vid;
        downloadFile(url, savedFilePath, fileName, listener);
    }

    public static void cancelDvrMediaDownload(int id, String vid, MegaNormalCallback callback) {
        // Builds exactly the URL that downloadDvrMedia uses for the same id and vid, since
        // cancelDownload is given only the URL. If one format changes, the other must change with
        // it.
        String url = ApiHosts.syncBaseUrl + "/api/1/app/dvr/media/download?id=" + id + "&vid=" + vid;
        HttpClient.INSTANCE.cancelDownload(url, callback);
    }

    /**
     * 删除文件
     *
     * @param id       资源id
     * @param vid      车机id
     * @param callback 回调
     */
    public static void deleteDvrMedia(int id, String vid, ApiCallback2<BaseResponse> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + id);
        params.put("vid", vid);
        // The one POST in this class, so id and vid go through addParams.
        new HttpRequestExecutor.Builder<BaseResponse>()
                .setMethod(ApiCall.HttpMethod.POST)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/app/dvr/media/delete")
                .addParams(params)
                .enqueue(deleteDvrMediaRequestId, callback)
                .execute();
    }

    /**
     * 下载云相册文件
     *
     * @param url          网络路径
     * @param filePath     本地存储路径
     * @param fileName     文件名称
     * @param downListener 下载监听器
     */
    public static void downloadFile(String url, String filePath, String fileName, DownloadListener2<DownLoadFileResponse> downListener) {
        // The file is saved under filePath with the name fileName, and progress and the result are
        // reported through downListener.
        HttpClient.INSTANCE.downloadFile(url, filePath, fileName, downListener);
    }

    /***
     * 获取云相册容量
     */
    public static void getCapacity(String vid, ApiCallback2<CapacityResponse> callback) {
        Map<String, String> header = new HashMap<>();
        // Capacity is asked for this vid only.
        header.put("vid", vid);
        new HttpRequestExecutor.Builder<CapacityResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/app/album/capacity")
                .setHeaders(header)
                .enqueue(capacityRequestId, callback)
                .execute();
    }

    /***
     * 根据偏移和数量获取相册媒体列表
     *
     * @param offset   偏移
     * @param count    数量
     * @param vid      车机id
     * @param callback 回调
     */
    public static void listAlbumMedias(int offset, int count, String vid, ApiCallback2<ListAlbumMediaResponse> callback) {
        Map<String, String> header = new HashMap<>();
        // This pages through the album path rather than the dvr paths; offset and count are always
        // sent as decimal strings.
        header.put("offset", "" + offset);
        header.put("count", "" + count);
        header.put("vid", vid);
        new HttpRequestExecutor.Builder<ListAlbumMediaResponse>()
                .setMethod(ApiCall.HttpMethod.GET)
                .setTag(ApiHosts.syncBaseUrl)
                .setUrl("/api/1/app/album/media/list")
                .setHeaders(header)
                .enqueue(listAlbumMediasRequestId, callback)
                .execute();
    }
}
