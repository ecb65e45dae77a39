package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.CommentDetailJumpBean}; parcels back as itself. */
public class CommentDetailJumpBean extends com.lanrifen.nioapp.bean.CommentDetailJumpBean {

    public CommentDetailJumpBean() {
    }

    public CommentDetailJumpBean(Parcel in) {
        super(in);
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
}
