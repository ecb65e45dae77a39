/*
 * Holds a set of numeric permission codes received as a JSON array and answers yes-or-no checks
 * for individual actions. Each allow method asks containsPermission about one fixed code. If the
 * array is null or empty, every check returns false. The codes survive parcelling as a plain int
 * array.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONArray;

public class Permission implements Parcelable, Serializable {
    private int[] permissions;

    public Permission(@Nullable JSONArray permissions) {
        // A null or empty array leaves permissions null, which containsPermission treats the same
        // as having no codes.
        if (permissions != null && permissions.length() > 0) {
            this.permissions = new int[permissions.length()];
            for (int i = 0; i < permissions.length(); i++) {
                // org.json's optInt returns 0 for an entry that cannot be read as a number, so
                // such entries become the code 0.
                this.permissions[i] = permissions.optInt(i);
            }
        }
    }

    public Permission(@NonNull Parcel in) {
        permissions = in.createIntArray();

    }

    public boolean allowAdvancedSpeak() {
        return containsPermission(3005);
    }

    public boolean allowAutoDiscardMic() {
        return containsPermission(1008);
    }

    public boolean allowCancelSilence() {
        return containsPermission(2003);
    }

    public boolean allowEditRoomDestination() {
        return containsPermission(1003);
    }

    @Deprecated
    public boolean allowEditRoomInfo() {
        return containsPermission(3008);
    }

    public boolean allowEditRoomName() {
        return containsPermission(1002);
    }

    public boolean allowEidtNotice() {
        return containsPermission(1006);
    }

    public final boolean allowInviteUser() {
        return containsPermission(1004);
    }

    public boolean allowKick() {
        return containsPermission(2001);
    }

    public boolean allowOnlineReminder() {
        return containsPermission(3009);
    }

    public boolean allowSilence() {
        return containsPermission(2002);
    }

    public boolean allowSpeak() {
        return containsPermission(1001);
    }

    private boolean containsPermission(int permission) {
        // A linear scan. Duplicate codes do no harm, and a null or empty array always gives false.
        if (permissions != null && permissions.length > 0) {
            for (int value : permissions) {
                if (permission == value) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Android writes a null array with a null marker, so createIntArray restores null and the
        // checks keep returning false.
        dest.writeIntArray(permissions);
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(@NonNull Parcel in) {
            return new Permission(in);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
}
