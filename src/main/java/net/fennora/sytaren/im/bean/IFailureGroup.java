/*
 * Groups user id strings by the reason an invite or join request failed, with one list per reason,
 * and parcels them. The count helpers treat a null list as zero, and getInviteFailureSize adds
 * seven of the nine counts into one total. The nine lists are written and read in a fixed order
 * that the Parcel constructor and writeToParcel must share.
 */
package net.fennora.sytaren.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 失败Group
 */
public class IFailureGroup implements Parcelable{

    //未获得权限
    private List<String> noPermission;
    //超过群主个数
    private List<String> overMaxManager;
    //房间人数超过限制数
    private List<String> maxRoomSize;
    //用户已加入房间
    private List<String> alreadyInRoom;
    //该用户不可被邀请
    private List<String> noCanAllow;
    //用户在黑名单中
    private List<String> inBlackList;
    //用户被踢过
    private List<String> isKicked;
    //用户被踢，一定时间内不能再被邀请
    private List<String> againInvite;
    //未知错误
    private List<String> errorProject;

    /**
     * Leaves every list null, so every size helper then returns 0.
     */
    public IFailureGroup() {
    }

    /**
     * Each createStringArrayList call consumes one list written by writeStringList and returns
     * null where a null list was written. Swapping any two lines would swap the reasons.
     */
    public IFailureGroup(@NonNull Parcel in) {
        noPermission = in.createStringArrayList();
        overMaxManager = in.createStringArrayList();
        maxRoomSize = in.createStringArrayList();
        alreadyInRoom = in.createStringArrayList();
        noCanAllow = in.createStringArrayList();
        inBlackList = in.createStringArrayList();
        isKicked = in.createStringArrayList();
        againInvite = in.createStringArrayList();
        errorProject = in.createStringArrayList();
    }

    public static final Creator<IFailureGroup> CREATOR = new Creator<IFailureGroup>() {
        @Override
        public IFailureGroup createFromParcel(@NonNull Parcel in) {
            return new IFailureGroup(in);
        }

        @Override
        public IFailureGroup[] newArray(int size) {
            return new IFailureGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the stored list itself, so a caller's changes to it show up in this object
     * and in whatever is later parcelled.
     */
    public List<String> getAgainInvite() {
        return againInvite;
    }

    public List<String> getAlreadyInRoom() {
        return alreadyInRoom;
    }

    /**
     * Each size helper returns 0 for a null list, so callers can add counts together without null
     * checks.
     */
    public int getErrorAgainInviteSize(){
        return againInvite == null ? 0 : againInvite.size();
    }

    public int getErrorAlreadyInRoomSize(){
        return alreadyInRoom == null ? 0 : alreadyInRoom.size();
    }

    public int getErrorInBlackListSize(){
        return inBlackList == null ? 0 : inBlackList.size();
    }

    public int getErrorIsKickedSize(){
        return isKicked == null ? 0 : isKicked.size();
    }

    public int getErrorMaxRoomSize(){
        return maxRoomSize == null ? 0 : maxRoomSize.size();
    }

    public int getErrorNoCanAllowSize(){
        return noCanAllow == null ? 0 : noCanAllow.size();
    }

    public List<String> getErrorProject() {
        return errorProject;
    }

    public int getErrorProjectSize(){
        return errorProject == null ? 0 : errorProject.size();
    }

    public List<String> getInBlackList() {
        return inBlackList;
    }

    /**
     * Adds seven reasons: maxRoomSize, alreadyInRoom, noCanAllow, inBlackList, isKicked,
     * againInvite and errorProject. noPermission and overMaxManager are counted only through their
     * own helpers. For example, two blacklisted ids, one kicked id and a null errorProject give 2
     * + 1 + 0 = 3.
     */
    public int getInviteFailureSize(){
        return getErrorMaxRoomSize()+getErrorAlreadyInRoomSize()+getErrorNoCanAllowSize()+getErrorInBlackListSize()
                +getErrorIsKickedSize()+getErrorAgainInviteSize()+getErrorProjectSize();
    }

    public List<String> getIsKicked() {
        return isKicked;
    }

    public List<String> getMaxRoomSize() {
        return maxRoomSize;
    }

    public List<String> getNoCanAllow() {
        return noCanAllow;
    }

    public List<String> getNoPermission() {
         return noPermission;
    }

    /**
     * noPermission and overMaxManager have their own null-safe counters because
     * getInviteFailureSize leaves them out.
     */
    public int getNoPermissionSize(){
        return noPermission == null ? 0 : noPermission.size();
    }

    public List<String> getOverMaxManager() {
        return overMaxManager;
    }

    public int getOverMaxManagerSize(){
        return overMaxManager == null ? 0 : overMaxManager.size();
    }

    /**
     * Setters keep the passed reference, including null. A null list counts as 0 and comes back
     * from a Parcel as null.
     */
    public void setAgainInvite(List<String> againInvite) {
        this.againInvite = againInvite;
    }

    public void setAlreadyInRoom(List<String> alreadyInRoom) {
        this.alreadyInRoom = alreadyInRoom;
    }

    public void setErrorProject(List<String> errorProject) {
        this.errorProject = errorProject;
    }

    public void setInBlackList(List<String> inBlackList) {
        this.inBlackList = inBlackList;
    }

    public void setIsKicked(List<String> isKicked) {
        this.isKicked = isKicked;
    }

    public void setMaxRoomSize(List<String> maxRoomSize) {
        this.maxRoomSize = maxRoomSize;
    }

    public void setNoCanAllow(List<String> noCanAllow) {
        this.noCanAllow = noCanAllow;
    }

    public void setNoPermission(List<String> noPermission) {
        this.noPermission = noPermission;
    }

    public void setOverMaxManager(List<String> overMaxManager) {
        this.overMaxManager = overMaxManager;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order must match the Parcel constructor, with noPermission first and errorProject
        // last.
        dest.writeStringList(noPermission);
        dest.writeStringList(overMaxManager);
        dest.writeStringList(maxRoomSize);
        dest.writeStringList(alreadyInRoom);
        dest.writeStringList(noCanAllow);
        dest.writeStringList(inBlackList);
        dest.writeStringList(isKicked);
        dest.writeStringList(againInvite);
        dest.writeStringList(errorProject);
    }
}
