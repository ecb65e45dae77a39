/*
 * Request holding a list of ActionsEntity field/value pairs plus data and action strings. As a
 * Parcelable it carries only the actions list: writeToParcel writes it with writeList, and the
 * Parcel constructor reads it back into a new ArrayList using the ActionsEntity class loader. As a
 * result, data and action are unset on a copy made from a parcel.
 */
package net.fennora.sytaren.common.httpapi.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EditUserInfoRequest extends BaseRequest implements Parcelable {
    private List<ActionsEntity> actions;
    private String data;
    private String action;


    public EditUserInfoRequest(Parcel in) {
        // The class loader lets readList rebuild each ActionsEntity element through that class's
        // CREATOR.
        in.readList(actions = new ArrayList(),ActionsEntity.class.getClassLoader());
    }

    public EditUserInfoRequest(){}

    public static final Creator<EditUserInfoRequest> CREATOR = new Creator<EditUserInfoRequest>() {
        @Override
        public EditUserInfoRequest createFromParcel(Parcel in) {
            return new EditUserInfoRequest(in);
        }

        @Override
        public EditUserInfoRequest[] newArray(int size) {
            return new EditUserInfoRequest[size];
        }
    };

    public String getAction() {
        return action;
    }

    public List<ActionsEntity> getActions() {
        return actions;
    }

    public String getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActions(List<ActionsEntity> actions) {
        this.actions = actions;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(actions);
    }
}
