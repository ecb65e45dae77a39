package net.fennora.sytaren.music.qq;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

/**
 * Runs once QQ Music is connected: searches the songs for a spoken keyword and hands them to the
 * listener (an empty list when nothing was found or the search failed).
 */
public class SearchMusicAction implements IConnectedAction {
    private static final String TAG = "SearchMusicAction";

    public interface OnResultListener {
        void onResult(@NonNull List<Data.Song> list);
    }

    @NonNull
    private final Context context;
    @Nullable
    private final String keyword;
    @Nullable
    private final OnResultListener listener;

    public SearchMusicAction(@NonNull Context context, @Nullable String keyword, @Nullable OnResultListener listener) {
        this.context = context;
        this.keyword = keyword;
        this.listener = listener;
    }

    @Override
    public void doAction() {
        L.d(TAG, "doAction keyword=" + keyword);
        QQMusicController.getInstance(context).searchSongByKeyword(keyword, new QQMusicApi.DataReceiveListener() {
            @Override
            public void onReceive(boolean isSongFolder, String data) {
                List<Data.Song> songs = new ArrayList<>();
                try {
                    JsonArray array = GsonUtils.parseStringAsJsonArray(data);
                    for (int i = 0; array != null && i < array.size(); i++) {
                        songs.add(GsonUtils.fromJson(array.get(i), Data.Song.class));
                    }
                } catch (Exception e) {
                    L.e(TAG, e);
                }
                if (listener != null) {
                    listener.onResult(songs);
                }
            }

            @Override
            public void onError(boolean isSongFolder, int errorCode) {
                L.w(TAG, "search error " + errorCode);
                if (listener != null) {
                    listener.onResult(new ArrayList<>());
                }
            }
        });
    }
}
