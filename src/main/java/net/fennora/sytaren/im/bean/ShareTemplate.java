package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Share texts of a room as the server's "shareModel" gives them: titles and contents per channel and
 * the page URL.
 */
public class ShareTemplate implements Parcelable, Serializable {

    private String wechatTitle;
    private String wechatContent;
    private String qqTitle;
    private String qqContent;
    private String smsContent;
    private String shareUrl;

    public ShareTemplate() {
    }

    protected ShareTemplate(@NonNull Parcel in) {
        wechatTitle = in.readString();
        wechatContent = in.readString();
        qqTitle = in.readString();
        qqContent = in.readString();
        smsContent = in.readString();
        shareUrl = in.readString();
    }

    public String getWechatTitle() {
        return wechatTitle;
    }

    public void setWechatTitle(String wechatTitle) {
        this.wechatTitle = wechatTitle;
    }

    public String getWechatContent() {
        return wechatContent;
    }

    public void setWechatContent(String wechatContent) {
        this.wechatContent = wechatContent;
    }

    public String getQqTitle() {
        return qqTitle;
    }

    public void setQqTitle(String qqTitle) {
        this.qqTitle = qqTitle;
    }

    public String getQqContent() {
        return qqContent;
    }

    public void setQqContent(String qqContent) {
        this.qqContent = qqContent;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(wechatTitle);
        dest.writeString(wechatContent);
        dest.writeString(qqTitle);
        dest.writeString(qqContent);
        dest.writeString(smsContent);
        dest.writeString(shareUrl);
    }

    public static final Creator<ShareTemplate> CREATOR = new Creator<ShareTemplate>() {
        @Override
        public ShareTemplate createFromParcel(Parcel in) {
            return new ShareTemplate(in);
        }

        @Override
        public ShareTemplate[] newArray(int size) {
            return new ShareTemplate[size];
        }
    };
}
