/*
 * Holds the metadata of one media item reported by the VM: update copies it out of a Bundle, and
 * the getters, toString and toMediaMetadata read it back. The art image is kept only as a File
 * under the root directory of the current VM. It is decoded into a Bitmap each time loadArtBitmap
 * or toMediaMetadata runs and is not cached.
 */
package net.fennora.sytaren.vm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadata;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtator.env.VMOSEnvironment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfo2 {

    private String packageName;

    private String title;

    private String albumName;

    private String artistName;

    private long duration;
    private boolean stateChanged;

    @Nullable
    private File artFile;

    /**
     * Overwrites every text and number field on each call; a missing string key gives null and a
     * missing duration or flag gives 0 or false. artFile changes only when display_icon is
     * non-empty, so an update without it keeps the earlier file.
     */
    public void update(@NonNull Bundle bundle) {
        this.packageName = bundle.getString("package_name");
        this.title = bundle.getString("title");
        this.albumName = bundle.getString("albumName");
        this.artistName = bundle.getString("artistName");
        // Duration arrives as an int and is widened to long, so it is limited to the int range.
        this.duration = bundle.getInt("duration");
        this.stateChanged = bundle.getBoolean("isStateChanged");
        String displayIcon = bundle.getString("display_icon");
        if (displayIcon != null && displayIcon.length() > 0) {
            // display_icon is a path relative to the root directory of the VM whose id the ROM
            // manager currently holds.
            File dataDir = VMOSEnvironment.getVmRootDir(VmosRomManager.getInstance().getVmId());
            artFile = new File(dataDir, displayIcon);
        }
    }

    /**
     * 获取专辑名称
     *
     * @return 专辑名称
     */
    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns null when there is no art file, the file is gone from disk, or decoding throws;
     * decodeFile itself also yields null for data it cannot decode.
     */
    public Bitmap loadArtBitmap() {
        if (artFile != null && artFile.exists()) {
            try {
                return BitmapFactory.decodeFile(artFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    public File getArtFile() {
        return artFile;
    }

    public String getArtistName() {
        return artistName;
    }

    /**
     * 获取时长
     *
     * @return 时长
     */
    public long getDuration() {
        return duration;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    public boolean isStateChanged() {
        return stateChanged;
    }

    @Override
    public @NonNull
    String toString() {
        // Uses the MediaMetadata key strings so the JSON keys match those in toMediaMetadata; a
        // null field is left out because JSONObject.put with a null value removes the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", packageName);
            jsonObject.put(MediaMetadata.METADATA_KEY_TITLE, title);
            jsonObject.put(MediaMetadata.METADATA_KEY_ALBUM, albumName);
            jsonObject.put(MediaMetadata.METADATA_KEY_ARTIST, artistName);
            jsonObject.put(MediaMetadata.METADATA_KEY_DURATION, duration);
            jsonObject.put(MediaMetadata.METADATA_KEY_ART, artFile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 转换数据
     *
     * @return MediaMetadata metadata
     */
    public @NonNull
    MediaMetadata toMediaMetadata() {
        MediaMetadata.Builder builder = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ALBUM, albumName)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artistName)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, duration);
        // The art key is set only when decoding succeeded, so a missing or unreadable file just
        // gives metadata without art.
        Bitmap bitmap = loadArtBitmap();
        if (bitmap != null) {
            builder.putBitmap(MediaMetadata.METADATA_KEY_ART, bitmap);
        }
        return builder.build();
    }
}
