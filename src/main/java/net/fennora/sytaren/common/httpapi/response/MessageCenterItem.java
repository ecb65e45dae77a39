/*
 * Models a message entry (title, content, image list, link, creation time string, numeric id, type
 * and a read value), moves it through a Parcel, and orders and compares entries by id. compareTo
 * puts a higher newsId first. equals and hashCode both depend on newsId alone, so two entries with
 * the same id count as duplicates in sets and maps whatever their content.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessageCenterItem implements Parcelable, Comparable<MessageCenterItem> {
    public static final Creator<MessageCenterItem> CREATOR = new Creator<MessageCenterItem>() {
        @Override
        public MessageCenterItem createFromParcel(@NonNull Parcel source) {
            return new MessageCenterItem(source);
        }

        @Override
        public MessageCenterItem[] newArray(int size) {
            return new MessageCenterItem[size];
        }
    };
    private String createdAt;
    private String title;
    private String[] imgList;
    private String content;
    private String url;
    private long newsId;
    private int type;
    /**
     * None of the constructors assign this, so it starts at 2; only setRead changes it.
     */
    private int read = 2;// 1普通消息。2手机公告

    public MessageCenterItem() {
    }

    public MessageCenterItem(String createdAt, String title, String[] imgList, String content, String url, long newsId, int type) {
        this.createdAt = createdAt;
        this.title = title;
        this.imgList = imgList;
        this.content = content;
        this.url = url;
        this.newsId = newsId;
        this.type = type;
    }

    /**
     * The order matches writeToParcel (title, image array, content, url, id, type);
     * createStringArray returns null when a null array was written.
     */
    public MessageCenterItem(@NonNull Parcel in) {
        this.createdAt = in.readString();
        this.title = in.readString();
        this.imgList = in.createStringArray();
        this.content = in.readString();
        this.url = in.readString();
        this.newsId = in.readLong();
        this.type = in.readInt();
    }


    @Override
    public int compareTo(MessageCenterItem o) {
        // Sorts in descending order of id. For example, with this.newsId 5 and o.newsId 9 the
        // result is 4, so this item sorts after o.
        return (int) (o.newsId - this.newsId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares getClass rather than using instanceof, so a subclass instance never equals a
        // plain MessageCenterItem.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MessageCenterItem item = (MessageCenterItem) obj;
        // Only newsId is compared; title, content, type and read are ignored.
        return newsId == item.newsId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String[] getImgList() {
        return imgList;
    }

    public long getNewsId() {
        return newsId;
    }

    public int getRead() {
        return read;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Folds the high and low 32 bits of the long id together, the same mix Long.hashCode uses. For
     * example, id 5 gives 5 ^ 0 = 5.
     */
    @Override
    public int hashCode() {
        // must agree with equals, which compares newsId
        return (int) (newsId ^ (newsId >>> 32));
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImgList(String[] imgList) {
        this.imgList = imgList;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.createdAt);
        dest.writeString(this.title);
        // Written between title and content; the Parcel constructor calls createStringArray at the
        // same position.
        dest.writeStringArray(this.imgList);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeLong(this.newsId);
        dest.writeInt(this.type);
    }
}
