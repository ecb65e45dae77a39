/*
 * Finds local audio files for a music player in two ways: a process-wide table maps music app
 * package names to their download folders that hold audio, and a full walk covers every storage
 * root. getInstalledNameSet builds that table on first use, drops paths that vanished or emptied,
 * and turns the rest into local AudioAlbum entries; isMapNeeded then tells whether any listed
 * folder is absent from a scanned map's keys. getWholeDiskMusic takes roots from wholeDiskFind and
 * passes each to addFileMusic, which groups large audio files by parent folder and fills tags,
 * then saves the flat list as JSON in preferences.
 */
package net.fennora.sytaren.music.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

public class WhiteListUtil {
    private static final String TAG = "WhiteListUtil";
    /**
     * isStrict starts true and nothing in this class assigns it, so every extension check here
     * uses the short mp3/m4a list.
     */
    private boolean isStrict = true;
    private Context context;
    /**
     * Built once by getNameSet and shared by all callers; getInstalledNameSet prunes stale paths
     * and apps from it in place, and isMapNeeded reads it without building it, so
     * getInstalledNameSet must have run before isMapNeeded.
     */
    private static Hashtable<String, ArrayList<String>> nameTable;
    private static WhiteListUtil witeListUtil;

    /**
     * 构造方法
     */
    private WhiteListUtil() {
    }

    @NonNull
    private FileFilter dirFilter = pathname -> pathname != null && pathname.isDirectory();

    /**
     * Keeps directories so the scan can descend, and keeps files only when their name passes the
     * extension check; the name is tested as given, before any lower-casing.
     */
    @NonNull
    private FileFilter fileFilter = pathname -> pathname.isDirectory() || getFilterStrict(isStrict, pathname.getName());

    /**
     * Albums match when both name and source are equal; list entries with a null name or source
     * never match, and a null album to look for never matches.
     */
    private boolean contains(@Nullable List<AudioAlbum> list, @Nullable AudioAlbum audioInfo) {
        if (list == null) return false;
        for (AudioAlbum album : list) {
            if (album.getSource() != null && album.getName() != null && audioInfo != null) {
                if (album.getName().equals(audioInfo.getName()) && album.getSource().equals(audioInfo.getSource())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * true_false picks the list: strict accepts names ending in mp3 or .m4a, loose adds ogg, wma,
     * wav, aac, flac, mid, vqf and a few more. Matching is case-sensitive, e.g. "a.mp3" passes but
     * "A.MP3" does not.
     */
    private boolean getFilterStrict(boolean true_false, @Nullable String filename) {
        if (filename == null) return false;
        if (true_false) {
            return filename.endsWith("mp3") || filename.endsWith(".m4a");
        } else {
            return filename.endsWith("mp3") || filename.endsWith(".ogg") ||
                    filename.endsWith(".wma") || filename.endsWith(".wav") ||
                    filename.endsWith(".aac") || filename.endsWith(".flac") ||
                    filename.endsWith(".mid") || filename.endsWith(".vqf") ||
                    filename.endsWith(".m4a") || filename.endsWith(".eaac+") ||
                    filename.endsWith(".mp3pro");
        }
    }

    /**
     * synchronized so two threads asking for the first instance get the same object.
     */
    public static synchronized WhiteListUtil getInstance() {
        if (witeListUtil == null) {
            witeListUtil = new WhiteListUtil();
        }
        return witeListUtil;
    }

    /**
     * The body runs only while nameTable is null, so folders that gain music later are not added
     * by later calls.
     */
    private Hashtable<String, ArrayList<String>> getNameSet() {
        if (nameTable == null) {
            nameTable = new Hashtable<>();
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            ArrayList<String> paths, sub;
            String sdCardNmae = path + File.separator;
            String tmp;
            File file;

            //qq
            paths = new ArrayList<>();
            // An app key is stored only when its folder exists and holds at least one accepted
            // audio file somewhere beneath it.
            sub = new ArrayList<>();
            tmp = sdCardNmae + "qqmusic" + File.separator + "song";
            file = new File(tmp);
            if (file.exists() && isHasMusicCurrentPath(tmp)) {
                sub.add(tmp);
            }
            if (!sub.isEmpty()) {
                paths.addAll(sub);
                nameTable.put("com.tencent.qqmusic", paths);
            }


            //酷狗
            paths = new ArrayList<>();
            sub = new ArrayList<>();
            tmp = sdCardNmae + "kgmusic" + File.separator + "download";
            file = new File(tmp);
            if (file.exists() && isHasMusicCurrentPath(tmp)) {
                sub.add(tmp);
            }
            if (!sub.isEmpty()) {
                paths.addAll(sub);
                nameTable.put("com.kugou.android", paths);
            }

            //网易云
            paths = new ArrayList<>();
            // Three candidate folders are checked for this app, two on a fixed secondary card path
            // and one under the primary storage root; each that holds music goes into the same
            // list.
            sub = new ArrayList<>();
            tmp = "/storage/sdcard1/Android/data/com.netease.cloudmusic/files/Documents";
            file = new File(tmp);
            if (file.exists() && isHasMusicCurrentPath(tmp)) {
                sub.add(tmp);
            }

            tmp = "/storage/sdcard1/netease/cloudmusic" + File.separator + "Music";
            file = new File(tmp);
            if (file.exists() && isHasMusicCurrentPath(tmp)) {
                sub.add(tmp);
            }

            tmp = sdCardNmae + "netease/cloudmusic" + File.separator + "Music";
            file = new File(tmp);
            if (file.exists() && isHasMusicCurrentPath(tmp)) {
                sub.add(tmp);
            }

            if (!sub.isEmpty() && isHasMusicCurrentPath(tmp)) {
                paths.addAll(sub);
                nameTable.put("com.netease.cloudmusic", paths);
            }
        }
        return nameTable;
    }

    //判断当前路径下是否有音乐
    private boolean isHasMusicCurrentPath(@NonNull String path) {
        // Depth-first search that stops at the first accepted audio file; a missing path, a plain
        // file or an unreadable folder gives false. The full path is filtered, which has the same
        // suffix as the name.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File tmp : files) {
                    if (!tmp.exists()) {
                        continue;
                    }
                    if (tmp.isFile()) {
                        if (getFilterStrict(isStrict, tmp.getAbsolutePath())) {
                            return true;
                        }
                    } else if (tmp.isDirectory()) {
                        if (isHasMusicCurrentPath(tmp.getAbsolutePath())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void addFileMusic(@Nullable File dir, @Nullable Map<String, List<AudioInfo>> map, @NonNull List<AudioInfo> byScanInfoList) {
        if (map == null) {
            // With a null map a fresh map is used for this call only, so the grouped results are
            // lost and only byScanInfoList receives the files.
            map = new HashMap<>();
        }
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files;
        if (dir.isDirectory()) {
            files = dir.listFiles(fileFilter);
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName().toLowerCase();
                if (files[i].isFile()) {
                    // Files under 1 MiB (1,048,576 bytes) are skipped, e.g. a 900 KB clip.
                    if (getFilterStrict(isStrict, name) && files[i].length() >= 1024 * 1024L) {
                        String path = files[i].getAbsolutePath();
                        // e.g. "/sdcard/Music/a.mp3" gives "/sdcard/Music", which is the map key
                        // for its group.
                        String dirPath = path.substring(0, path.lastIndexOf(File.separator));
                        List<AudioInfo> exist = map.get(dirPath);
                        if (exist == null) exist = new ArrayList<>();

                        AudioInfo info = new AudioInfo();
                        info.setPlay_url(path);
                        // Integer division rounds down: 5,500,000 bytes / 1,048,576 = 5, stored as
                        // "5M".
                        info.setFile_size((files[i].length() / (1024 * 1024)) + "M");
                        info.setType("local");
                        info.setId("-1");
                        info.setAlbumId("-1");
                        // The title is the lower-cased file name without its last extension: "my
                        // song.mp3" becomes "my song"; a name with no dot is kept whole.
                        info.setTitle(name.lastIndexOf(".") >= 0 ? name.substring(0, name.lastIndexOf(".")) : name);
                        info.setDescription(name);
                        info = getAudioInfo(info);
                        // Duplicates are removed only within the folder's list, by play URL and
                        // type; byScanInfoList is appended regardless, so a file reached twice
                        // appears twice there.
                        if (!contains(exist, info)) {
                            exist.add(info);
                        }
                        byScanInfoList.add(info);
                        map.put(dirPath, exist);
                    }
                } else {
                    // Subfolders recurse with the same map and list, so the whole tree lands in
                    // one pair.
                    addFileMusic(files[i], map, byScanInfoList);
                }
            }
        } else {
            // Given a file, the scan restarts at its parent folder, so every sibling is scanned
            // too.
            addFileMusic(dir.getParentFile(), map, byScanInfoList);
        }
    }

    /**
     * Fills album and artist from the embedded tags of the file at the play URL and keeps the
     * existing title; a file the retriever cannot read is logged and returned unchanged. The
     * retriever is released in finally on both paths, and release errors are only logged.
     */
    @NonNull
    public AudioInfo getAudioInfo(@NonNull AudioInfo audioInfo) {
        String album = "";
        String artist = "";

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {

            media.setDataSource(audioInfo.getPlay_url());
            String value;
            if ((value = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)) != null) {
                audioInfo.getTitle(); // 以文件名称为标题
            }
            if ((value = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)) != null) {
                album = value;
                audioInfo.setLocalalbum(album);
            }
            if ((value = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)) != null) {
                artist = value;
                audioInfo.setArtist(artist);
            }
        } catch (Exception e) {
            L.p(TAG, "file not music" + audioInfo.getPlay_url());
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        return audioInfo;
    }

    /**
     * Substring test on each key: key "/sdcard/qqmusic/song/sub" contains "/sdcard/qqmusic/song",
     * so that gives true; an empty map gives false.
     */
    public boolean isContains(@NonNull Map<String, List<AudioInfo>> byMapInfoList, @NonNull String localPath) {
        for (String key : byMapInfoList.keySet()) {
            if (key.contains(localPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as some whitelisted folder appears in no key, meaning the map lacks at
     * least one of them; a null map gives false.
     */
    public boolean isMapNeeded(@Nullable Map<String, List<AudioInfo>> byMapInfoList) {
        if (null == byMapInfoList) return false;
        Enumeration<ArrayList<String>> elements = nameTable.elements();
        while (elements.hasMoreElements()) {
            ArrayList<String> strings = elements.nextElement();
            for (String localPath : strings) {
                if (!isContains(byMapInfoList, localPath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prunes the shared table and reports what is left as albums; the passed list is filled in
     * place, or a new one is made when it is null.
     */
    @Nullable
    public List<AudioAlbum> getInstalledNameSet(@Nullable List<AudioAlbum> albumList) {
        getNameSet();
        Iterator<String> iterator = nameTable.keySet().iterator();
        ArrayList<String> subs = new ArrayList<>();

        if (albumList == null) {
            albumList = new ArrayList<>();
        }

        while (iterator.hasNext()) {
            String app = iterator.next();
            List<String> paths = nameTable.get(app);

            // Walks backwards so removing a path does not shift the ones still to visit.
            for (int i = paths.size() - 1; i >= 0; i--) {
                File file = new File(paths.get(i));
                if (file.isFile()) {
                    L.p(TAG, app + "file path is File");
                    paths.remove(paths.get(i));
                } else if (!file.exists() || (file.isDirectory() && (file.listFiles() == null || file.listFiles().length == 0))) {
                    L.p(TAG, app + "file path not exists!");
                    paths.remove(paths.get(i));
                } else {
                    AudioAlbum audioInfo = new AudioAlbum();
                    audioInfo.setName(paths.get(i));
                    audioInfo.setSource("local");
                    if (!contains(albumList, audioInfo)) {
                        albumList.add(audioInfo);
                    }
                }
            }
            if (paths.isEmpty()) {
                subs.add(app);
            }
        }
        // Apps are removed after the loop, since removing keys while the keySet iterator runs
        // would make Hashtable's fail-fast iterator throw.
        for (int i = 0; i < subs.size(); i++) {
            nameTable.remove(subs.get(i));
        }
        return albumList;
    }

    /**
     * 获取所有可查找的存储卡路径
     * 不仅限于Environment.getExternalStorageState()方法可以获取的路径
     */
    @NonNull
    public List<String> getSDCardPathEx() {
        // Runs the shell "mount" command and reads its output line by line; on any exception the
        // paths read so far are returned.
        ArrayList<String> list = new ArrayList<>();
        Process process;
        try {
            process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines naming secure or asec mounts are skipped before the type checks.
                if (line.contains("secure")
                        || line.contains("asec")) {
                    continue;
                }
                if (line.contains("fat")) {
                    // The second space-separated column is taken as the mount point, e.g. "dev
                    // /mnt/card vfat rw" gives "/mnt/card"; "fat" also matches "vfat".
                    String columns[] = line.split(" ");
                    if (columns.length > 1) {
                        list.add(columns[1]);
                    }
                } else if (line.contains("fuse")) {
                    String columns[] = line.split(" ");
                    if (columns.length > 1) {
                        list.add(columns[1]);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return list;
    }

    /**
     * A null map makes each addFileMusic call use its own throwaway map, leaving only the saved
     * list.
     */
    public void getWholeDiskMusic(Map<String, List<AudioInfo>> localMusicMap) {
        List<String> wholeDiskList = wholeDiskFind();
        List<AudioInfo> scanMusicList = new ArrayList<>();
        for (int i = 0; i < wholeDiskList.size(); i++) {
            File file = new File(wholeDiskList.get(i));
            if (file.exists()) {
                addFileMusic(file, localMusicMap, scanMusicList);
            }
        }
        // Uses the context from setContext, so that must be called first; the saved list holds
        // every accepted file from all roots.
        SpMusicUtil.put(context, "SP_LOCAL_INFO_LIST", GsonUtils.toJson(scanMusicList));
    }

    public void setContext(Context activity) {
        this.context = activity;
    }

    /**
     * 遍历存储卡
     */
    @NonNull
    public List<String> wholeDiskFind() {
        // The primary root always comes first; mount points are added only when primary storage
        // reports mounted, and only exact string duplicates are skipped, so a mount point inside
        // another root is scanned again.
        ArrayList<String> diskList = new ArrayList<>();
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (sdCardPath != null) {
            diskList.add(sdCardPath);
        }
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            List<String> list = getSDCardPathEx();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    if (!diskList.contains(list.get(i))) {
                        diskList.add(list.get(i));
                    }
                }
            }
        }
        return diskList;
    }

    /**
     * Infos match on equal play URL and type; list entries with a null URL or type never match,
     * and a null info never matches.
     */
    private boolean contains(@Nullable List<AudioInfo> list, @Nullable AudioInfo audioInfo) {
        if (list == null) return false;
        for (AudioInfo info : list) {
            if (info != null && audioInfo != null && info.getPlay_url() != null && info.getType() != null) {
                if (info.getPlay_url().equals(audioInfo.getPlay_url()) && info.getType().equals(audioInfo.getType())) {
                    return true;
                }
            }
        }
        return false;
    }
}
