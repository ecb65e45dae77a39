/*
 * Value object for the current track and its source. A sources value equal to SOURCE_EC marks the
 * app's local player, and any other value marks a VM app. getCoverBitmap uses that difference to
 * choose between artwork looked up by ids and a decoded cover file.
 */
package net.fennora.sytaren.ec.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.music.utils.CBMusicUtils;

public class MusicInfo {
    /**
     * Always compared with equals, so only this exact string counts as the local source.
     */
    public static final String SOURCE_EC = "net.fennora";

    private String sources;
    private String type;
    /**
     * songId and albumId stay 0 when they were not parsed.
     */
    private int songId;
    private int albumId;
    private String title;
    private String singer;
    private String coverPath;

    public String getSinger() {
        return singer;
    }

    public String getSources() {
        return sources;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A local source with a non-null context always uses the artwork from the ids and never
     * reaches coverPath. When context is given, sources must be non-null.
     */
    @Nullable
    public Bitmap getCoverBitmap(Context context) {
        if (context != null && sources.equals(SOURCE_EC)) {
            return CBMusicUtils.getArtworkBitmap(context, songId, albumId);
        }
        if (!TextUtils.isEmpty(coverPath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            return BitmapFactory.decodeFile(coverPath, options);
        }
        return null;
    }

    /**
     * Leaves out the ids, singer and cover path.
     */
    @Override
    public String toString() {
        return "MusicInfo{" +
                "sources='" + sources +
                "'type='" + type +
                "', title='" + title +
                "'}";
    }
}
