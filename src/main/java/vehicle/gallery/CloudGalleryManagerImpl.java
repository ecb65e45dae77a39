/*
 * Works with a vehicle's cloud gallery of recorded media. It lists files, covers and album items,
 * queries warning clips in a time range, reads storage capacity, downloads files or covers into a
 * folder, and favorites, unfavorites, deletes, cancels or triggers upload of media. Each method
 * reads the current vehicle's ID from GuardedVehicleManager at call time and passes it to
 * CloudGalleryApi, so the target vehicle is the one current when the call is made. Most requests
 * run their result through CloudErrorHandler before calling back. Capacity and album listing check
 * only the exception, and downloads report progress through one DownloadInfo object reused across
 * events.
 */
package vehicle.gallery;

import app.account.api.CloudGalleryApi;
import app.carcontrol.session.CloudErrorHandler;
import app.cloud.errors.CloudErrorRegistry;
import app.network.rx.ApiCallback2;
import app.network.rx.transfer.DownloadListener2;
import app.vehicle.GuardedVehicleManager;

import com.pribenia.megasdk.api.cloudgallery.MegaCloudGalleryManager;
import com.pribenia.megasdk.api.cloudgallery.entity.DownloadInfo;
import com.pribenia.megasdk.api.cloudgallery.entity.MediaCoversInfo;
import com.pribenia.megasdk.api.cloudgallery.entity.MediaFilesInfo;
import com.pribenia.megasdk.api.cloudgallery.entity.WarningMediaFilesInfo;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaData;
import com.pribenia.megasdk.api.cloudgallery.entity.album.CloudGalleryCapacity;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.ListMediaCoversResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.ListMediaFilesResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.WarningMediaFilesResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.album.CapacityResponse;
import com.pribenia.megasdk.entity.http.response.cloudgallery.album.ListAlbumMediaResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.megarxhttp.transfer.model.DownLoadFileResponse;

import java.util.Map;

public class CloudGalleryManagerImpl implements MegaCloudGalleryManager {
    /**
     * The registry's vehicle-error table, passed to CloudErrorHandler by the handler-checked
     * methods below.
     */
    private final Map<String, CloudApiError> errorCodes = CloudErrorRegistry.obtain().getVehicleErrors();

    /**
     * Hands the caller's callback straight to the API, so no error translation happens in this
     * class for cancellation.
     */
    @Override
    public void cancelDownloadMediaFile(int id, MegaNormalCallback callback) {
        CloudGalleryApi.cancelDvrMediaDownload(id, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, callback);
    }

    /**
     * Deletes one media item by ID; success is reported as done(null) after the handler check.
     */
    @Override
    public void deleteMediaFile(int id, final MegaNormalCallback resultCallback) {
        CloudGalleryApi.deleteDvrMedia(id, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse baseResponse, MegaException e) {
                if (CloudErrorHandler.handleNormalError(baseResponse, e, errorCodes, resultCallback)) return;
                if (resultCallback != null) resultCallback.done(null);
            }
        });
    }

    /**
     * Creates one DownloadInfo per call and mutates it in place. Each progress event overwrites
     * totalBytes and currentBytes and resends the same object, and success adds filePath and
     * isFinished before a final send. Example: a 1000-byte cover at 400 bytes received yields
     * done(info with total 1000 and current 400, null).
     */
    @Override
    public void downloadMediaCover(String fileName, int id, String destFileDir, final MegaResponseCallback<DownloadInfo> resultCallback) {
        final DownloadInfo downloadInfo = new DownloadInfo();
        CloudGalleryApi.downloadDvrCover(fileName, id, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, destFileDir, new DownloadListener2<DownLoadFileResponse>() {
            @Override
            public void onProgress(long total, long current) {
                downloadInfo.totalBytes = total;
                downloadInfo.currentBytes = current;
                // resultCallback is called without a null check here and in the other download
                // listeners, so a callback is required for downloads.
                resultCallback.done(downloadInfo, null);
            }

            @Override
            public void onSuccess(DownLoadFileResponse response) {
                // Progress fields keep their last reported values; only filePath and the finished
                // flag change on completion.
                downloadInfo.filePath = response.filePath;
                downloadInfo.isFinished = true;
                resultCallback.done(downloadInfo, null);
            }

            @Override
            public void onFailure(MegaException e) {
                // Failure sends null data with the raw exception; CloudErrorHandler is not
                // involved in downloads.
                resultCallback.done(null, e);
            }
        });
    }

    /**
     * Follows the same progress, success and failure flow as downloadMediaCover, but fetches the
     * media file itself through downloadDvrMedia.
     */
    @Override
    public void downloadMediaFile(String fileName, int id, String destFileDir, final MegaResponseCallback<DownloadInfo> resultCallback) {
        final DownloadInfo downloadInfo = new DownloadInfo();
        CloudGalleryApi.downloadDvrMedia(fileName, id, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, destFileDir, new DownloadListener2<DownLoadFileResponse>() {
            @Override
            public void onProgress(long total, long current) {
                downloadInfo.totalBytes = total;
                downloadInfo.currentBytes = current;
                // Each progress tick reuses the same DownloadInfo, so a caller that keeps the
                // reference sees later values overwrite earlier ones.
                resultCallback.done(downloadInfo, null);
            }

            @Override
            public void onSuccess(DownLoadFileResponse response) {
                downloadInfo.filePath = response.filePath;
                downloadInfo.isFinished = true;
                // isFinished set to true marks this as the completion call, distinguishing it from
                // the progress calls that share the same object.
                resultCallback.done(downloadInfo, null);
            }

            @Override
            public void onFailure(MegaException e) {
                // The exception is passed on untranslated, with null data.
                resultCallback.done(null, e);
            }
        });
    }

    /**
     * Marks one item as favorite; success is reported as done(null) after the handler check.
     */
    @Override
    public void favoriteMediaFile(int id, final MegaNormalCallback resultCallback) {
        CloudGalleryApi.favoriteDvrMedia(id, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response ,e, errorCodes, resultCallback)) return;
                if (resultCallback != null)resultCallback.done(null);
            }
        });
    }

    @Override
    public void getCloudGalleryCapacity(final MegaResponseCallback<CloudGalleryCapacity> resultCallback) {
        CloudGalleryApi.getCapacity(GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, new ApiCallback2<CapacityResponse>() {

            @Override
            public void done(CapacityResponse cloudGalleryCapacityResponse, MegaException e) {
                // Only the exception decides the branch; the response skips CloudErrorHandler, and
                // resultCallback is invoked without a null check.
                if (e != null) {
                    resultCallback.done(null, e);
                } else {
                    resultCallback.done(cloudGalleryCapacityResponse.data, null);
                }
            }
        });
    }

    /**
     * offset and count are forwarded as given for paging; like capacity, this checks only the
     * exception, not the handler.
     */
    @Override
    public void listAlbumMedias(int offset, int count, final MegaResponseCallback<AlbumMediaData> resultCallback) {
        CloudGalleryApi.listAlbumMedias(offset, count, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, new ApiCallback2<ListAlbumMediaResponse>() {
            @Override
            public void done(ListAlbumMediaResponse response, MegaException e) {
                if (e != null) {
                    resultCallback.done(null, e);
                } else  {
                    resultCallback.done(response.data, null);
                }
            }
        });
    }

    /**
     * Lists cover entries in the offset and count window and forwards the data field after the
     * handler check.
     */
    @Override
    public void listMediaCovers(int offset, int count, final MegaResponseCallback<MediaCoversInfo> resultCallback) {
        CloudGalleryApi.listDvrCovers(offset, count, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, new ApiCallback2<ListMediaCoversResponse>() {
            @Override
            public void done(ListMediaCoversResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, errorCodes, resultCallback)) return;
                if (resultCallback != null)resultCallback.done(response.data, null);
            }
        });
    }

    /**
     * The type, tag and favorite filters pass straight to listDvrMedias, with the vehicle ID
     * appended last.
     */
    @Override
    public void listMediaFiles(int offset, int count, String types, String tags, boolean isGroupByFavorite, boolean favorite, final MegaResponseCallback<MediaFilesInfo> resultCallback) {
        CloudGalleryApi.listDvrMedias(offset, count, types, tags, isGroupByFavorite, favorite, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, new ApiCallback2<ListMediaFilesResponse>() {
            @Override
            public void done(ListMediaFilesResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, errorCodes, resultCallback)) return;
                if (resultCallback != null) resultCallback.done(response.data, null);
            }
        });
    }

    /**
     * Lists media of a single type for the current vehicle, forwarding the data field after the
     * handler check.
     */
    @Override
    public void listMediaFilesByType(String type, final MegaResponseCallback<MediaFilesInfo> resultCallback) {
        CloudGalleryApi.listDvrMediasOfType(type, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, new ApiCallback2<ListMediaFilesResponse>() {
            @Override
            public void done(ListMediaFilesResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, errorCodes, resultCallback)) return;
                if (resultCallback != null) resultCallback.done(response.data, null);
            }
        });
    }

    /**
     * Here the vehicle ID is the first argument, ahead of the time range, whereas the other
     * requests pass it after their own parameters.
     */
    @Override
    public void queryWarningMediaFiles(long beginTime, long endTime, String type, String tags, final MegaResponseCallback<WarningMediaFilesInfo> resultCallback) {
        CloudGalleryApi.queryWarningMediaFiles(GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, beginTime, endTime, type, tags, new ApiCallback2<WarningMediaFilesResponse>() {
            @Override
            public void done(WarningMediaFilesResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, errorCodes, resultCallback)) return;
                if (resultCallback != null) resultCallback.done(response.data, null);
            }
        });
    }

    /**
     * md5 is forwarded unchanged to triggerDvrMediaUpload; the callback learns only success or
     * failure, not any payload.
     */
    @Override
    public void requestSyncVehicleMediaFiles(String md5, final MegaNormalCallback resultCallback) {
        CloudGalleryApi.triggerDvrMediaUpload(md5, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, errorCodes, resultCallback)) return;
                if (resultCallback != null)resultCallback.done(null);
            }
        });
    }

    /**
     * Removes the favorite mark and mirrors favoriteMediaFile's error handling.
     */
    @Override
    public void unfavoriteMediaFile(int id, final MegaNormalCallback resultCallback) {
        CloudGalleryApi.unfavoriteDvrMedia(id, GuardedVehicleManager.getVehicleManager().getCurrentVehicleInfo().vehicleId, new ApiCallback2<BaseResponse>() {
            @Override
            public void done(BaseResponse response, MegaException e) {
                if (CloudErrorHandler.handleNormalError(response, e, errorCodes, resultCallback)) return;
                if (resultCallback != null) resultCallback.done(null);
            }
        });
    }

    /**
     * Returns the holder's instance, typed as the interface.
     */
    public static MegaCloudGalleryManager getInstance() {
        return CloudGalleryManagerHolder.getInstance();
    }

    // Holds the shared instance.
    public static class CloudGalleryManagerHolder {
        /**
         * Created when the holder class is first initialized, on the first getInstance call, and
         * reused for every later call.
         */
        private static MegaCloudGalleryManager instance = new CloudGalleryManagerImpl();

        private CloudGalleryManagerHolder() {}

        public static MegaCloudGalleryManager getInstance() {
            return instance;
        }
    }
}
