/*
 * Scans the device's MediaStore for local songs, turns the rows into AudioInfo objects and loads
 * cover art for them. queryAllMusic runs two queries, audio media then files, through
 * addSong2ListData, which drops recordings, hidden files and missing files and uses one shared set
 * to skip repeated paths. getLocalDirectory groups the result by parent directory into a map owned
 * by the caller, caches the list as JSON in preferences and lets the WhiteListUtil singleton add
 * more folders. The artwork methods open MediaStore album-art URIs, or a file's embedded picture,
 * and decode them into Bitmaps on the calling thread.
 */
package net.fennora.sytaren.music.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.galtator.exsocket.utils.IoUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;

public class CBMusicUtils {
    private static final String TAG = "CBMusicUtils";
    /**
     * Base for album-art lookups by album id; getArtworkFromFile and getArtworkUri append the id
     * to it.
     */
    public final static Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    /**
     * Tells addSong2ListData which query a cursor came from; media rows are read first, so their
     * paths win over file rows.
     */
    private static final int TYPE_FILE_URI = 1, TYPE_MEDIA_URI = 0;


    /**
     * Minimum file size in bytes, 1024 * 1024 = 1048576; only larger entries pass both queries.
     */
    public static final long low_size = 1024 * 1024;
    /**
     * Returns null when context is null or the permission check fails, else a list that may be
     * empty or partial: an exception in either query is logged and whatever was collected so far
     * is returned.
     */
    @Nullable
    public static List<AudioInfo> queryAllMusic(@Nullable final Context context){
        if (context == null){
            return null;
        }
        boolean isPermissionGrant = PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16));
        if (!isPermissionGrant){
            L.e(TAG,"queryAllMusic isPermissionGrant = false");
            return null;
        }
        // Paths seen so far across both cursors, so a song listed by both tables is added once.
        Set<String> set = new HashSet<String>();
        List<AudioInfo> list = new ArrayList<>();

        // Selects rows whose IS_MUSIC differs from the string argument and whose size exceeds
        // low_size, sorted by title key.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "(" + MediaStore.Audio.Media.IS_MUSIC + " <> ? "
                + "and " + MediaStore.Audio.Media.SIZE + " > ? )", new String[]{"null", String.valueOf(low_size)},
                MediaStore.Audio.Media.TITLE_KEY);
        ) {
            if (cursor != null) {
                addSong2ListData(context, cursor, list, TYPE_MEDIA_URI, set);
                cursor.close();
            }

            // Queried after the media rows are already in set, so any path found there is skipped
            // here.
            try (Cursor filesCursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                    "(" + MediaStore.Audio.AudioColumns.IS_MUSIC + " <> ? "
                            + "and " + MediaStore.Files.FileColumns.SIZE + " > ? )", new String[]{"null", String.valueOf(low_size)}, "title_key")) {
                if (filesCursor != null) {
                    addSong2ListData(context, filesCursor, list, TYPE_FILE_URI, set);
                    filesCursor.close();
                }
            } catch (Exception e) {
                L.e(TAG, e);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return list;
    }

    /**
     * Reads every row of cursor into list, skipping rows that fail the path filters below; a
     * failure on one row is logged and the loop moves on.
     */
    private static void addSong2ListData(@Nullable Context context, @Nullable Cursor cursor, @Nullable List<AudioInfo> list, int type, @Nullable Set<String> set) {
        if (context == null || cursor == null || list == null) return;
        // moveToNext is called once per counted row, starting from before the first row.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            try {
                // A null path throws at lastIndexOf, and the catch below skips the row.
                String truePath = getColumnString(cursor, MediaStore.Audio.Media.DATA);
                String record = File.separator;
                int lastSeparator = truePath.lastIndexOf(record);
                if (lastSeparator > 0) {
                    // Lowercased parent path with its trailing separator, so /sdcard/Record/a.mp3
                    // gives /sdcard/record/, which matches /record/ and is skipped.
                    String subPath = truePath.substring(0, lastSeparator + 1).toLowerCase();
                    if (subPath.contains(record + "record" + record) || subPath.contains(record + "ringtone" + record) // 录音
                            || subPath.contains(record + "call" + record) // 通话
                            || subPath.contains(record + "com.gotokeep.keep" + record) // keep音乐
                            || subPath.contains(record + "com.hotbody.fitzero" + record) // fit音乐
                            || subPath.contains(record + "recordings" + record) // 录音
                            || subPath.contains(record + "recorder" + record) // 录音
                            || subPath.contains(record + "sounds" + record)
                            || subPath.contains(record + "voice recorder" + record)
                            || subPath.contains(record + "sound_recorder" + record)) {
                        L.d(TAG, "skip 1:" + truePath);
                        continue;
                    }
                }
                // Any path segment starting with a dot, e.g. /sdcard/.cache/a.mp3, marks a hidden
                // file.
                if (truePath.contains(record + ".")) {
                    L.d(TAG, "skip 2:" + truePath);
                    continue; // 隐藏文件
                }
                if (!MusicUtils.formatFilter(truePath)) {
                    L.d(TAG, "skip 3:" + truePath);
                    continue;
                }
                File file = new File(truePath);
                // Only files present on disk are kept; file is also used below for the size.
                if (TextUtils.isEmpty(truePath) || !file.exists()) {
                    L.d(TAG, "skip 4:" + truePath);
                    continue;
                }
                // The title falls back to the display name when checkString rejects it; the artist
                // falls back to MediaStore.UNKNOWN_STRING.
                String title = checkString(getColumnString(cursor, MediaStore.Audio.Media.TITLE), getColumnString(cursor, MediaStore.Audio.Media.DISPLAY_NAME));
                String artist = checkString(getColumnString(cursor, MediaStore.Audio.Media.ARTIST), MediaStore.UNKNOWN_STRING);
                String album = getColumnString(cursor, MediaStore.Audio.Media.ALBUM);
                int albumId = getColumnInt(cursor, MediaStore.Audio.Media.ALBUM_ID);
                int mediaId = getColumnInt(cursor, MediaStore.Audio.Media._ID);
                long duration = getColumnLong(cursor, MediaStore.Audio.Media.DURATION);
                // Unknown values are replaced with the localized resource strings.
                if (MusicUtils.isUnknown(artist)) {
                    artist = context.getResources().getString(R.string.unknown_artist);
                }
                if (MusicUtils.isUnknown(title)) {
                    title = context.getResources().getString(R.string.unknown_song);
                }

                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setTitle(title);
                audioInfo.setArtist(artist);
                audioInfo.setLocalalbum(album);
                // Ids are stored as strings; setLocalMusicCover parses them back to int.
                audioInfo.setAlbumId(albumId + "");
                audioInfo.setPlay_url(truePath);
                audioInfo.setId(mediaId + "");
                audioInfo.setDuration(duration);
                audioInfo.setType("local");
                audioInfo.setFile_size(file.length()+"");
                // A path is added only if set has not seen it, and either way it is recorded.
                // Media rows with a null path, and any row when set is null, are not added.
                if (TYPE_FILE_URI == type && set != null) {
                    String truePath2 = audioInfo.getPlay_url();
                    if (!set.contains(truePath2)) {
                        L.d(TAG, "TYPE_FILE_URI,truePath=" + truePath2);
                        list.add(audioInfo);
                    }
                    set.add(truePath2);
                } else if (type == TYPE_MEDIA_URI) {
                    String truePath2 = audioInfo.getPlay_url();
                    if (truePath2 != null && set != null) {
                        if (!set.contains(truePath2)) {
                            list.add(audioInfo);
                        }
                        set.add(truePath2);
                    }
                }
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        }
    }


    /**
     * Returns "" for null, value when its ISO-8859-1 bytes are all non-negative, else
     * defaultString. A byte is negative only for a character from U+0080 to U+00FF; characters
     * outside Latin-1 encode as '?' and pass. Example: café has é = 0xE9 and falls back.
     */
    private static String checkString(String value, String defaultString) {
        if (value == null) {
            return "";
        }
        try {
            boolean notASCII = false;
            byte[] temp = value.getBytes("ISO8859-1");
            for (byte t : temp) {
                if (t < 0) {
                    notASCII = true;
                    break;
                }
            }
            if (notASCII) {
                if (defaultString != null) {
                    // A default that passes MusicUtils.formatFilter loses its extension: song.mp3
                    // becomes song.
                    return MusicUtils.formatFilter(defaultString) ? defaultString.substring(0, defaultString.lastIndexOf(".")) : defaultString;
                }
                return defaultString;
            }
        } catch (UnsupportedEncodingException e) {
            L.e(TAG, e);
        }
        return value;
    }

    /**
     * Skips the load when the view's tag already equals the key mediaId/albumId, e.g. 42/7. The
     * tag is set only once Glide delivers a bitmap, so after a failed load the next call is not
     * skipped. Non-numeric ids throw, and the catch shows the transparent drawable.
     */
    public static void setLocalMusicCover(@NonNull Context context, @NonNull ImageView imageView, @NonNull AudioInfo audioInfo, boolean isCircleCrop) {
        try {
            int tmpAlbumId = 0;
            if (audioInfo.getAlbumId() != null) {
                tmpAlbumId = Integer.parseInt(audioInfo.getAlbumId());
            }

            int tmpMedia = 0;
            if (audioInfo.getId() != null) {
                tmpMedia = Integer.parseInt(audioInfo.getId());
            }
            final String coverKey = String.format("%s/%s", tmpMedia, tmpAlbumId);

            Object oldTagObject = imageView.getTag();
            if (oldTagObject instanceof String) {
                String oldTag = (String) oldTagObject;
                if (oldTag.equalsIgnoreCase(coverKey)) {
                    L.w(TAG, "setLocalMusicCover() return because cover tag same");
                    return;
                }
            }

            if (isCircleCrop) {
                // getArtworkBitmap runs here on the calling thread before Glide starts; Glide then
                // receives the decoded Bitmap, or null, as its model.
                Glide.with(context).asBitmap().load(getArtworkBitmap(context, tmpMedia, tmpAlbumId))
                        .error(R.drawable.transparent).circleCrop()
                        .into(new ImageViewTarget<Bitmap>(imageView) {
                            @Override
                            public void setResource(@Nullable Bitmap resource) {
                                // The tag and the image are written together; the tag check above
                                // relies on this.
                                view.setImageBitmap(resource);
                                view.setTag(coverKey);
                            }
                        });

            } else {
                Glide.with(context).asBitmap().load(getArtworkBitmap(context, tmpMedia, tmpAlbumId))
                        .error(R.drawable.theme_ivi_home_ic_localmusic).into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void setResource(@Nullable Bitmap resource) {
                        view.setImageBitmap(resource);
                        view.setTag(coverKey);
                    }
                });
            }

        } catch (Exception e) {
            imageView.setImageResource(R.drawable.transparent);
        }
    }

    /**
     * Tries the per-song album-art URI first, then the album URI, each only for a positive id;
     * returns null when neither opens or decoding fails. The descriptor is closed in finally even
     * if decoding throws.
     */
    @Nullable
    public static Bitmap getArtworkBitmap(Context context, int songid, int albumid) {
        if (context == null) return null;
        ParcelFileDescriptor pfd = null;
        if (songid > 0) {
            Uri uriOpen = Uri.parse(String.format("content://media/external/audio/media/%s/albumart", songid));
            pfd = openArtworkPfd(context, uriOpen);
        }

        if (pfd == null && albumid > 0) {
            Uri uri2Open = ContentUris
                    .withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumid);
            pfd = openArtworkPfd(context, uri2Open);
        }
        Bitmap bm = null;
        if (pfd != null) {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                bm = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opts);
            } finally {
                IoUtil.close(pfd);
            }
        }
        return bm;
    }

    /**
     * Only FileNotFoundException is caught and turned into null; other exceptions from
     * openFileDescriptor reach the caller.
     */
    @Nullable
    private static ParcelFileDescriptor openArtworkPfd(@NonNull Context context, @NonNull Uri uri) {
        try {
            return context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (FileNotFoundException ex) {
            L.w(TAG, String.format("getArtworkBitmap() uri:%s failed because %s", uri, ex.getClass().getSimpleName()));
        }
        return null;
    }

    /**
     * Reads the picture embedded in the audio file itself and returns null for an empty path, a
     * missing file or no picture. release runs in finally, and exceptions from setDataSource reach
     * the caller after it.
     */
    public static Bitmap getArtworkBitmapFromFile(@Nullable Context context, String mediaPath) {
        if(TextUtils.isEmpty(mediaPath)){
            return null;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        File f = new File(mediaPath);
        try {
            if (f.exists()) {
                mmr.setDataSource(context, Uri.fromFile(f));
                byte[] data = mmr.getEmbeddedPicture();
                if (data != null) {
                    return BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            }
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        return null;
    }


    /**
     * Tries the album URI first when albumid is positive, then the per-song URI, the reverse of
     * getArtworkBitmap's order. The guard reads as (albumid < 0 && songid < 0) || context == null,
     * so one non-negative id is enough to continue.
     */
    @Nullable
    public static Bitmap getArtworkFromFile(@Nullable Context context, int songid,
                                            int albumid) {
        if (albumid < 0 && songid < 0 || context == null) {
            return null;
        }

        FileDescriptor fd = null;
        ParcelFileDescriptor pfd = null;
        Uri uri = null;
        if (albumid > 0) {
            try {
                uri = ContentUris.withAppendedId(albumArtUri, albumid);
                pfd = context.getContentResolver()
                        .openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            } catch (FileNotFoundException ex) {
                L.w(TAG, String.format("getArtworkFromFile() uri:%s failed because %s", uri, ex.getClass().getSimpleName()));
                fd = null;
            }
        }
        // 专辑封面取不到时按歌曲 id 再取一次
        if (fd == null) {
            try {
                uri = Uri.parse("content://media/external/audio/media/" + songid + "/albumart");
                pfd = context.getContentResolver()
                        .openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            } catch (FileNotFoundException ex) {
                L.e(TAG, String.format("getArtworkFromFile() uri:%s failed because %s", uri, ex.getClass().getSimpleName()));
            }
        }

        Bitmap bm = null;
        if (fd != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            bm = BitmapFactory.decodeFileDescriptor(fd, null, opts);
        }
        // Closed only after decoding, since fd stays valid only while pfd is open.
        IoUtil.close(pfd);
        return bm;
    }

    /**
     * Builds a URI without opening it: the album URI when albumid is 0 or more, e.g. 7 gives
     * .../albumart/7, else the per-song albumart URI.
     */
    @Nullable
    public static Uri getArtworkUri(@Nullable Context context, int songid,
                                    int albumid) {
        if (albumid < 0 && songid < 0 || context == null) {
            return null;
        }

        Uri uri = null;
        try {
            if (albumid < 0) {
                uri = Uri.parse("content://media/external/audio/media/" + songid
                        + "/albumart");
            } else {
                uri = ContentUris.withAppendedId(albumArtUri, albumid);
            }
        } catch (Throwable throwable) {
            uri = null;
        }
        return uri;
    }

    /**
     * The column helpers return 0, or "" for strings, when the cursor has no such column (index
     * -1).
     */
    private static int getColumnInt(Cursor cursor, String colName) {
        int index = cursor.getColumnIndex(colName);
        if (index != -1) {
            return cursor.getInt(index);
        }
        return 0;
    }

    private static long getColumnLong(Cursor cursor, String colName) {
        int index = cursor.getColumnIndex(colName);
        if (index != -1) {
            return cursor.getLong(index);
        }
        return 0;
    }

    private static String getColumnString(Cursor cursor, String colName) {
        int index = cursor.getColumnIndex(colName);
        if (index != -1) {
            return cursor.getString(index);
        }
        return "";
    }

    /**
     * Fills remoteMusicMap with scanned songs grouped by parent directory, e.g.
     * /sdcard/Music/a.mp3 under /sdcard/Music, and appends to lists already in the map. The list
     * is cached as JSON under SP_LOCAL_INFO_LIST, or the key is removed from both stores when
     * nothing was found.
     */
    public static void getLocalDirectory(@NonNull Context context, @NonNull Map<String, List<AudioInfo>> remoteMusicMap) {
        // 本地音乐
        List<AudioInfo> allMusic = queryAllMusic(context);
        // The singleton gets the context before checkWhiteList and isMapNeeded use it.
        WhiteListUtil.getInstance().setContext(context);
        // 本地所有音乐歌曲信息
        if (allMusic != null && allMusic.size() > 0) {
            L.d(TAG, "all songs :" + allMusic.size());
            //存本地音乐,用于后面再次进入
            SpMusicUtil.put(context, "SP_LOCAL_INFO_LIST", GsonUtils.toJson(allMusic));
            for (AudioInfo audioInfo : allMusic) {
                String key = null;
                String play_url = audioInfo.getPlay_url();
                if (play_url != null) {
                    key = play_url.substring(0, play_url.lastIndexOf("/"));
                }
                // When key is null, a new list is never stored, so the song is grouped only if the
                // map already has a null key.
                if (remoteMusicMap.containsKey(key)) {
                    List<AudioInfo> sgList = remoteMusicMap.get(key);
                    if (sgList != null) {
                        sgList.add(audioInfo);
                    }
                } else {
                    List<AudioInfo> sgList = new ArrayList<>();
                    sgList.add(audioInfo);
                    if (key != null) {
                        remoteMusicMap.put(key, sgList);
                    }
                }
            }
        } else {
            SpUtil.remove(context, "SP_LOCAL_INFO_LIST");
            SpMusicUtil.remove(context, "SP_LOCAL_INFO_LIST");
        }
        if (allMusic == null) allMusic = new ArrayList<>();
        // allMusic is passed into checkWhiteList along with the map, and it is saved again
        // afterwards when it is not empty.
        checkWhiteList(remoteMusicMap, allMusic);
        if (allMusic.size() > 0) {
            //存本地音乐,用于后面再次进入
            SpMusicUtil.put(context, "SP_LOCAL_INFO_LIST", GsonUtils.toJson(allMusic));
        }
        WhiteListUtil whiteListUtil = WhiteListUtil.getInstance();
        boolean needGetWholeDisk = whiteListUtil.isMapNeeded(remoteMusicMap);
        L.d(TAG, "getLocalDirectory() mapNeeded:" + needGetWholeDisk);
        if (needGetWholeDisk) {
            long l = System.currentTimeMillis();
            L.d(TAG, "getWholeDiskMusic() cost:" + (System.currentTimeMillis() - l));
        }
    }

    /**
     * For each album name from WhiteListUtil that isContains does not find in the map, hands that
     * path as a File to addFileMusic together with the map and the song list.
     */
    private static void checkWhiteList(@NonNull Map<String, List<AudioInfo>> remoteMusicMap, @NonNull List<AudioInfo> allMusic) {
        WhiteListUtil whiteListUtil = WhiteListUtil.getInstance();
        List<AudioAlbum> audioAlbums = whiteListUtil.getInstalledNameSet(new ArrayList<>());
        if (audioAlbums != null) {
            for (AudioAlbum album : audioAlbums) {
                if (album.getName() != null && !whiteListUtil.isContains(remoteMusicMap, album.getName())) {
                    whiteListUtil.addFileMusic(new File(album.getName()), remoteMusicMap, allMusic);
                }
            }
        }
    }

    /**
     * Removes entries that are null or have no play URL in place through the iterator, which
     * avoids ConcurrentModificationException; returns the same list, or null for null input.
     */
    public  static List<AudioInfo> removeNullObject(List<AudioInfo> audioInfos) {
        if (audioInfos != null){
            Iterator<AudioInfo> iterator = audioInfos.iterator();
            while (iterator.hasNext()){
                AudioInfo audioInfo = iterator.next();
                if (audioInfo == null || audioInfo.getPlay_url() == null){
                    iterator.remove();
                    L.e(TAG, "remove null object audioInfos = " + audioInfos);
                }
            }
        }
        return audioInfos;
    }
}
