/*
 * Holds one playable audio item's metadata, playback position, purchase flags and link expiry, and
 * passes it between components as a Parcel or through Java serialization. Identity depends on the
 * type string: for "xmly" and "radio" items, equals and hashCode use type, id and albumId, and for
 * all other types they use type and play_url. The natural ordering is by order_id read as an
 * integer. writeToParcel and the Parcel constructor must handle fields in the same order, so a new
 * parcelled field has to be added to both at the same position.
 */
package net.fennora.sytaren.music.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

import net.fennora.sytaren.utils.L;

public class AudioInfo implements Parcelable,Serializable,Comparable<AudioInfo> {

  /**
   * Used as the log tag when compareTo cannot parse an order_id.
   */
  private static @NonNull String TAG = AudioInfo.class.getSimpleName();

  /**
   * Android rebuilds instances from a Parcel through this field, which must be public, static and
   * named CREATOR for Parcel readers to find it.
   */
  public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
    @Override
    public AudioInfo createFromParcel(Parcel in) {
      // Delegates to the Parcel constructor, which reads fields in the order writeToParcel wrote
      // them.
      return new AudioInfo(in);
    }

    @Override
    public AudioInfo[] newArray(int size) {
      return new AudioInfo[size];
    }
  };

  /**
   * Public and read directly by equals and hashCode, so changing it on an object already stored in
   * a hash-based collection changes its hash and can make it unfindable there.
   */
  public @Nullable String type;

  private @Nullable String id;
  private @Nullable String title;
  private @Nullable String description;
  private @Nullable String play_url;
  private @Nullable String file_size;
  private @Nullable String md5;
  private @Nullable String publish_date;
  private @Nullable String cover;
  private @Nullable String albumCover;
  private @Nullable String my_order_id;
  /**
   * Starts as "0", but a null or empty value, from the setter or read back from a Parcel, is
   * reported as "1" by the getter.
   */
  private @Nullable String adjust_volume = "0";
  private @Nullable String order_id;
  /**
   * Public, so callers may update it without going through the setter; it is parcelled as a long.
   */
  public long played_mills = 0; // already played mills

  private boolean is_favourite;
  private boolean is_free;
  private boolean is_authorized;
  private boolean is_paid;
  private boolean is_sample;//当前音乐是否为试听状态

  /**
   * Compared against System.currentTimeMillis(), so it holds an absolute time in epoch
   * milliseconds; the default of 0 makes the link count as expired until a time is set.
   */
  private long urlVaildTime=0;//播放链接过期时间

  private @Nullable String can_download;

  /**以下字段用于客户端排序
   */
  private int order_num =-1;
  /**
   * Both sort fields start at -1 and change only through their setters; they are parcelled but
   * play no part in equals or compareTo.
   */
  private int order_position=-1;

  /**
   * 专辑数据
   */
  private @Nullable AudioAlbum mAlbum;
  public @Nullable String getAdjust_volume() {
    // TextUtils.isEmpty covers both null and "", so the declared "0" default comes back as "0"
    // while a cleared value becomes "1".
    if (TextUtils.isEmpty(adjust_volume)){
      return "1";
    }else {
      return adjust_volume;
    }
  }

  public @Nullable AudioAlbum getAlbum() {
    return mAlbum;
  }

  public @NonNull String getAlbumCover() {
    // A null field yields "", so callers can use the result without a null check.
    return albumCover == null ? "" : albumCover;
  }

  public @Nullable String getAlbumId() {
    return this.albumId;
  }

  public @Nullable String getArtist() {
    return artist;
  }

  public boolean isIs_authorized() {
    return is_authorized;
  }

  public @Nullable String getCan_download() {
    return can_download;
  }

  public @Nullable String getCover() {
    return cover;
  }

  public @Nullable String getDescription() {
    return description;
  }

  public long getDuration() {
    return duration;
  }

  public @Nullable String getFile_size() {
    return file_size;
  }

  public String getFm() {
    return fm;
  }

  public @Nullable String getId() {
    return id;
  }

  public boolean isIs_paid() {
    return is_paid;
  }

  public @Nullable String getLocalalbum() {
    return localalbum;
  }

  public @Nullable String getMd5() {
    return md5;
  }

  public @Nullable String getMy_order_id() {
    return my_order_id;
  }

  public int getOffsetCount() {
    return offsetCount;
  }

  public @Nullable String getOrder_id() {
    return order_id;
  }

  public int getOrder_num() {
    return order_num;
  }

  public int getOrder_position() {
    return order_position;
  }

  public long getPlay_count() {
    return play_count;
  }

  public @Nullable String getPlay_url() {
    return play_url;
  }

  public long getPlayed_mills() {
    return played_mills;
  }

  public @Nullable String getPublish_date() {
    return publish_date;
  }

  public @Nullable String getTitle() {
    return title;
  }

  public int getTotal() {
    return total;
  }

  public @Nullable String getType() {
    return type;
  }

  public boolean is_favourite() {
    return is_favourite;
  }

  public boolean is_free() {
    return is_free;
  }

  //是否为试听状态
  public boolean isIs_sample() {
    return is_sample;
  }

  public void setAdjust_volume(String adjust_volume) {
    this.adjust_volume = adjust_volume;
  }

  public void setAlbum(AudioAlbum album) {
    this.mAlbum = album;
  }

  public void setAlbumCover(String albumCover) {
    this.albumCover = albumCover;
  }

  public void setAlbumId(String albumId) {
    this.albumId = albumId;
  }

  public void setArtist(String artist) {
    this.artist = artist;
  }

  public void setCan_download(String can_download) {
    this.can_download = can_download;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setFile_size(String file_size) {
    this.file_size = file_size;
  }

  public void setFm(String fm) {
    this.fm = fm;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIs_authorized(boolean is_authorized) {
    this.is_authorized = is_authorized;
  }

  public void setIs_favourite(boolean is_favourite) {
    this.is_favourite = is_favourite;
  }

  public void setIs_free(boolean is_free) {
    this.is_free = is_free;
  }

  public void setIs_paid(boolean is_paid) {
    this.is_paid = is_paid;
  }

  //是否为试听状态
  public void setIs_sample(boolean is_sample) {
    this.is_sample = is_sample;
  }

  public void setLocalalbum(String localalbum) {
    this.localalbum = localalbum;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setMy_order_id(String my_order_id) {
    this.my_order_id = my_order_id;
  }

  public void setOffsetCount(int offsetCount) {
    this.offsetCount = offsetCount;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public void setOrder_num(int order_num) {
    this.order_num = order_num;
  }

  public void setOrder_position(int order_position) {
    this.order_position = order_position;
  }

  public void setPlay_count(long play_count) {
    this.play_count = play_count;
  }

  public void setPlay_url(String play_url) {
    this.play_url = play_url;
  }

  public void setPlayed_mills(long played_mills) {
    this.played_mills = played_mills;
  }

  public void setPublish_date(String publish_date) {
    this.publish_date = publish_date;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setType(String type) {
    this.type = type;
  }

  public boolean isUrlVaild(){
    // True only while the current time is strictly before urlVaildTime: with urlVaildTime set to
    // now plus 60000, this returns true for about one minute and false from then on.
    return System.currentTimeMillis()<urlVaildTime?true:false;
  }

  /**
   * Expects an absolute epoch-millisecond time, not a duration, since isUrlVaild compares it
   * directly with the clock.
   */
  public void setUrlVaildTime(long vaildTime){
    this.urlVaildTime = vaildTime;
  }

  private @Nullable String artist;
  private @Nullable String localalbum;
  public long duration=0;
  private String fm;

  private int total;
  private int offsetCount;

  private long play_count;
  private @Nullable String albumId;

  /**
   * Sets only these seven fields; every other field keeps its declared default, such as
   * adjust_volume "0", order_num -1 and urlVaildTime 0.
   */
  public AudioInfo(String id, String title, String description, String play_url, String file_size, String md5, String publish_date) {
    this.id = id;
    this.title = title;
    this.description = description;
    this.play_url = play_url;
    this.file_size = file_size;
    this.md5 = md5;
    this.publish_date = publish_date;
  }

  /**
   * Leaves all fields at their defaults, for callers that fill the object through setters.
   */
  public AudioInfo() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (null == o || getClass() != o.getClass()) {
      return false;
    }
    AudioInfo audioInfo = (AudioInfo) o;

    // Only this object's type picks the rule, but both branches also require equal type, so
    // objects of different types are never equal and the result is the same whichever side is
    // asked.
    String xmlyRadio = "xmly";
    String fmRadio = "radio";
    if (xmlyRadio.equals(type) || fmRadio.equals(type)) {
      // Items of these two types are matched by id within an album, so the same id under a
      // different albumId counts as a different item.
      return Objects.equals(type, audioInfo.type) && Objects.equals(id, audioInfo.id) && Objects.equals(albumId, audioInfo.albumId);
    } else {
      // Other types are matched by URL: two objects with the same type and play_url are equal even
      // if their titles or ids differ, and two null play_url values with equal types also match.
      return Objects.equals(type, audioInfo.type) && Objects.equals(play_url, audioInfo.play_url);
    }

  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals for each type, so equal tracks share a hash.
    if ("xmly".equals(type) || "radio".equals(type)) {
      return Objects.hash(type, id, albumId);
    }
    return Objects.hash(type, play_url);
  }

  @Override
  public String toString() {
    // Concatenates every field, with mAlbum rendered through its own toString and null values
    // printed as "null".
    return "AudioInfo{" + "type='" + type + '\''
        + ", id='" + id + '\''
        + ", title='" + title + '\''
        + ", description='" + description + '\''
        + ", play_url='" + play_url + '\''
        + ", file_size='" + file_size + '\''
        + ", md5='" + md5 + '\''
        + ", publish_date='" + publish_date + '\''
        + ", cover='" + cover + '\''
        + ", albumCover='" + albumCover + '\''
        + ", my_order_id='" + my_order_id + '\''
        + ", adjust_volume='" + adjust_volume + '\''
        + ", order_id='" + order_id + '\''
        + ", played_mills=" + played_mills
        + ", is_favourite=" + is_favourite
        + ", is_free=" + is_free
        + ", is_authorized=" + is_authorized
        + ", is_paid=" + is_paid
        + ", is_sample=" + is_sample
        + ", urlVaildTime=" + urlVaildTime
        + ", can_download='" + can_download + '\''
        + ", order_num=" + order_num
        + ", order_position=" + order_position
        + ", mAlbum=" + mAlbum
        + ", artist='" + artist + '\''
        + ", localalbum='" + localalbum + '\''
        + ", duration=" + duration
        + ", fm='" + fm + '\''
        + ", play_count=" + play_count
        + ", total=" + total
        + ", offsetCount=" + offsetCount
        + ", albumId='" + albumId + '\''
        + '}';
  }

  /**
   * Writes fields in a fixed order that the Parcel constructor reads back one for one; booleans
   * are written as single bytes, 1 for true and 0 for false.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.type);
    dest.writeString(this.id);
    dest.writeString(this.title);
    dest.writeString(this.description);
    dest.writeString(this.play_url);
    dest.writeString(this.file_size);
    dest.writeString(this.md5);
    dest.writeString(this.publish_date);
    dest.writeString(this.cover);
    dest.writeString(this.albumCover);
    dest.writeString(this.my_order_id);
    dest.writeString(this.adjust_volume);
    dest.writeString(this.order_id);
    dest.writeLong(this.played_mills);
    dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
    dest.writeByte(this.is_free ? (byte) 1 : (byte) 0);
    dest.writeByte(this.is_authorized ? (byte) 1 : (byte) 0);
    dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
    dest.writeByte(this.is_sample ? (byte) 1 : (byte) 0);
    dest.writeLong(this.urlVaildTime);
    dest.writeString(this.can_download);
    dest.writeInt(this.order_num);
    dest.writeInt(this.order_position);
    // Writes the album as a nested Parcelable, which may be null; the reader loads it with
    // AudioAlbum's class loader.
    dest.writeParcelable(this.mAlbum, flags);
    dest.writeString(this.artist);
    dest.writeString(this.localalbum);
    dest.writeLong(this.duration);
    dest.writeString(this.fm);
    dest.writeString(this.albumId);
    dest.writeInt(this.total);
  }

  @Override
  public int describeContents() {
    // Returns 0 because nothing written to the Parcel is a file descriptor.
    return 0;
  }

  /**
   *  根据order_id进行升序排序
   */
  @Override
  public int compareTo(@NonNull AudioInfo other) {
    // These zeros are the fallback for a null order_id and are what remains if parsing fails
    // before a value is assigned.
    int cur = 0;
    int otherInt = 0;
    try {
      //order_id为null时视为0
      cur = order_id != null ? Integer.parseInt(order_id) : 0;
      otherInt = other.order_id != null ? Integer.parseInt(other.order_id) : 0;
    } catch (NumberFormatException e) {
      // If this object's order_id fails to parse, both values stay 0 and the items compare equal;
      // if only the other's fails, this one keeps its parsed value against 0, so "5" against "abc"
      // compares 5 with 0 and gives a positive result.
      L.e(TAG,e);
    }
    // Integer.compare cannot overflow as subtraction could: for cur 2 and otherInt 7 it returns a
    // negative value, so this item sorts first in ascending order.
    return Integer.compare(cur, otherInt);
  }

  /**
   * Must mirror writeToParcel exactly, because reading one field out of order shifts every later
   * value into the wrong field.
   */
  public AudioInfo(Parcel in) {
    this.type = in.readString();
    this.id = in.readString();
    this.title = in.readString();
    this.description = in.readString();
    this.play_url = in.readString();
    this.file_size = in.readString();
    this.md5 = in.readString();
    this.publish_date = in.readString();
    this.cover = in.readString();
    this.albumCover = in.readString();
    this.my_order_id = in.readString();
    // A null written here is read back as null, which getAdjust_volume then reports as "1".
    this.adjust_volume = in.readString();
    this.order_id = in.readString();
    this.played_mills = in.readLong();
    this.is_favourite = in.readByte() != 0;
    this.is_free = in.readByte() != 0;
    this.is_authorized = in.readByte() != 0;
    this.is_paid = in.readByte() != 0;
    this.is_sample = in.readByte() != 0;
    this.urlVaildTime = in.readLong();
    this.can_download = in.readString();
    this.order_num = in.readInt();
    this.order_position = in.readInt();
    // The class loader is passed so the nested album can be instantiated when the Parcel is
    // unmarshalled in another process or context.
    this.mAlbum = in.readParcelable(AudioAlbum.class.getClassLoader());
    this.artist = in.readString();
    this.localalbum = in.readString();
    this.duration = in.readLong();
    this.fm = in.readString();
    this.albumId = in.readString();
    this.total = in.readInt();
  }

}
