/*
 * Carries a comment's id, the id and type of the content it belongs to, and a position across
 * Android component boundaries through Parcelable. writeToParcel flattens the four fields, and
 * CREATOR hands a Parcel to the Parcel constructor, which rebuilds them in the same order.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 评论详情页跳转实体类
 */

public class CommentDetailJumpBean implements Parcelable {

    public int id;
    //评论所属的内容id
    public String contentId;
    //评论所属的内容类型
    public int contentType;
    /**
     * Plain int with no range check; it stays 0 when never set.
     */
    public int position;

    public CommentDetailJumpBean() {
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel is read back by position, not by name, so the write order here must match the
     * Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.contentId);
        out.writeInt(this.contentType);
        out.writeInt(this.position);
    }

    public static final Parcelable.Creator<CommentDetailJumpBean> CREATOR = new Parcelable.Creator<CommentDetailJumpBean>() {

        @Override
        public CommentDetailJumpBean createFromParcel(Parcel source) {
            return new CommentDetailJumpBean(source);
        }

        @Override
        public CommentDetailJumpBean[] newArray(int size) {
            return new CommentDetailJumpBean[size];
        }
    };

    /**
     * Reads id, contentId, contentType and position in the order writeToParcel wrote them;
     * reordering either side would shift every later value.
     */
    public CommentDetailJumpBean(Parcel in) {
        id = in.readInt();
        contentId = in.readString();
        contentType = in.readInt();
        position = in.readInt();
    }
}
