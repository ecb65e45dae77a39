/*
 * Builds and caches the list of local music folders as albums, and serves each folder's tracks,
 * storing data in two preference stores. The album list is read as JSON from SpUtil under
 * "sp_local_directory_list"; when that is empty, CBMusicUtils scans the device into globalMap,
 * mapping folder keys to tracks. Each non-empty folder then becomes an AudioAlbum with source
 * "local", and its tracks are written to SpMusicUtil under the folder key. Album lists are held in
 * static fields for 30 seconds. Track lookups try SpMusicUtil, then move entries over from SpUtil,
 * then fall back to globalMap. The singleton must get a Context through init before its public
 * methods are used, because every storage call passes that stored context.
 */
package net.fennora.sytaren.music.data.source.local;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.utils.CBMusicUtils;
import net.fennora.sytaren.music.utils.WhiteListUtil;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class LocalMusicController {
    private static final String TAG = "LocalMusicController";

    private static LocalMusicController localMusicController;
    @NonNull
    private Map<String, List<AudioInfo>> globalMap = new LinkedHashMap<>();
    private Context context;

    /**
     * 缓存local信息，加快对不同路径请求的访问
     */
    private static @Nullable List<AudioAlbum> mAudioAlbumList;
    /**
     * Milliseconds at which mAudioAlbumList was last set; the cached list is served for up to
     * 30000 ms after it.
     */
    private static long mTimestamp;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized LocalMusicController get() {
        if (null == localMusicController) {
            localMusicController = new LocalMusicController();
        }

        return localMusicController;
    }

    public void init(Context context) {
        this.context = context;
    }

    private LocalMusicController() {
    }

    private synchronized @Nullable List<AudioAlbum> getLocalAudioAlbumList(@NonNull Context context) {
        List<AudioAlbum> audioAlbumLists = null;

        long currentTimeMillis = System.currentTimeMillis();
        // E.g. a list saved at time t is returned as the same object at t+25 s, while at t+31 s
        // storage is read again.
        if (mAudioAlbumList != null && currentTimeMillis - mTimestamp <= 30 * 1000) {
            L.d(TAG, "return last saved data list");
            return mAudioAlbumList;
        }

        // An exception from parsing or from the WhiteListUtil call is swallowed, leaving
        // audioAlbumLists at whatever value it had reached.
        try {
            String albumsString = SpUtil.getString(context, "sp_local_directory_list", "");
            if (!TextUtils.isEmpty(albumsString)) {
                audioAlbumLists = GsonUtils.parseArray(albumsString, AudioAlbum.class);
            }
            WhiteListUtil.getInstance().getInstalledNameSet(audioAlbumLists);
        } catch (Exception e) {
        }

        // A scan runs only when storage held no list or an empty one.
        if (null == audioAlbumLists || 0 == audioAlbumLists.size()) {
            CBMusicUtils.getLocalDirectory(context, globalMap);
            if (0 != globalMap.size()) {
                Iterator<Map.Entry<String, List<AudioInfo>>> iterator = globalMap.entrySet().iterator();
                if (null != audioAlbumLists && 0 != audioAlbumLists.size()) {
                    audioAlbumLists.clear();
                } else {
                    audioAlbumLists = new ArrayList<>();
                }

                while (iterator.hasNext()) {
                    Map.Entry<String, List<AudioInfo>> next = iterator.next();
                    AudioAlbum audioAlbum = new AudioAlbum();
                    audioAlbum.setName(next.getKey());
                    audioAlbum.setSource("local");
                    // Folders with a null or empty track list get no album and nothing stored.
                    if (null != next.getValue() && 0 != next.getValue().size()) {
                        audioAlbumLists.add(audioAlbum);
                        SpMusicUtil.put(context, next.getKey(), GsonUtils.toJson(next.getValue()));
                    }
                }
            }

            // The directory list is written back only when at least one album was built, so an
            // empty scan leaves storage unchanged.
            if (null != audioAlbumLists && audioAlbumLists.size() > 0) {
                SpUtil.put(context, "sp_local_directory_list", GsonUtils.toJson(audioAlbumLists));
            }
        }
        L.d(TAG, "getLocalAudioAlbumList cost: " + (System.currentTimeMillis() - currentTimeMillis));
        // An empty but non-null list is cached too, so calls within the next 30 seconds return it
        // without rescanning.
        if (audioAlbumLists != null) {
            long timestamp = System.currentTimeMillis();
            L.d(TAG, "save AudioAlbumList: " + timestamp);
            mAudioAlbumList = audioAlbumLists;
            mTimestamp = timestamp;
        }
        return audioAlbumLists;
    }

    @Nullable
    private List<AudioInfo> getLocalAudioInfosByAlbum(@NonNull Context context, String albumPath) {
        L.d(TAG, "path = " + albumPath);

        List<AudioInfo> audioInfos = null;

        // "play_all" reads the combined track list under "SP_LOCAL_INFO_LIST"; every other path is
        // treated as a folder key.
        if ("play_all".equalsIgnoreCase(albumPath)) {
            try {
                String recentString = SpMusicUtil.getString(context, "SP_LOCAL_INFO_LIST", "");
                if (!TextUtils.isEmpty(recentString)) {
                    audioInfos = GsonUtils.parseArray(recentString, AudioInfo.class);
                }
            } catch (Exception e) {
            }

            // Falls back to SpUtil only when nothing was parsed, and when found there moves the
            // data into SpMusicUtil and removes it from SpUtil, so the migration happens once.
            if (audioInfos == null) {
                try {
                    audioInfos = GsonUtils.parseArray(SpUtil.getString(context, "SP_LOCAL_INFO_LIST", ""), AudioInfo.class);
                } catch (Exception e) {
                }

                if (null != audioInfos) {
                    SpMusicUtil.put(context, "SP_LOCAL_INFO_LIST", GsonUtils.toJson(audioInfos));
                    SpUtil.remove(context, "SP_LOCAL_INFO_LIST");
                    L.d(TAG,"audioInfos size = " + audioInfos.size());
                }
            }
            if (audioInfos == null) {
                L.d(TAG,"audioInfos == null");
                return null;
            }
        } else {
            try {
                audioInfos = GsonUtils.parseArray(SpMusicUtil.getString(context, albumPath, ""), AudioInfo.class);
            } catch (Exception e) {
            }

            // Unlike the "play_all" branch, folders also fall back to SpUtil when the stored list
            // is empty.
            if (null == audioInfos || audioInfos.isEmpty()) {
                try {
                    audioInfos = GsonUtils.parseArray(SpUtil.getString(context, albumPath, ""), AudioInfo.class);
                } catch (Exception e) {
                }

                if (null != audioInfos && !audioInfos.isEmpty()) {
                    SpMusicUtil.put(context, albumPath, GsonUtils.toJson(audioInfos));
                    SpUtil.remove(context, albumPath);
                }
            }
            // Last resort is the in-memory scan result, which only exists after a scan in this
            // process and yields null for unknown paths.
            if (null == audioInfos || 0 == audioInfos.size()) {
                if (0 == globalMap.size()) {
                    return null;
                }
                audioInfos = globalMap.get(albumPath);
            }
        }
        // Both null and empty results come back as null, so callers need only a null check.
        if (null == audioInfos) {
            return null;
        }
        if (0 == audioInfos.size()) {
            return null;
        }
        return audioInfos;
    }

    @NonNull
    public synchronized List<AudioAlbum> againGetAudioAlbumList() {
        long startTimeMillis = System.currentTimeMillis();
        List<AudioAlbum> list = new ArrayList<>();
        globalMap.clear();
        CBMusicUtils.getLocalDirectory(context, globalMap);
        if (0 != globalMap.size()) {
            Iterator<Map.Entry<String, List<AudioInfo>>> iterator = globalMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<AudioInfo>> next = iterator.next();
                AudioAlbum audioAlbum = new AudioAlbum();
                audioAlbum.setName(next.getKey());
                audioAlbum.setSource("local");
                if (null != next.getValue() && 0 != next.getValue().size()) {
                    list.add(audioAlbum);
                    SpMusicUtil.put(context, next.getKey(), GsonUtils.toJson(next.getValue()));
                }
            }

            if (list.size() > 0) {
                SpUtil.put(context, "sp_local_directory_list", GsonUtils.toJson(list));
            }
        }
        L.d(TAG, "againGetAudioAlbumList  cost = " + (System.currentTimeMillis() - startTimeMillis));
        return list;
    }

    @Nullable
    public List<AudioInfo> loadMore(Context context, String path, String album, boolean success, Handler handler) {
        return null;
    }

    @Nullable
    public List<AudioInfo> getAudioInfoList(String path) {
        return getLocalAudioInfosByAlbum(context, path);
    }

    /**
     * Removes only globalMap and the stored directory list; per-folder entries in SpMusicUtil and
     * the static cache remain, so a rescan happens only after the cache expires.
     */
    public void clearLocal() {
        globalMap.clear();
        SpUtil.remove(context, "sp_local_directory_list");
    }

    /**
     * Returns the cached or freshly built album list, or null when storage holds none and the scan
     * finds nothing.
     */
    public @Nullable List<AudioAlbum> getAudioAlbumList() {
        return getLocalAudioAlbumList(context);
    }
}
