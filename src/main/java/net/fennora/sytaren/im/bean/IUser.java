/*
 * Describes a room member or list entry (identity, profile fields, role layer, map position and
 * invitation state) and moves it between Android components via Parcelable. Equality and hashCode
 * both use only the id, while compareTo sorts by layer. The three nullable enums are parceled as
 * ordinals, with -1 standing for null. The Parcel constructor must read every field in exactly the
 * order writeToParcel writes them. The point and select fields are not parceled, so after a round
 * trip point is null and select is false.
 */
package net.fennora.sytaren.im.bean;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Locale;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.im.constants.BeInvitedStatus;
import net.fennora.sytaren.im.constants.ItemType;
import net.fennora.sytaren.im.constants.Relationship;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息（成员）
 */
public class IUser implements Parcelable, Comparable<IUser>, Serializable {

    private String id;      //成员Id
    private String name;       //成员名称
    private String aliasName;   //别名
    private String avatar;
    private String birthYear;
    private String gender;
    private String car;
    private int level;


    private boolean online;
    /**
     * 21 matches none of the role checks (0, 1, 2, 5, 20), so a user whose layer was never set is
     * not an owner, manager, anchor, guest or patrol, and it sorts after all of them in compareTo.
     */
    private int layer = 21; //随意一个无效值
    private int silence;
    @Nullable
    private Relationship relationship;               //关系
    @Nullable
    private BeInvitedStatus beInvitedStatus;         //是否为被邀请人
    @Nullable
    private ItemType itemType = ItemType.TYPE_USER;  //成员类型

    private double latitude = 0; //纬度
    private double longitude = 0; //经度
    private double direction;
    private String city;
    private double speed;
    private boolean select = false;
    private boolean gmute;
    private boolean allowToBeInvitedByStranger;
    private Permission permission; //  权限


    /**
     * Not written to the parcel, so after unmarshalling it is null and has to be set again.
     */
    private Point point;            //成员地图上位置


    public IUser() {
    }

    public IUser(@NonNull Parcel in) {
        id = in.readString();
        name = in.readString();
        aliasName = in.readString();
        avatar = in.readString();
        birthYear = in.readString();
        gender = in.readString();
        car = in.readString();
        level = in.readInt();
        int tmpRelationship = in.readInt();
        // An ordinal of -1 restores null, and any other value indexes values(). Reordering or
        // removing enum constants changes what an earlier parcel decodes to, and an ordinal past
        // the end throws ArrayIndexOutOfBoundsException.
        relationship = tmpRelationship == -1 ? null : Relationship.values()[tmpRelationship];
        int tmpBeInvitedStatus = in.readInt();
        beInvitedStatus = tmpBeInvitedStatus == -1 ? null : BeInvitedStatus.values()[tmpBeInvitedStatus];
        int tmpItemType = in.readInt();
        itemType = tmpItemType == -1 ? null : ItemType.values()[tmpItemType];
        latitude = in.readDouble();
        longitude = in.readDouble();
        direction = in.readDouble();
        city = in.readString();
        speed = in.readDouble();
        online = in.readByte() != 0;
        layer = in.readInt();
        gmute = in.readByte() != 0;
        allowToBeInvitedByStranger = in.readByte() != 0;
        permission = in.readParcelable(Permission.class.getClassLoader());
        silence = in.readInt();
    }

    /**
     * Meant for non-user entries: passing TYPE_USER throws IllegalArgumentException, while null is
     * accepted and leaves itemType null.
     */
    public IUser(ItemType type) {
        itemType = ItemType.TYPE_USER;
        if (type == ItemType.TYPE_USER) {
            throw new IllegalArgumentException("type not TYPE_USER");
        }
        itemType = type;
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with JSONException, so a NaN latitude makes
     * this log the error and return null instead of a partial object. A null string field is
     * simply left out of the object.
     */
    public @Nullable JSONObject convertLogJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", id);
            jsonObject.put("name", name);
            jsonObject.put("avatar", avatar);
            jsonObject.put("aliasName", aliasName);
            jsonObject.put("layer", layer);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            return jsonObject;
        } catch (JSONException e) {
            L.e("IUser", e);
        }
        return null;
    }

    @Override
    public int compareTo(@NonNull IUser iUser) {
        // Sorts ascending by layer: owner 0, manager 1, anchor 2, guest 5, patrols 20, then the
        // unset default 21. Equal layers compare as 0 whatever the ids.
        return layer - iUser.layer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality is by id; a null id is tolerated, as in hashCode.
        if (obj == null) return false; //null
        if (obj instanceof IUser) {
            IUser user = (IUser) obj;
            return TextUtils.equals(user.getId(), this.id);
        } else return false;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Nullable
    public BeInvitedStatus getBeInvitedStatus() {
        return beInvitedStatus;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getCar() {
        return car;
    }

    public String getCity() {
        return city;
    }

    public double getDirection() {
        return direction;
    }

    public String getDisplayName() {
        // Falls back from alias to name to an empty string, so the result is never null; an empty
        // alias with name "x" returns "x".
        String userName = aliasName;
        if (TextUtils.isEmpty(userName)) {
            userName = name;
        }
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        return userName;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public ItemType getItemType() {
        return itemType;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLayer() {
        return layer;
    }

    public int getLevel() {
        return level;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public Permission getPermission() {
        return permission;
    }

    public Point getPoint() {
        return point;
    }

    @Nullable
    public Relationship getRelationship() {
        return relationship;
    }

    public double getSpeed() {
        return speed;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public boolean isAnchor() {
        return layer == 2;
    }

    public boolean isGuest() {
        return layer == 5;
    }

    public boolean isManager() {
        return layer == 1;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOwner() {
        return layer == 0;
    }

    public boolean isPatrols() {
        return layer == 20;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isSelf() {
        // Reads the logged-in account id from application state on every call, so the answer
        // follows the current account.
        String userId = Accounts.getUserId(MainApplication.getInstance());
        // String.valueOf turns a null id into "null" rather than throwing, and an empty account id
        // makes every user non-self.
        return !TextUtils.isEmpty(userId) && String.valueOf(id).equals(userId);
    }

    public boolean isSilenced() {
        // Only a silence value of exactly 1 counts; 0, 2 or negative values all read as not
        // silenced.
        return silence == 1;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    @SuppressWarnings("unused")
    public void setAllowToBeInvitedByStranger(boolean allowToBeInvitedByStranger) {
        this.allowToBeInvitedByStranger = allowToBeInvitedByStranger;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 如果成员是自己就不会显示邀请中/已同意等状态而是独立类型STATUS_SELF，因此进行自动转换...
     */
    public void setBeInvitedStatus(BeInvitedStatus status) {
        // Self is decided at call time through isSelf, so the id must be set before this call;
        // otherwise the given status is stored unchanged.
        beInvitedStatus = this.isSelf() ? BeInvitedStatus.STATUS_SELF : status;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGmute(boolean gmute) {
        this.gmute = gmute;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    @SuppressWarnings("unused")
    public void setRelationship(Relationship relationship) {
        this.relationship = relationship;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSilence(int silence) {
        this.silence = silence;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        // Locale.US fixes the decimal separator in the coordinates, giving 31.5 rather than 31,5
        // under a locale that uses commas.
        return String.format(Locale.US, "{id:%s name:%s point:(%s,%s) avatar:%s}",
                id, name, latitude, longitude, avatar);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor's read order exactly, and point and
        // select are left out.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(aliasName);
        dest.writeString(avatar);
        dest.writeString(birthYear);
        dest.writeString(gender);
        dest.writeString(car);
        dest.writeInt(level);
        // Each nullable enum is written as its ordinal, or -1 when null, which the Parcel
        // constructor maps back to null.
        dest.writeInt(relationship == null ? -1 : relationship.ordinal());
        dest.writeInt(beInvitedStatus == null ? -1 : beInvitedStatus.ordinal());
        dest.writeInt(itemType == null ? -1 : itemType.ordinal());

        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(direction);
        dest.writeString(city);
        dest.writeDouble(speed);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeInt(layer);
        dest.writeByte((byte) (gmute ? 1 : 0));
        dest.writeByte((byte) (allowToBeInvitedByStranger ? 1 : 0));
        // Nested with the flags passed in and read back with Permission's class loader; silence
        // follows it as the final int.
        dest.writeParcelable(permission, flags);
        dest.writeInt(silence);
    }

    /**
     * The Parcelable framework finds this static CREATOR by name, and IRoomSnapshot also uses it
     * to rebuild its typed list of members.
     */
    public static final Creator<IUser> CREATOR = new Creator<IUser>() {
        @Override
        public IUser createFromParcel(@NonNull Parcel in) {
            return new IUser(in);
        }

        @Override
        public IUser[] newArray(int size) {
            return new IUser[size];
        }
    };
}
