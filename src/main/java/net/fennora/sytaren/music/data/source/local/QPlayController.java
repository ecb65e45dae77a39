/*
 * Singleton holding state and static helpers for QQ Music. The helpers check whether the app is
 * installed, bind the QQMusicApi service through the application instance, and launch the app. The
 * album list is a static field shared across instances, set by setAlbumList and read by
 * getAlbumList. mNextPage is held per instance and replaced through setPage.
 */
package net.fennora.sytaren.music.data.source.local;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.utils.L;

public class QPlayController {

    private static QPlayController controller;
    /**
     * Starts at 1 until setPage replaces it.
     */
    private int mNextPage = 1;
    @NonNull
    public static String TAG = "QPlayController";

    /**
     * 专辑列表缓存
     */
    private @NonNull
    static List<AudioAlbum> albumList;
    /**
     * 各个分页专辑缓存
     */
    private @NonNull
    static Map<String, List<AudioInfo>> pageListCache = new HashMap<>();
    /**
     * 各个页面对应的分页缓存
     */
    private @NonNull
    Map<String, Pagination> pageCache = new HashMap<>();

    private QPlayController() {
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized QPlayController get() {
        if (null == controller) {
            controller = new QPlayController();
        }

        return controller;
    }


    /**
     * Answers through QQMusicController.isAppInstalled.
     */
    public static boolean isQQMusicInstalled(@NonNull Context context) {
        return QQMusicController.isAppInstalled();
    }

    public void init(Context context) {
    }

    /**
     * Binds through the application-wide QQMusicApi instance.
     */
    public static void discoverQQMusic(@NonNull Context context) {
        QQMusicApi.getInstance(MainApplication.getInstance()).bindService();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context; a missing intent is
     * logged, and any exception is logged instead of propagated.
     */
    public static void startQQMusic(Context context) {
        try {
            Intent intent = QQMusicController.getQQMusicLaunchIntent();
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                L.d(TAG, "start:" + intent);
            } else {
                L.e(TAG, "start fail!");
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    public static void downloadQQMusic(@NonNull Context context) {
    }

    public @NonNull List<AudioAlbum> getAlbumList() {
        return albumList;
    }

    /**
     * Stores the given list itself in the static field, so every caller of getAlbumList sees the
     * same object.
     */
    public void setAlbumList(@NonNull List<AudioAlbum> list) {
        albumList = list;
    }

    public void setPage(int page) {
        mNextPage = page;
    }
}
