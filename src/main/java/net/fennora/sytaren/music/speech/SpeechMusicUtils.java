/*
 * Turns spoken music requests into MusicSpeechModel results, either through a blocking keyword
 * search on the QQ Music controller or by pinyin fuzzy matching against the local library, and
 * keeps a newest-first search history in shared preferences. The online search is asynchronous,
 * and the calling thread waits on a CountDownLatch until its callback fires. The local path reads
 * either pre-built MusicSpeechItem match units or the "play_all" list from LocalMusicController.
 * Each local result carries type 11 and a "play_all" album with source "local", and a successful
 * QQ callback sets type 55.
 */
package net.fennora.sytaren.music.speech;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.model.SearchKeyword;
import net.fennora.sytaren.music.data.source.local.LocalMusicController;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class SpeechMusicUtils {

    private static final String TAG = "SpeechMusicUtils";

    @NonNull
    private static String[] collectionResults = {"节目", "歌曲", "歌", "音乐", "东西", "专辑", "曲目"};

    @Nullable
    public static MusicSpeechModel queryOnline(@NonNull String rawText, @NonNull Context context, @NonNull String resultText) {
        if (TextUtils.isEmpty(resultText)) {
            return null;
        }
        if (QQMusicApi.getInstance(MainApplication.getInstance()).isConnected()) {
            MusicSpeechModel musicSpeechModel = null;
            // Removes each source phrase together with an optional 里 and 的, e.g. "QQ音乐里的晴天" or
            // "在线音乐的晴天" becomes "晴天".
            String key = resultText.replaceAll("(QQ|在线)音乐里?的?", "");
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            return musicSpeechModel;
        }
        return null;
    }

    /**
     * Waits at most 5000 ms for the search callback.
     */
    @Nullable
    public static MusicSpeechModel querySingerFromQQ(
            @NonNull String rawText
            , @NonNull Context context
            , @NonNull String name
            , @NonNull String singer) {
        return querySingerFromQQ(rawText, context, name, singer, 5000L);
    }

    /**
     * Returns null when the controller is not connected. Otherwise it blocks the calling thread
     * until the callback releases the latch or timeout milliseconds pass. It then returns the
     * model, holding the keyword and whatever the callback has set by then.
     */
    @Nullable
    public static MusicSpeechModel querySingerFromQQ(
            @NonNull String rawText
            , @NonNull Context context
            , @NonNull String name
            , @NonNull String singer
            , long timeout) {

        QQMusicController musicController = QQMusicController.getInstance(context);
        if (musicController.isConnected()) {
            final MusicSpeechModel musicSpeechModel = new MusicSpeechModel();
            final CountDownLatch countDownLatch = new CountDownLatch(1);

            // Singer comes first, joined to the name by 的: singer "周杰伦" and name "晴天" give
            // "周杰伦的晴天". With only one of the two set, that one is used alone.
            StringBuilder keyword = new StringBuilder();
            if (!TextUtils.isEmpty(singer)) {
                keyword.append(singer);
            }
            if (!TextUtils.isEmpty(name)) {
                if (keyword.length() > 0) {
                    keyword.append("的");
                }
                keyword.append(name);
            }

            // When both fields are empty or only whitespace, the raw utterance becomes the keyword
            // instead.
            String trim = keyword.toString().trim();
            keyword = new StringBuilder();
            if (!TextUtils.isEmpty(trim)) {
                keyword.append(trim);
            } else if (!TextUtils.isEmpty(rawText)) {
                keyword.append(rawText);
            }
            musicSpeechModel.setKeyWord(keyword.toString());

            musicController.searchSongByKeyword(keyword.toString(), new QQMusicApi.DataReceiveListener() {
                @Override
                public void onReceive(boolean success, String data) {
                    // Maps each JSON array element in order to a Data.Song. An empty array yields
                    // an empty list and the DEFAULT action, and any hit yields QUERY.
                    JsonArray jsonArray = GsonUtils.parseStringAsJsonArray(data);
                    ArrayList<Data.Song> songList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        songList.add(GsonUtils.fromJson(jsonArray.get(i), Data.Song.class));
                    }
                    musicSpeechModel.setSongList(songList);
                    musicSpeechModel.setType(55);
                    if (songList == null || songList.isEmpty()) {
                        musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
                    } else {
                        musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.QUERY);
                    }
                    // Releasing the latch lets the waiting thread return before the timeout.
                    countDownLatch.countDown();
                }

                @Override
                public void onError(boolean isTimeOut, int code) {
                    // Only error code -1 changes the model, marking it QUERY and flagging a search
                    // timeout. Other codes leave it holding just the keyword.
                    if (code == -1) {
                        musicSpeechModel.setMusicaction(MusicSpeechModel.MUSICACTION.QUERY);
                        musicSpeechModel.setSearchTimeout();
                    }
                }
            });

            try {
                // The result of await is not checked, so a completed search and an expired wait
                // both return the same model object.
                countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
            }
            return musicSpeechModel;
        }
        return null;
    }

    /**
     * Matches the requested song name and/or singer against local songs by pinyin. Returns null
     * when the utterance names an online source, when neither field is given, or when nothing
     * matches.
     */
    @Nullable
    public static MusicSpeechModel queryLocal(
            @NonNull String rawText
            , String name
            , String singer
            , boolean isAll
            , @NonNull List<MusicSpeechItem> musicSpeechItems) {

        L.d(TAG, String.format("rawText = %s, name = %s, singer = %s, inited = %b", rawText, name, singer, isAll));

        if (rawText.contains("在线音乐") || rawText.contains("QQ音乐")) {
            return null;
        }

        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(singer)) {
            return null;
        }

        long startTime = System.currentTimeMillis();

        // 本地音乐直接进
        if ("本地音乐".equalsIgnoreCase(name)) {
            List<AudioInfo> audioInfoList = LocalMusicController.get().getAudioInfoList("play_all");
            if (audioInfoList != null && audioInfoList.size() > 0) {
                AudioAlbum audioAlbum = new AudioAlbum();
                audioAlbum.setName("play_all");
                audioAlbum.setSource("local");
                MusicSpeechModel model = new MusicSpeechModel();
                model.setAudioAlbum(audioAlbum);
                model.setAudioInfoList(audioInfoList);
                // Starts at a random track of the whole library. An empty library falls through to
                // the normal matching below.
                model.setPlayingPosition(new Random().nextInt(audioInfoList.size()));
                model.setMusicaction(MusicSpeechModel.MUSICACTION.QUERY);
                model.setType(11);
                L.e(TAG,"-----queryLocal1----"+(System.currentTimeMillis()-startTime));
                return model;
            }
        }

        List<AudioInfo> results = new ArrayList<>();

        // Units are built only for the fields the user gave. A null unit means that field is not a
        // criterion, and its score stays 0.
        PinyinMatchUnit nameUnit = null;
        PinyinMatchUnit singerUnit = null;
        if (!TextUtils.isEmpty(name)) {
            nameUnit = new PinyinMatchUnit(name, true);
        }
        if (!TextUtils.isEmpty(singer)) {
            singerUnit = new PinyinMatchUnit(singer, true);
        }

        // With isAll set and items present, the units already stored on each MusicSpeechItem are
        // reused. Otherwise the else branch builds units per song from the "play_all" list.
        if (isAll && musicSpeechItems.size() > 0) {
            // 处理首次加载本地音乐页应用
            for (MusicSpeechItem item : musicSpeechItems) {
                PinyinMatchUnit itemNameUnit = item.getNameUnit();
                PinyinMatchUnit itemSingerUnit = item.getSingerUnit();
                // Each score is the song's unit checked with containPinyin against the requested
                // unit. Every criterion needs at least 0.8, and when both name and singer are
                // given, both must reach it.
                double percent1 = nameUnit != null && itemNameUnit != null ? itemNameUnit.containPinyin(nameUnit) : 0;
                double percent2 = singerUnit != null && itemSingerUnit != null ? itemSingerUnit.containPinyin(singerUnit) : 0;
                if (nameUnit != null && singerUnit != null) {
                    // 歌手和歌名同时相似
                    if (percent1 >= 0.8 && percent2 >= 0.8) {
                        results.add(item.getInfo());
                    }
                } else if (nameUnit != null && percent1 >= 0.8) {
                    //只有歌名相似
                    results.add(item.getInfo());
                } else if (singerUnit != null && percent2 >= 0.8) {
                    results.add(item.getInfo());
                }
            }
            // 用户没有要根据歌手搜索的意图，且已有结果时，追加其余全部音乐提供用户操作
            if (TextUtils.isEmpty(singer) && results.size() > 0) {
                // Matches keep their library order and every other song is appended once, so
                // playback continues after the hits: name "晴天" over [A, 晴天, B] yields [晴天, A, B].
                for (MusicSpeechItem item : musicSpeechItems) {
                    if (!results.contains(item.getInfo())) {
                        results.add(item.getInfo());
                    }
                }
            }
        } else {
            // 本地音乐页未初始化时
            List<AudioInfo> audioInfoList = LocalMusicController.get().getAudioInfoList("play_all");
            if (audioInfoList != null && audioInfoList.size() != 0) {
                for (int i = 0; i < audioInfoList.size(); i++) {
                    AudioInfo item = audioInfoList.get(i);
                    // A song with no artist keeps a singer score of 0, so it never passes a singer
                    // criterion.
                    PinyinMatchUnit itemNameUnit = new PinyinMatchUnit(item.getTitle());
                    double percent1 = nameUnit != null ? itemNameUnit.containPinyin(nameUnit) : 0;
                    PinyinMatchUnit itemSingerUnit = null;
                    double percent2 = 0;

                    if (singerUnit != null && !TextUtils.isEmpty(item.getArtist())) {
                        itemSingerUnit = new PinyinMatchUnit(item.getArtist());
                        percent2 = itemSingerUnit.containPinyin(singerUnit);
                    }

                    if (nameUnit != null && singerUnit != null) {
                        if (percent1 >= 0.8 && percent2 >= 0.8) {
                            results.add(item);
                        }
                    } else if (nameUnit != null && percent1 >= 0.8) {
                        results.add(item);
                    } else if (singerUnit != null && percent2 >= 0.8) {
                        results.add(item);
                    }
                }

                if (TextUtils.isEmpty(singer) && results.size() > 0) {
                    for (AudioInfo item : audioInfoList) {
                        if (!results.contains(item)) {
                            results.add(item);
                        }
                    }
                }
            }
        }

        if (results.size() > 0) {
            AudioAlbum audioAlbum = new AudioAlbum();
            audioAlbum.setName("play_all");
            audioAlbum.setSource("local");
            MusicSpeechModel model = new MusicSpeechModel();
            model.setAudioAlbum(audioAlbum);
            model.setAudioInfoList(results);
            model.setPlayingPosition(0);
            model.setMusicaction(MusicSpeechModel.MUSICACTION.QUERY);
            model.setType(11);
            L.e(TAG,"-----queryLocal2----"+(System.currentTimeMillis()-startTime));
            return model;
        }
        L.e(TAG,"-----queryLocal3----"+(System.currentTimeMillis()-startTime));
        return null;
    }

    /**
     * Keeps history as one preference string with entries joined by "_____", newest first. A
     * keyword already first is left untouched, and one found further back is removed from the
     * string and list, then put in front. If the list still holds 20 entries, the last one is cut
     * first. Example: stored "b_____a", adding "a" leaves "b" and writes "a_____b".
     */
    public static void addSearchHistoryKeyword(@NonNull Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        } else {
            keyword = keyword.trim();
        }
        final String SPLIT = "_____";
        String string = SpUtil.getString(context, "music_search_key", "");
        List<SearchKeyword> searchHistoryKeyword = getSearchHistoryKeyword(context);
        // 清理重复历史记录
        boolean repeat = false;
        int index = 0;
        for (; index < searchHistoryKeyword.size(); index++) {
            if (keyword.equals(searchHistoryKeyword.get(index).getKeyword())) {
                if (index != 0) {
                    String replaceKey = SPLIT + keyword;
                    string = string.replace(replaceKey, "");
                    searchHistoryKeyword.remove(index);
                } else {
                    repeat = true;
                }
                break;
            }
        }
        if (!repeat) {
            if (!TextUtils.isEmpty(string)) {
                if (searchHistoryKeyword.size() == 20) {
                    int i = string.lastIndexOf("_____");
                    string = string.substring(0, i);
                }
                // An empty stored string means no history, so the keyword is written alone without
                // a separator.
                keyword += SPLIT + string;
            }
            SpUtil.put(context, "music_search_key", keyword);
        }
    }

    @NonNull
    private static List<SearchKeyword> getSearchHistoryKeyword(Context context) {
        ArrayList<SearchKeyword> list = new ArrayList<>();
        String keyword = SpUtil.getString(context, "music_search_key", "");
        if (TextUtils.isEmpty(keyword)) {
            return list;
        } else {
            final String SPLIT = "_____";
            String[] items = keyword.split(SPLIT);
            for (String item : items) {
                SearchKeyword searchKeyword = new SearchKeyword(item);
                list.add(searchKeyword);
            }
        }
        return list;
    }

    private static int getCachePosition(Context context, @NonNull AudioAlbum audioAlbum, @NonNull List<AudioInfo> audioInfo) {
        int cachePosition = 0;
        try {
            String string = SpUtil.getString(context, audioAlbum.getId(), "");
            AudioInfo audioInfoCache = GsonUtils.fromJson(string, AudioInfo.class);
            if (audioInfoCache == null) {
                return 0;
            }
            for (int i = 0; i < audioInfo.size(); i++) {
                AudioInfo audioInfoNew = audioInfo.get(i);
                if (audioInfoNew.getId() != null && audioInfoNew.getId().equalsIgnoreCase(audioInfoCache.getId())) {
                    cachePosition = i;
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
            return 0;
        }
        return cachePosition;
    }

    /**
     * True when the local "play_all" list exists and holds at least one song.
     */
    public static boolean isHaveLocalMusic() {
        List<AudioInfo> audioInfoList = LocalMusicController.get().getAudioInfoList("play_all");
        if (audioInfoList != null && audioInfoList.size() > 0) {
            return true;
        }
        return false;
    }

}
