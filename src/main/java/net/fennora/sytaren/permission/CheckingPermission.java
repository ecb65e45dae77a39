/*
 * Describes one permission the app checks: its Android permission strings, display texts and
 * drawable resources for a phone screen and a car screen, plus abstract hooks that subclasses fill
 * in to report the current state, classify the permission, give its integer type and launch a
 * request. The value of permissionType() is the identity of an instance, and equals, hashCode,
 * toString and the rationale key all derive from it. The text and icon fields are plain state, set
 * and read through accessors with no checks.
 */
package net.fennora.sytaren.permission;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class CheckingPermission implements Serializable {

    /**
     * Public and nullable, so it can be read or replaced directly as well as through the
     * accessors; toString prints "null" while it is unset.
     */
    @Nullable
    public String[] permissions;

    /**
     * Starts as an empty list, but the setter stores whatever list it is given, including null.
     */
    private List<ImageTextPair> imageTextPairs = new ArrayList<>();
    private String permissionTittle;
    private String contentOnPhone;
    private String contentOnCar;
    private String contentSettingOnCar;
    private String descOnPhone;
    private String descOnCar;


    private String subContentOnCar;

    /**
     * Icon fields hold drawable resource ids and stay 0 until they are set.
     */
    @DrawableRes
    private int iconOnPhone;
    @DrawableRes
    private int iconOnCar;
    @DrawableRes
    private int iconOnCarForRequestPermission;
    @DrawableRes
    private int iconOnCarForSetting;

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private int from;

    public List<ImageTextPair> getImageTextPairs() {
        return imageTextPairs;
    }

    public void setImageTextPairs(List<ImageTextPair> imageTextPairs) {
        this.imageTextPairs = imageTextPairs;
    }

    public String getPermissionTittle() {
        return permissionTittle;
    }

    public void setPermissionTittle(String permissionTittle) {
        this.permissionTittle = permissionTittle;
    }

    public String getDescOnCar() {
        return descOnCar;
    }

    public void setDescOnCar(String descOnCar) {
        this.descOnCar = descOnCar;
    }

    public String getDescOnPhone() {
        return descOnPhone;
    }

    public void setDescOnPhone(String descOnPhone) {
        this.descOnPhone = descOnPhone;
    }

    public void setIconOnPhone(int iconOnPhone) {
        this.iconOnPhone = iconOnPhone;
    }

    @Nullable
    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(@Nullable String[] permissions) {
        this.permissions = permissions;
    }

    public String getContentOnPhone() {
        return contentOnPhone;
    }

    public void setContentOnPhone(String contentOnPhone) {
        this.contentOnPhone = contentOnPhone;
    }

    public String getContentOnCar() {
        return contentOnCar;
    }

    public void setContentOnCar(String contentOnCar) {
        this.contentOnCar = contentOnCar;
    }

    public String getContentSettingOnCar() {
        return contentSettingOnCar;
    }

    public void setContentSettingOnCar(String contentSettingOnCar) {
        this.contentSettingOnCar = contentSettingOnCar;
    }

    public int getIconOnPhone() {
        return iconOnPhone;
    }

    public int getIconOnCar() {
        return iconOnCar;
    }

    public void setIconOnCar(int iconOnCar) {
        this.iconOnCar = iconOnCar;
    }

    public int getIconOnCarForRequestPermission() {
        return iconOnCarForRequestPermission;
    }

    public void setIconOnCarForRequestPermission(int iconOnCarForRequestPermission) {
        this.iconOnCarForRequestPermission = iconOnCarForRequestPermission;
    }

    public int getIconOnCarForSetting() {
        return iconOnCarForSetting;
    }

    public void setIconOnCarForSetting(int iconOnCarForSetting) {
        this.iconOnCarForSetting = iconOnCarForSetting;
    }

    /**
     * Subclasses report the current grant status as one of the three PermissionState values.
     */
    public abstract PermissionState checkPermission();

    public abstract boolean isEasyConnectingPermission();

    public abstract boolean isEasyConnectingSettingPermission();

    public abstract int permissionType();

    /**
     * Receives one launcher for runtime permission arrays and one for intents; which one is used,
     * if any, is left to the subclass.
     */
    public abstract void requestPermission(Context context, ActivityResultLauncher<String[]> permissionRequestLauncher, ActivityResultLauncher<Intent> intentLauncher);

    /**
     * Calls the abstract permissionType() and isEasyConnectingSettingPermission(), so the subclass
     * results appear in the string.
     */
    @Override
    public String toString() {
        return "CheckingPermission{" +
                "permissions = " + Arrays.toString(permissions) +
                ",type = " + permissionType() +
                ",isEasyConnectingSettingPermission = " + isEasyConnectingSettingPermission() +
                "}";
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public int hashCode() {
        // hashCode uses only the type, as equals does, so equal objects share a hash.
        int result = Objects.hash(permissionType());
        return result;
    }

    /**
     * Equality ignores the permission strings, texts and icons: two objects match only when they
     * have the same runtime class and the same permissionType(), so instances of different
     * subclasses never match, even when their types are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CheckingPermission checkingPermission = (CheckingPermission) obj;
        return permissionType() == checkingPermission.permissionType();
    }

    public String getSubContentOnCar() {
        return subContentOnCar;
    }

    public void setSubContentOnCar(String subContentOnCar) {
        this.subContentOnCar = subContentOnCar;
    }

    /**
     * Builds the key from the type alone, so type 3 gives "3-deniedForever"; the digits are
     * formatted for the default locale.
     */
    public String getRequestRationaleKey() {
        return String.format(Locale.getDefault(), "%d-deniedForever", permissionType());
    }

    /**
     * STATE_GRANT_AND_REQUEST is a third value besides a plain grant or denial.
     */
    public enum PermissionState {
        STATE_GRANT, STATE_GRANT_AND_REQUEST, STATE_DENY;
    }
}
