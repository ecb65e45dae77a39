/*
 * Holds ten optional string keys and carries them across an Android Parcel. The Parcel constructor
 * and writeToParcel visit the keys in one fixed order, key_421 first and key_484 last, and CREATOR
 * exposes that constructor to the framework. The no-argument constructor and the setters build an
 * instance directly, with each key null until assigned.
 */
package com.lanrifen.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * key>4
 */
public class Key4MoreBean implements Parcelable {
    /**
     * All ten keys are strings, including the budget ranges noted beside key_481 to key_484.
     * Nothing in this class parses them as numbers.
     */
    private String key_421;//预算
    private String key_431;//手动挡
    private String key_441;
    private String key_451;
    private String key_461;
    private String key_471;
    private String key_481;//8-20万适合
    private String key_482;//20-30万适合
    private String key_483;//30-50万适合
    private String key_484;//超多预算（50-999万）

    /**
     * Reads key_421 through key_484 in declaration order, which writeToParcel mirrors. A key added
     * to one method but not the other shifts every later key by one slot, so, for instance,
     * key_482's value would appear in key_481.
     */
    public Key4MoreBean(Parcel in) {
        key_421 = in.readString();
        key_431 = in.readString();
        key_441 = in.readString();
        key_451 = in.readString();
        key_461 = in.readString();
        key_471 = in.readString();
        key_481 = in.readString();
        key_482 = in.readString();
        key_483 = in.readString();
        key_484 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positions here must match the reads in the constructor one for one. Null keys are
        // written and restored as null.
        dest.writeString(key_421);
        dest.writeString(key_431);
        dest.writeString(key_441);
        dest.writeString(key_451);
        dest.writeString(key_461);
        dest.writeString(key_471);
        dest.writeString(key_481);
        dest.writeString(key_482);
        dest.writeString(key_483);
        dest.writeString(key_484);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are carried.
        return 0;
    }

    /**
     * Android finds this static field by name when rebuilding instances or typed arrays from a
     * Parcel.
     */
    public static final Creator<Key4MoreBean> CREATOR = new Creator<Key4MoreBean>() {
        @Override
        public Key4MoreBean createFromParcel(Parcel in) {
            return new Key4MoreBean(in);
        }

        @Override
        public Key4MoreBean[] newArray(int size) {
            return new Key4MoreBean[size];
        }
    };

    /**
     * Lets code build the bean through setters. Every key stays null until assigned.
     */
    public Key4MoreBean() {

    }

    public String getKey_421() {
        return key_421;
    }

    public void setKey_421(String key_421) {
        this.key_421 = key_421;
    }

    public String getKey_431() {
        return key_431;
    }

    public void setKey_431(String key_431) {
        this.key_431 = key_431;
    }

    public String getKey_441() {
        return key_441;
    }

    public void setKey_441(String key_441) {
        this.key_441 = key_441;
    }

    public String getKey_451() {
        return key_451;
    }

    public void setKey_451(String key_451) {
        this.key_451 = key_451;
    }

    public String getKey_461() {
        return key_461;
    }

    public void setKey_461(String key_461) {
        this.key_461 = key_461;
    }

    public String getKey_471() {
        return key_471;
    }

    public void setKey_471(String key_471) {
        this.key_471 = key_471;
    }

    public String getKey_481() {
        return key_481;
    }

    public void setKey_481(String key_481) {
        this.key_481 = key_481;
    }

    public String getKey_482() {
        return key_482;
    }

    public void setKey_482(String key_482) {
        this.key_482 = key_482;
    }

    public String getKey_483() {
        return key_483;
    }

    public void setKey_483(String key_483) {
        this.key_483 = key_483;
    }

    public String getKey_484() {
        return key_484;
    }

    public void setKey_484(String key_484) {
        this.key_484 = key_484;
    }
}
