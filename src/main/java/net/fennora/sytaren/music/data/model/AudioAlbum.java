/*
 * Holds one album's metadata in a mutable bean in which every field has a getter and a setter, and
 * carries it between Android components either as a Parcelable or through Java serialization.
 * writeToParcel and the Parcel constructor are a matched pair that must handle the fields in
 * exactly the same order and with the same types, and CREATOR connects that constructor to the
 * platform. Three getters turn a null string into an empty one, while the rest return fields as
 * stored. Collection state sits in two independent fields, an int is_collected and a boolean
 * isCollected, and neither is derived from the other.
 */
package net.fennora.sytaren.music.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class AudioAlbum implements Parcelable, Serializable {
    /**
     * Read through is_special() and written through setIs_daily_listen; no field carries the name
     * is_special.
     */
    private boolean is_daily_listen = false;
    /**
     * Neither writeToParcel nor the Parcel constructor touches this field, so an album rebuilt
     * from a Parcel holds false here whatever the sender had.
     */
    private boolean is_collection = false;
    /**
     * Boolean collection flag kept separate from the int is_collected; it is the last value in the
     * parcel layout.
     */
    private boolean isCollected = false;

    @Nullable private String id;
    @Nullable private String name;
    @Nullable private String cover;
    @Nullable private String large_cover;
    @Nullable private String description;
    /**
     * Set by both argument constructors, whereas the boolean isCollected always starts as false.
     */
    private int is_collected;
    private int is_actived;
    @Nullable private String last_publish_date;
    private boolean isCurrAlbum;
    @Nullable private String source;
    @Nullable private String source_name;
    @Nullable private String total_episode;
    @Nullable private String listen_num;
    private boolean isOnlineSearchResult;
    private boolean is_subscribe;
    private int is_finished;
    private long timeline;
    private int updated_tracks_count;
    private long update_at;
    private int include_track_count;
    @Nullable private String last_update_track;
    private boolean is_authorized;
    private boolean is_paid;
    private boolean is_sample;
    @Nullable private String can_download;
    @Nullable private String show_order;


    /**
     * Only these six fields are set; source and everything else keep their defaults of null, 0 or
     * false.
     */
    public AudioAlbum(String id, String name, String cover, String description, int is_collected, String last_publish_date) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.description = description;
        this.is_collected = is_collected;
        this.last_publish_date = last_publish_date;
    }

    @Nullable
    public String getCan_download() {
        return can_download;
    }

    @Nullable
    public String getCover() {
        // Returns "" in place of null, so a stored null and a stored "" look the same to callers.
        return cover == null ? "" : cover;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getInclude_track_count() {
        return include_track_count;
    }

    public int getIs_actived() {
        return is_actived;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public int getIs_finished() {
        return is_finished;
    }

    @NonNull
    public String getLarge_cover() {
        // Same null-to-empty rule as getCover.
        return large_cover == null ? "" : large_cover;
    }

    @Nullable
    public String getLast_publish_date() {
        return last_publish_date;
    }

    @NonNull
    public String getLast_update_track() {
        // Same null-to-empty rule as getCover and getLarge_cover.
        return last_update_track == null ? "" : last_update_track;
    }

    @Nullable
    public String getListen_num() {
        return listen_num;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getShow_order() {
        return show_order;
    }

    @Nullable
    public String getSource() {
        return source;
    }

    @Nullable
    public String getSource_name() {
        return source_name;
    }

    public long getTimeline() {
        return timeline;
    }

    @Nullable
    public String getTotal_episode() {
        return total_episode;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public int getUpdated_tracks_count() {
        return updated_tracks_count;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isCurrAlbum() {
        return isCurrAlbum;
    }

    public boolean isIs_authorized() {
        return is_authorized;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    public boolean isIs_sample() {
        return is_sample;
    }

    public boolean isOnlineSearchResult() {
        return isOnlineSearchResult;
    }

    public boolean is_collection() {
        return is_collection;
    }

    /**
     * Backed by is_daily_listen, which setIs_daily_listen writes.
     */
    public boolean is_special() {
        return is_daily_listen;
    }

    public boolean is_subscribe() {
        return is_subscribe;
    }


    public void setCan_download(String can_download) {
        this.can_download = can_download;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurrAlbum(boolean currAlbum) {
        isCurrAlbum = currAlbum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInclude_track_count(int include_track_count) {
        this.include_track_count = include_track_count;
    }

    public void setIs_actived(int is_actived) {
        this.is_actived = is_actived;
    }

    public void setIs_authorized(boolean is_authorized) {
        this.is_authorized = is_authorized;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public void setIs_collection(boolean is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * The parameter is named is_special, but the value goes into is_daily_listen.
     */
    public void setIs_daily_listen(boolean is_special) {
        this.is_daily_listen = is_special;
    }

    public void setIs_finished(int is_finished) {
        this.is_finished = is_finished;
    }

    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    public void setIs_sample(boolean is_sample) {
        this.is_sample = is_sample;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setLarge_cover(String large_cover) {
        this.large_cover = large_cover;
    }

    public void setLast_publish_date(String last_publish_date) {
        this.last_publish_date = last_publish_date;
    }

    public void setLast_update_track(String last_update_track) {
        this.last_update_track = last_update_track;
    }

    public void setListen_num(String listen_num) {
        this.listen_num = listen_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineSearchResult(boolean onlineSearchResult) {
        isOnlineSearchResult = onlineSearchResult;
    }

    public void setShow_order(String show_order) {
        this.show_order = show_order;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    public void setTotal_episode(String total_episode) {
        this.total_episode = total_episode;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUpdated_tracks_count(int updated_tracks_count) {
        this.updated_tracks_count = updated_tracks_count;
    }

    /**
     * Delegates to the six-argument constructor and then adds source, so the resulting object
     * differs from that constructor's only in source.
     */
    public AudioAlbum(String id, String name, String cover, String description, String source, int is_collected, String last_publish_date) {
        this(id, name, cover, description, is_collected, last_publish_date);
        this.source =source;
    }

    /**
     * Every reference field stays null, every number 0 and every flag false until a setter runs.
     */
    public AudioAlbum() {

    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents contain no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Parcel is positional, so this sequence is the format: the Parcel constructor must read
        // each value at the same position and with the same type, and adding, removing or moving a
        // field here without the same change there shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cover);
        dest.writeString(this.large_cover);
        dest.writeString(this.description);
        dest.writeInt(this.is_collected);
        dest.writeInt(this.is_actived);
        dest.writeString(this.last_publish_date);
        // Booleans are written as one byte, so isCurrAlbum true becomes 1 and false becomes 0.
        dest.writeByte(this.isCurrAlbum ? (byte) 1 : (byte) 0);
        dest.writeString(this.source);
        dest.writeString(this.source_name);
        dest.writeString(this.total_episode);
        dest.writeString(this.listen_num);
        dest.writeByte(this.isOnlineSearchResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_daily_listen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_subscribe ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_finished);
        dest.writeLong(this.timeline);
        dest.writeInt(this.updated_tracks_count);
        dest.writeLong(this.update_at);
        dest.writeInt(this.include_track_count);
        dest.writeString(this.last_update_track);
        dest.writeByte(this.is_authorized ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_sample ? (byte) 1 : (byte) 0);
        dest.writeString(this.can_download);
        dest.writeString(this.show_order);
        // isCollected comes last; a new field appended after it must also be read after it.
        dest.writeByte(this.isCollected ? (byte) 1 : (byte) 0);
    }

    /**
     * Parcel keeps no names, so reading a String where writeToParcel wrote an int would corrupt
     * every field after it.
     */
    public AudioAlbum(@NonNull Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.cover = in.readString();
        this.large_cover = in.readString();
        this.description = in.readString();
        this.is_collected = in.readInt();
        this.is_actived = in.readInt();
        this.last_publish_date = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true gives 1 != 0, which is true.
        this.isCurrAlbum = in.readByte() != 0;
        this.source = in.readString();
        this.source_name = in.readString();
        this.total_episode = in.readString();
        this.listen_num = in.readString();
        this.isOnlineSearchResult = in.readByte() != 0;
        this.is_daily_listen = in.readByte() != 0;
        this.is_subscribe = in.readByte() != 0;
        this.is_finished = in.readInt();
        this.timeline = in.readLong();
        this.updated_tracks_count = in.readInt();
        this.update_at = in.readLong();
        this.include_track_count = in.readInt();
        this.last_update_track = in.readString();
        this.is_authorized = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.is_sample = in.readByte() != 0;
        this.can_download = in.readString();
        this.show_order = in.readString();
        this.isCollected = in.readByte() != 0;
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild instances; it routes to
     * the Parcel constructor.
     */
    public static final Creator<AudioAlbum> CREATOR = new Creator<AudioAlbum>() {
        @NonNull
        @Override
        public AudioAlbum createFromParcel(@NonNull Parcel source) {
            return new AudioAlbum(source);
        }

        @NonNull
        @Override
        public AudioAlbum[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null, for the platform
            // to fill.
            return new AudioAlbum[size];
        }
    };
}
