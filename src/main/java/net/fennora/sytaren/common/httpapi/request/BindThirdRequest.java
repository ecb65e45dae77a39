/*
 * Request that links an account from an outside login provider: its ids, nickname, gender and
 * avatar, together with a phone number and an SMS password. All eight values are strings and
 * travel through Android Parcels. writeToParcel writes them in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Setters fill each
 * field one at a time.
 */
package net.fennora.sytaren.common.httpapi.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BindThirdRequest extends BaseRequest implements Parcelable {
    private String third_name;
    private String union_id;
    private String third_id;
    private String third_nick_name;
    private String third_gender;
    private String third_avatar;
    private String phone_num;
    private String sms_password;

    public BindThirdRequest(){}

    /**
     * Reads the eight strings in the order writeToParcel writes them. A field added to one method
     * has to go in at the same position in the other, or every later value lands in the wrong
     * field.
     */
    public BindThirdRequest(Parcel in) {
        third_name = in.readString();
        union_id = in.readString();
        third_id = in.readString();
        third_nick_name = in.readString();
        third_gender = in.readString();
        third_avatar = in.readString();
        phone_num = in.readString();
        sms_password = in.readString();
    }

    public static final Creator<BindThirdRequest> CREATOR = new Creator<BindThirdRequest>() {
        @Override
        public BindThirdRequest createFromParcel(Parcel in) {
            return new BindThirdRequest(in);
        }

        @Override
        public BindThirdRequest[] newArray(int size) {
            return new BindThirdRequest[size];
        }
    };

    /**
     * Returns the same static CREATOR instance each time, never a new one.
     */
    @NonNull
    public static Creator<BindThirdRequest> getCREATOR() {
        return CREATOR;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public String getSms_password() {
        return sms_password;
    }

    public String getThird_avatar() {
        return third_avatar;
    }

    public String getThird_gender() {
        return third_gender;
    }

    public String getThird_id() {
        return third_id;
    }

    public String getThird_name() {
        return third_name;
    }

    public String getThird_nick_name() {
        return third_nick_name;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setSms_password(String sms_password) {
        this.sms_password = sms_password;
    }

    public void setThird_avatar(String third_avatar) {
        this.third_avatar = third_avatar;
    }

    public void setThird_gender(String third_gender) {
        this.third_gender = third_gender;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }

    public void setThird_nick_name(String third_nick_name) {
        this.third_nick_name = third_nick_name;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    @Override
    public String toString() {
        return "BindThirdRequest{" +
                "third_name='" + third_name + '\'' +
                ", third_id='" + third_id + '\'' +
                ", third_nick_name='" + third_nick_name + '\'' +
                ", third_gender='" + third_gender + '\'' +
                ", third_avatar='" + third_avatar + '\'' +
                ", phone_num='" + phone_num + '\'' +
                ", sms_password='" + sms_password + '\'' +
                '}';
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    public String getUnion_id(){
        return union_id;
    }
    /**
     * union_id goes second, right after third_name, matching the read order in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(third_name);
        dest.writeString(union_id);
        dest.writeString(third_id);
        dest.writeString(third_nick_name);
        dest.writeString(third_gender);
        dest.writeString(third_avatar);
        dest.writeString(phone_num);
        dest.writeString(sms_password);
    }
}
