/*
 * Static helpers for the music module. They size album index labels, fetch bitmaps over HTTP on a
 * pool thread, turn publish dates and durations into short display text, filter audio files by
 * extension, check network state, resolve source keys to display names and seed a local "play all"
 * playlist. Three pieces of static state are shared: one date parser used by both publish-date
 * methods, one StringBuilder reused by every duration conversion, and a source map loaded lazily
 * on the first getSourceName call. The other methods stand alone and need no call order.
 */
package net.fennora.sytaren.music.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.Constant;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.local.LocalMusicController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

public class MusicUtils {
    public static final String TAG = "MusicUtils";

    /**
     * Largest day count that still gets a relative "N" plus music_date_before label; older dates
     * keep their yyyy-MM-dd text.
     */
    public static final int MAX_DIFF_DAYS = 3;

    /**
     * Picks the dip size from the text length at call time, compared with INDEX_LEN: "7" or "12"
     * get 18, "123" gets 14 and "1234" gets 12. Set the text before calling. A null view or null
     * text leaves the size unchanged.
     */
    public static void setAlbumIndexTextSize(TextView indexTv) {
        if (indexTv == null || indexTv.getText() == null) {
            return;
        }
        int length = indexTv.getText().length();
        if (length < INDEX_LEN && length >= 0) {
            indexTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else if (length == INDEX_LEN) {
            indexTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            indexTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
    }

    private static final int INDEX_LEN = 3;

    /**
     * Receives the decoded bitmap or null; it is called on the pool worker thread, not the Android
     * main thread.
     */
    public interface URLBitmapCallBack {
        void onResult(Bitmap result);
    }

    /**
     * Opens the URL on a CBThreadPoolExecutor thread with a 5 s connect timeout and a 10 s read
     * timeout, then decodes the body with BitmapFactory. The callback gets null when decoding
     * fails or when an IOException is thrown, which includes a malformed URL.
     */
    public static void getBitmapFromURL(final String src, final @NonNull URLBitmapCallBack callBack) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(src);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream fileIStream = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(fileIStream);
                    callBack.onResult(bitmap);
                } catch (IOException e) {
                    callBack.onResult(bitmap);
                }
            }
        });
    }

    /**
     * True for null, empty or whitespace-only text and for the placeholder "<unknown>" in any
     * letter case. TextUtils.isEmpty runs before the trim, so the trim never sees null.
     */
    public static boolean isUnknown(@Nullable String info) {
        return "<unknown>".equalsIgnoreCase(info) || TextUtils.isEmpty(info) || info == null || "".equals(info.trim());
    }

    public static boolean isHttpUrl(@Nullable String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }


    ///////////////////////////////////////////////////////////////////////////
    // source
    ///////////////////////////////////////////////////////////////////////////
    @NonNull
    public static String getSource(String source) {
        // Fixed fallback table from source keys, matched ignoring case, to Chinese display labels.
        // Any other key, null included, yields an empty string.
        if ("local".equalsIgnoreCase(source)) {
            return "本地音乐";
        } else if ("ximalaya".equalsIgnoreCase(source)) {
            return "喜马拉雅FM";
        } else if ("duotin".equalsIgnoreCase(source)) {
            return "多听FM";
        } else if ("kaola".equalsIgnoreCase(source)) {
            return "考拉FM";
        } else if ("qingting".equalsIgnoreCase(source)) {
            return "蜻蜓FM";
        } else if ("qplay".equalsIgnoreCase(source)) {
            return "QQ音乐";
        }
        return "";
    }

    /**
     * Relative label for list items: dates within 24 hours show whole hours, never fewer than 1,
     * and older dates show whole days up to MAX_DIFF_DAYS. Hours count from local midnight of the
     * parsed day, so an item dated yesterday and read at 10:00 gives 34 hours, then 34/24 = 1 day,
     * which becomes "1" plus music_date_before. Beyond 3 days the trimmed date text is returned
     * unchanged, and unparsable text gives an empty string.
     */
    @NonNull
    public static String getFormatPublishDateForXmlyList(@NonNull String publishDate, @NonNull Context context) {
        if (TextUtils.isEmpty(publishDate)) {
            return "";
        }
        // Drops any time part after the first space. A leading space is kept because index 0 fails
        // the test.
        if (publishDate.indexOf(" ") > 0) {
            publishDate = publishDate.substring(0, publishDate.indexOf(" "));
        }
        try {
            Date getDate = sdf.parse(publishDate);
            Date now = new Date();
            long diff = (now.getTime() - getDate.getTime()) / 1000 / 60 / 60;
            if (diff > 24) {
                // 超过一天的话，显示xx天前
                diff = (now.getTime() - getDate.getTime()) / 1000 / 60 / 60 / 24;
                if (diff == 0) {
                    publishDate = context.getResources().getString(R.string.music_date_today);
                } else if (diff <= MAX_DIFF_DAYS){
                    publishDate = diff + context.getResources().getString(R.string.music_date_before);
                }
            } else {
                // Zero or negative hours, such as less than an hour past midnight or a future
                // date, are shown as 1 hour.
                if (diff <= 0) {
                    // 小于一个小时
                    diff = 1;
                }
                // 否则显示xx小时
                publishDate = diff + context.getString(R.string.hour_before);
            }

        } catch (ParseException e) {
            L.e(TAG, e);
            return "";
        }
        return publishDate;
    }

    /**
     * Parses the date like the list variant but counts whole days only. 0 days gives
     * music_date_today, 1 to 3 days give "N" plus music_date_before, and older dates keep their
     * text. music_date_update is appended in every parsed case, so a 10-day-old item reads as its
     * date followed by that suffix.
     */
    @NonNull
    public static String getFormatPublishDate(@NonNull String publishDate, @NonNull Context context) {
        if (TextUtils.isEmpty(publishDate)) {
            return "";
        }
        if (publishDate.indexOf(" ") > 0) {
            publishDate = publishDate.substring(0, publishDate.indexOf(" "));
        }
        try {
            Date getDate = sdf.parse(publishDate);
            Date now = new Date();
            // Integer division truncates, so 47 hours ago still counts as 1 day.
            long diff = (now.getTime() - getDate.getTime()) / 1000 / 60 / 60 / 24;
            if (diff == 0) {
                publishDate = context.getResources().getString(R.string.music_date_today);
            } else if (diff <= MAX_DIFF_DAYS) {
                publishDate = diff + context.getResources().getString(R.string.music_date_before);
            }
        } catch (ParseException e) {
            L.e(TAG, e);
            return "";
        }
        publishDate += context.getResources().getString(R.string.music_date_update);
        return publishDate;
    }

    /**
     * Shared by both publish-date methods. It parses in the default time zone, so each date
     * resolves to local midnight.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    ///////////////////////////////////////////////////////////////////////////
    // 音乐时长转换
    ///////////////////////////////////////////////////////////////////////////
    @NonNull
    public static StringBuilder sMusicTime = new StringBuilder();

    /**
     * Formats milliseconds as mm:ss and truncates partial seconds. Minutes are not wrapped into
     * hours: 3,725,000 ms gives 3725 s, then 62 min and 5 s, so the result is "62:05" and a debug
     * line is logged. Zero or negative input gives "00:00". The text is built in the shared
     * sMusicTime buffer, which each call clears first.
     */
    @NonNull
    public static String convertMusicDur2Time(int dur) {
        // dur:ms
        if (dur <= 0) {
            return "00:00";
        }
        dur = dur / 1000;
        int minDur = dur / 60;
        int secDur = dur % 60;

        if (minDur > 60) {
            L.d(TAG, "what?? : dur = " + dur + ", minDur = " + minDur);
        }
        sMusicTime.setLength(0);
        if (minDur < 10) {
            sMusicTime.append('0').append(minDur).append(':');
        } else {
            sMusicTime.append(minDur).append(':');
        }
        if (secDur < 10) {
            sMusicTime.append('0').append(secDur);
        } else {
            sMusicTime.append(secDur);
        }
        return sMusicTime.toString();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 格式
    ///////////////////////////////////////////////////////////////////////////
    public static boolean formatFilter(@NonNull String audioName) {
        // Takes the extension from the last dot, dot included, and lowercases it. "Track.FLAC"
        // matches, while a name with no dot or an extension such as ".mp4" does not.
        int indexOf = audioName.lastIndexOf('.');
        if (indexOf < 0) {
            return false;
        }
        String format = audioName.substring(indexOf).toLowerCase();
        return ".wav".equals(format)
                || ".mp3".equals(format)
                || ".aac".equals(format)
                || ".m4a".equals(format)
                || ".flac".equals(format)
                || ".ogg".equals(format)
                || ".amr".equals(format)
                || ".wma".equals(format);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 网络
    ///////////////////////////////////////////////////////////////////////////

    public static boolean checkNetwork(@NonNull Context context) {
        return checkNetwork(context, false);
    }

    /**
     * Delegates the connectivity test to NetUtils. The no-network toast appears only when offline
     * with showText set, through MToast in split-screen mode and CToast otherwise.
     */
    public static boolean checkNetwork(@NonNull Context context, boolean showText) {
        boolean openNetWork = NetUtils.isOpenNetWork(context);
        if (!openNetWork && showText) {
            if (MediaProjectService.getInstance().isSplitScreenMode()) {
                MToast.show(R.string.stander_network_avoid);
            } else {
                CToast.show(R.string.stander_network_avoid);
            }
        }
        return openNetWork;
    }

    /**
     * Returns true only when the active network is a mobile connection. Wi-Fi, no active network
     * or no ConnectivityManager all give false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetWork(@NonNull Context context) {
        boolean isNetWok = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (manager != null) {
            activeNetworkInfo = manager.getActiveNetworkInfo();
        }
        if (activeNetworkInfo != null) {
            isNetWok = activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return isNetWok;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 是否有来源
    ///////////////////////////////////////////////////////////////////////////
    @Nullable
    private static Map<String, String> sourceMap;

    /**
     * Prefixes music_source_from to the resolved name. A null or empty name yields an empty
     * string, so no bare prefix is shown.
     */
    @NonNull
    public static String getFromSourceName(String source, @NonNull Context context) {
        String sourceName = getSourceName(source, context);
        if (TextUtils.isEmpty(sourceName)) {
            return "";
        }
        return context.getResources().getString(R.string.music_source_from) + sourceName;
    }

    /**
     * Looks the source up in a map cached after the first successful JSON parse of the stored
     * music_source_map string. A failed parse is swallowed and retried on the next call. Once the
     * map is loaded, getSource is no longer consulted, so a key missing from the map returns null.
     */
    @Nullable
    public static String getSourceName(String source, Context context) {
        if (sourceMap == null) {
            try {
                sourceMap = GsonUtils.fromJson(SpUtil.getString(context, "music_source_map", ""), HashMap.class);
            } catch (Exception ignore) {
            }
        }
        if (sourceMap != null) {
            return sourceMap.get(source);
        }
        return getSource(source);
    }

    /**
     * When nothing is playing and the type is local or unset, prepares a "play_all" local album
     * with no track selected (-1). A null currentMusicType counts as unset.
     */
    public static void checkInitLocalAudioList() {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        String currentMusicType = musicPlaying.getCurrentMusicType();
        // Leaves playback alone unless the current type is "local" or empty.
        if (!"local".equals(currentMusicType) && !TextUtils.isEmpty(currentMusicType)) {
            return;
        }
        AudioAlbum playingAudioAlbum = musicPlaying.getPlayingAudioAlbum();
        if (playingAudioAlbum == null) {
            // 初始化本地音乐
            List<AudioAlbum> audioAlbumList = LocalMusicController.get().getAudioAlbumList();
            // With no local albums there is nothing to seed, so the playing state stays unset.
            if (audioAlbumList == null || audioAlbumList.size() == 0) {
                return;
            }
            AudioAlbum tempPlayAllAlbum = new AudioAlbum();
            tempPlayAllAlbum.setName("play_all");
            tempPlayAllAlbum.setSource("local");
            musicPlaying.setAudioAlbum(tempPlayAllAlbum);
            // Loads the track list that LocalMusicController returns for the "play_all" name.
            musicPlaying.setAudioInfoList(LocalMusicController.get().getAudioInfoList(tempPlayAllAlbum.getName()),
                    -1);
            // Only an empty type is rewritten; an existing "local" is kept.
            if (TextUtils.isEmpty(currentMusicType)) {
                musicPlaying.setCurrentMusicType("local");
            }

        } else {
            // An album already playing is kept, and its current track is only logged.
            AudioInfo playingAudioInfo = musicPlaying.getPlayingAudioInfo();
            L.d(TAG, "playingAduioInfo: " + playingAudioInfo);
        }
    }

    /**
     * Returns a task that reads music_source_map_date, parses it with Constant.DATE_FORMAT_COMMON
     * and counts whole elapsed days. It returns early when fewer than 3 days have passed, and an
     * unparsable date is logged.
     */
    @NonNull
    public static Runnable getInitSourceMapRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                String date = SpUtil.getString(MainApplication.getInstance(), "music_source_map_date", "");
                if (!TextUtils.isEmpty(date)) {
                    try {
                        Date getDate = Constant.DATE_FORMAT_COMMON.parse(date);
                        long diffTime = new Date().getTime() - getDate.getTime();
                        long diffDays = TimeUnit.DAYS.convert(diffTime, TimeUnit.MILLISECONDS);
                        if (diffDays < 3) {
                            return;
                        }
                    } catch (ParseException e) {
                        L.e(TAG, e);
                    }
                }
            }
        };
    }

    /**
     * Formats a second count as mm:ss below an hour and h:mm:ss from an hour on, after dropping
     * whole days. 3725 gives 1:02:05, and 90000 (25 hours) wraps to 1:00:00. Zero or negative
     * input gives "00:00".
     */
    public static String getStrOfSeconds(long second) {
        if (second <= 0) {
            return "00:00";
        }

        long shour = second % (60 * 60 * 24);
        long hours = shour / 60 / 60;
        long min = shour % (60 * 60);
        long minutes = min / 60;
        long seconds = min % 60;
        if (second < 60) {
            return String.format(Locale.getDefault(), "00:%02d", seconds);
        }
        if (second < 60 * 60) {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
    }

    /**
     * 去除重复元素,不改变原始list顺序
     */
    public static <T> void removeSameItem(List<T> sourceList) {
        // Keeps the first occurrence of each equal element, compared with equals through contains,
        // so the work grows quadratically with list size. The list is cleared and refilled in
        // place, so it must be mutable. Null or empty lists are left untouched.
        List<T> list = new ArrayList<>();
        if (sourceList != null && sourceList.size() > 0) {
            for (T t : sourceList) {
                if (!list.contains(t)) {
                    list.add(t);
                }
            }
            sourceList.clear();
            sourceList.addAll(list);

        }
    }

    /**
     * Returns the embedded cover image bytes, or null when the file has none or cannot be opened.
     * The retriever is released in every case, and errors from release are ignored.
     */
    public static byte[] getAlbumThumbnail(String audioSrc) {
        byte[] albumThumbnail = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(audioSrc);
            albumThumbnail = mmr.getEmbeddedPicture();
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            try {
                mmr.release();
            } catch (RuntimeException | IOException ignored) {
            }
        }
        return albumThumbnail;
    }
}
