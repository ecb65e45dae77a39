/*
 * Records one playback session of a track within an album (content type, seconds played, and start
 * and end timestamps) as a plain data holder. Two records count as the same entry when their album
 * and track ids match, and hashCode uses the same pair, so hash-based collections keep at most one
 * record per album and track.
 */
package net.fennora.sytaren.music.data.model;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class HistoryPlayRecord {

    private int content_type;

    private int album_id;

    private int track_id;

    private int played_secs;

    private long started_at;

    private long ended_at;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        HistoryPlayRecord that = (HistoryPlayRecord) o;
        // Only album_id and track_id decide equality; content_type, played_secs and the timestamps
        // are ignored, so a second session of track 12 in album 4 equals the first even with a
        // different number of played seconds.
        return album_id == that.album_id && track_id == that.track_id;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public int getContent_type() {
        return content_type;
    }

    public long getEnded_at() {
        return ended_at;
    }

    public int getPlayed_secs() {
        return played_secs;
    }

    public long getStarted_at() {
        return started_at;
    }

    public int getTrack_id() {
        return track_id;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, which keeps equal records in the same hash
        // bucket.
        return Objects.hash(album_id, track_id);
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setEnded_at(long ended_at) {
        this.ended_at = ended_at;
    }

    public void setPlayed_secs(int played_secs) {
        this.played_secs = played_secs;
    }

    public void setStarted_at(long started_at) {
        this.started_at = started_at;
    }

    public void setTrack_id(int track_id) {
        this.track_id = track_id;
    }

    @NotNull
    @Override
    public String toString() {
        return "HistoryPlayRecord{" +
                "content_type=" + content_type +
                ", album_id=" + album_id +
                ", track_id=" + track_id +
                ", played_secs=" + played_secs +
                ", started_at=" + started_at +
                ", ended_at=" + ended_at +
                '}';
    }
}
