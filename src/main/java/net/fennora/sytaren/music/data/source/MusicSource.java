/*
 * A single entry point for music data: network requests are passed to one HttpSource held in a
 * field, and local history and collection calls are passed to DbSource.get(). Track-list and
 * favourite reads add local play progress to server results by setting each AudioInfo's played
 * millis from the locally stored played seconds. A full history sync uploads local history, then
 * fetches server history and writes it into the local table on an io thread. The synchronized
 * methods share this instance's lock, so history reads and writes made through them never overlap.
 */
package net.fennora.sytaren.music.data.source;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.model.HistoryPlayRecord;
import net.fennora.sytaren.music.data.source.db.DbContract;
import net.fennora.sytaren.music.data.source.db.DbSource;
import net.fennora.sytaren.music.data.source.http.HttpContract;
import net.fennora.sytaren.music.data.source.http.HttpSource;
import net.fennora.sytaren.music.data.source.local.LoadSource;
import net.fennora.sytaren.music.utils.RxUtil;
import net.fennora.sytaren.music.xmly.model.AlbumCategoryItem;
import net.fennora.sytaren.music.xmly.model.ProfileBean;
import net.fennora.sytaren.music.xmly.model.TrackBean;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * Implements both the network and the database contracts, so callers can use one object for either
 * kind of data.
 */
public class MusicSource implements HttpContract, DbContract {
    private static final String TAG = "MusicSource";

    /**
     * Returns the one instance held by SingleTonHolder; the JVM creates it when the holder class
     * is first initialized, which happens on the first call here.
     */
    @NonNull
    public static MusicSource get() {
        return SingleTonHolder.INSTANCE;
    }

    /**
     * Every network method of this class uses this one HttpSource instance.
     */
    private HttpSource mHttpSource = new HttpSource();

    /**
     * Private so that only SingleTonHolder creates an instance.
     */
    private MusicSource() {

    }

    /**
     * Copies server history into the local history table on an io thread. A failure while building
     * or writing records is only logged and is not reported to callers.
     */
    private void syncHistory(@NonNull List<AudioInfo> infoList) {
        L.d(TAG, "syncHistory : list size = " + infoList.size());
        Single.create(emitter -> {
            ArrayList<HistoryPlayRecord> recordList = new ArrayList<>();
            for (AudioInfo info : infoList) {
                HistoryPlayRecord record = new HistoryPlayRecord();
                // An id that is empty or has a non-digit character leaves track_id unset; a digit
                // string beyond int range makes parseInt throw, which Single.create sends to the
                // error callback, so nothing in the batch is written.
                if (!TextUtils.isEmpty(info.getId()) && TextUtils.isDigitsOnly(info.getId())) {
                    record.setTrack_id(Integer.parseInt(info.getId()));
                }
                // Truncates to whole seconds, for example 12999 ms gives 12.999 and is stored as
                // 12 s.
                record.setPlayed_secs((int) (info.getPlayed_mills() * 1.0 / 1000));
                record.setStarted_at(0L);
                record.setEnded_at(0L);
                record.setContent_type(1);
                if (!TextUtils.isEmpty(info.getAlbumId()) && TextUtils.isDigitsOnly(info.getAlbumId())) {
                    record.setAlbum_id(Integer.parseInt(info.getAlbumId()));
                }
                recordList.add(record);
            }
            // The whole batch is written in one call with status 1, only after every record has
            // been built.
            addOrUpdateHistorys(recordList, 1);
            emitter.onSuccess(true);
        }).compose(RxUtil.ioHelper()).subscribe(result -> L.d(TAG, "syncHistory success"),
                throwable -> L.e(TAG, "syncHistory failed : " + throwable.getMessage()));
    }

    @Override
    public Single<String> addFavourite(String trackId) {
        return mHttpSource.addFavourite( trackId);
    }

    @Override
    public Single<String> addSubscribe(String albumId) {
        return mHttpSource.addSubscribe(albumId);
    }

    @Override
    public Single<String> cancelFavourite(String trackId) {
        return mHttpSource.cancelFavourite(trackId);
    }

    @Override
    public Single<String> cancelSubscribe(String albumId) {
        return mHttpSource.cancelSubscribe(albumId);
    }

    @Override
    public Single<List<AlbumCategoryItem>> getAlbumCategorys() {
        return mHttpSource.getAlbumCategorys();
    }

    @Override
    public Single<List<AudioAlbum>> getAlbumCategoryAlbums(int categoryId) {
        return mHttpSource.getAlbumCategoryAlbums(categoryId);
    }

    /**
     * The subscriber gets the server list unchanged; the local write runs in a separate
     * subscription inside syncHistory, so success here does not mean the write has finished.
     */
    public Single<List<AudioInfo>> getAndSyncHistory() {
        L.d(TAG, "getAndSyncHistory");
        return getHistory().doOnSuccess(audioInfos -> {
            L.d(TAG, "getAndSyncHistory -- doOnSuccess");
            // Null or empty history skips the local write, so existing local rows are left as they
            // are.
            if (audioInfos != null && audioInfos.size() > 0) {
                syncHistory(audioInfos);
            }
        });
    }

    @Override
    public Single<List<AudioInfo>> getAreaRadios(int pageId, String areaCode) {
        return mHttpSource.getAreaRadios(pageId, areaCode);
    }

    @Override
    public Single<List<AudioAlbum>> getBought() {
        return mHttpSource.getBought();
    }

    @Override
    public Single<List<AudioInfo>> getDailyListen() {
        return mHttpSource.getDailyListen();
    }

    @Override
    public Single<Bundle> getFavourite(int pageId) {
        // The bundle's "list" entry is changed in place before downstream subscribers see the
        // bundle.
        return mHttpSource.getFavourite(pageId).doOnSuccess(bundle -> {
            ArrayList<AudioInfo> list = bundle.getParcelableArrayList("list");
            if (list != null && list.size() > 0) {
                for (AudioInfo info : list) {
                    // One synchronized database read per item, on whatever thread the Single emits
                    // on.
                    int played_securds = getPlayedSeconds(info.getId());
                    L.d(TAG, String.format("(getTracks3) %s-%s playMills = %d", info.getAlbumId(), info.getId(), played_securds));
                    // Local seconds become millis, for example 75 s becomes 75000.
                    info.setPlayed_mills(played_securds * 1000);
                }
            }
            // Stored back under the same key on every success, also when the list was empty or
            // missing.
            bundle.putParcelableArrayList("list", list);
        });
    }

    @Override
    public Single<List<AudioInfo>> getHistory() {
        return mHttpSource.getHistory();
    }

    /**
     * Hands the callback straight to the static LoadSource method; nothing here is stored.
     */
    public void getLoadMore(@NonNull LoadSource.LoadMore callback) {
        LoadSource.getLoadMore(callback);
    }

    @Override
    public Single<List<AudioInfo>> getLocalRadios(int pageId, String areaCode) {
        return mHttpSource.getLocalRadios(pageId, areaCode);
    }

    @Override
    public Single<List<AudioInfo>> getNetWorkRadios(int pageId) {
        return mHttpSource.getNetWorkRadios(pageId);
    }

    @Override
    public Single<TrackBean.PlayInfoBean> getPlayInfo(String trackId) {
        return mHttpSource.getPlayInfo(trackId);
    }

    @Override
    public Single<ProfileBean> getProfile() {
        return mHttpSource.getProfile();
    }

    @Override
    public Single<String> getProvinceRadioCodes() {
        return mHttpSource.getProvinceRadioCodes();
    }

    /**
     * Same pattern as getLoadMore, for refresh.
     */
    public void getRefresh(@NonNull LoadSource.Refresh callback) {
        LoadSource.getRefresh(callback);
    }

    @Override
    public Single<List<AudioAlbum>> getRecommendations(int page_id) {
        return mHttpSource.getRecommendations(page_id);
    }

    @Override
    public Single<List<AudioAlbum>> getSubscribe(long uid) {
        return mHttpSource.getSubscribe(uid);
    }

    @Override
    public Single<List<AudioInfo>> getTracks(String albumId, String sort, String page_id) {
        // Variant taking the page id as a string; each item's played millis is taken from the
        // local played seconds in the same way as the int-paged overload.
        return mHttpSource.getTracks(albumId, sort, page_id).map(list -> {
            if (list != null && list.size() > 0) {
                for (AudioInfo info : list) {
                    int played_secnds = getPlayedSeconds(info.getId());
                    L.d(TAG, String.format("(getTracks2) %s-%s playMills = %d", info.getAlbumId(), info.getId(), played_secnds));
                    info.setPlayed_mills(played_secnds * 1000);
                }
            }
            return list;
        });
    }

    @Override
    public Single<List<AudioInfo>> getTracks(String albumId, int page_id, int page_size, String sort) {
        // Same local progress step as the string-paged variant, with an explicit page size.
        return mHttpSource.getTracks(albumId, page_id, page_size, sort).map(list -> {
            if (list != null && list.size() > 0) {
                for (AudioInfo info : list) {
                    int played_securds = getPlayedSeconds(info.getId());
                    L.d(TAG, String.format("(getTracks1) %s-%s playMills = %d", info.getAlbumId(), info.getId(), played_securds));
                    info.setPlayed_mills(played_securds * 1000);
                }
            }
            return list;
        });
    }

    @NonNull
    @Override
    public synchronized List<HistoryPlayRecord> getHistoryList() {
        return DbSource.get().getHistoryList();
    }

    /**
     * Runs only when NetUtils reports an open network; with none, nothing is uploaded or fetched.
     */
    public synchronized void justSyncHistory(@NonNull Context context) {
        if (NetUtils.isOpenNetWork(context)) {
            uploadHistory().subscribe(new SingleObserver<Boolean>() {
                @Override
                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                }

                @Override
                public void onSuccess(Boolean result) {
                    // After a successful upload, server history is fetched and stored locally;
                    // results are only logged.
                    getAndSyncHistory().subscribe(audioInfos -> L.d(TAG, "getAndSyncHistory success"),
                            throwable -> L.e(TAG, "getAndSyncHistory failed : " + throwable.getMessage()));
                }

                @Override
                public void onError(Throwable e) {
                    //即使上传历史失败也要拉取同步
                    getAndSyncHistory().subscribe(audioInfos -> L.d(TAG, "getAndSyncHistory success"),
                            throwable -> L.e(TAG, "getAndSyncHistory failed : " + throwable.getMessage()));
                }
            });
        }
    }

    /**
     * Uses a default page size of 20.
     */
    public Single<List<AudioAlbum>> searchAlbums(String keyword, int page_id) {
        return mHttpSource.searchAlbums(keyword, page_id, 20);
    }

    @Override
    public Single<List<AudioAlbum>> searchAlbums(String keyword, int page_id, int page_size) {
        return mHttpSource.searchAlbums(keyword, page_id, page_size);
    }

    /**
     * Uses a default page size of 40 and goes through this class's own three-argument overload.
     */
    public Single<List<AudioInfo>> searchTracks(String keyword, int page_id) {
        return searchTracks(keyword, page_id, 40);
    }

    @Override
    public Single<List<AudioInfo>> searchTracks(String keyword, int page_id, int page_size) {
        return mHttpSource.searchTracks(keyword, page_id, page_size);
    }

    @Override
    public boolean addOrUpdate(String id, int collect) {
        return DbSource.get().addOrUpdate(id, collect);
    }

    @Override
    public synchronized boolean addOrUpdate(@NonNull HistoryPlayRecord info, int status) {
        return DbSource.get().addOrUpdate(info, status);
    }

    @Override
    public synchronized void addOrUpdateHistorys(@NonNull List<HistoryPlayRecord> historys, int status) {
        DbSource.get().addOrUpdateHistorys(historys, status);
    }

    @Override
    public void batchAdd(@NonNull Map<String, Integer> list) {
        DbSource.get().batchAdd(list);
    }

    @Override
    public void delete(String id) {
        DbSource.get().delete(id);
    }

    @Override
    public void deleteAll() {
        DbSource.get().deleteAll();
    }

    @Override
    public synchronized int getPlayedSeconds(String id) {
        return DbSource.get().getPlayedSeconds(id);
    }

    @NonNull
    @Override
    public List<String> getNotUploadedList() {
        return DbSource.get().getNotUploadedList();
    }

    @Override
    public boolean isExist(String id) {
        return DbSource.get().isExist(id);
    }

    @Override
    public Single<Boolean> uploadHistory() {
        return mHttpSource.uploadHistory();
    }

    /**
     * Holds the single instance; get() is the only reader shown.
     */
    public static class SingleTonHolder {
        @NonNull
        private static MusicSource INSTANCE = new MusicSource();

        private SingleTonHolder() {
        }
    }
}
