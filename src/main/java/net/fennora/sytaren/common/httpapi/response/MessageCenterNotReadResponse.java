/*
 * Carries two arrays of message id strings, one for unread messages and one for deleted ones, and
 * moves them across Android Parcels in a fixed order. getNewsList turns the unread ids into
 * numbers and drops any entry that does not parse.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.utils.L;

/**
 * 消息中心未读消息
 */
public class MessageCenterNotReadResponse implements Parcelable {
    /**
     * Log tag used by getNewsList when an id fails to parse.
     */
    public static String TAG=MessageCenterNotReadResponse.class.getSimpleName();
    public String[] newsIds;//未读消息id
    public String[] deledNewsIds;//已被删除的消息id

    public MessageCenterNotReadResponse(){}

    /**
     * Reads the two arrays in the same order writeToParcel writes them; reading them the other way
     * round would put unread ids into deledNewsIds.
     */
    public MessageCenterNotReadResponse(@NonNull Parcel in) {
        newsIds = in.createStringArray();
        deledNewsIds = in.createStringArray();
    }

    public static final Creator<MessageCenterNotReadResponse> CREATOR = new Creator<MessageCenterNotReadResponse>() {
        @Override
        public MessageCenterNotReadResponse createFromParcel(@NonNull Parcel in) {
            return new MessageCenterNotReadResponse(in);
        }

        @Override
        public MessageCenterNotReadResponse[] newArray(int size) {
            return new MessageCenterNotReadResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeStringArray(newsIds);
        parcel.writeStringArray(deledNewsIds);
    }

    public String[] getDeledNewsIds() {
        return deledNewsIds;
    }

    public void setDeledNewsIds(String[] deledNewsIds) {
        this.deledNewsIds = deledNewsIds;
    }

    public String[]getNewsIds() {
        return newsIds;
    }

    public MessageCenterNotReadResponse(String[] newsIds){
        this.newsIds=newsIds;
    }

    public void setNewsIds(String[] newsIds) {
        this.newsIds = newsIds;
    }

    /**
     * Builds a fresh list on each call, and a null newsIds yields an empty list. An entry that
     * Long.parseLong rejects, such as "12a" or a null entry, throws NumberFormatException, which
     * is logged and skipped, so ["5","x","7"] gives [5, 7].
     */
    @NonNull
    public List<Long> getNewsList(){
        List<Long>             list = new ArrayList<>();
        if(newsIds!=null){
            for(String str : newsIds){
                try {
                    long l=Long.parseLong(str);
                    list.add(l);
                }catch(NumberFormatException e){
                    L.e(TAG,e);
                }
            }
        }
        return list;
    }
}
