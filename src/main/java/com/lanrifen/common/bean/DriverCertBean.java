/*
 * Carries the text fields of a licence record, plus a numeric status, and lets the record travel
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor walk the
 * same 18 string fields in the same order. CREATOR rebuilds each instance by calling that
 * constructor, so the three must always change together. Most accessors are plain field reads and
 * writes. The one exception is the driver-number pair, whose names differ from the number field it
 * uses.
 */
package com.lanrifen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/** 驾驶证信息 */
public class DriverCertBean implements Parcelable {

  /**
   * Static, so one slot serves every instance as well as the CREATOR; it is passed into each
   * PatchProxy.proxy call below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public String address;

  public String birth;

  public String name;

  public String number;

  public String level;

  public String sex;

  public String nationality;

  public String issueDate;

  public String issuingAuthority;

  public String validFrom;

  public String validTo;

  public String fileNumber;

  public String title;

  public String tag;

  public String id;

  public String imageUrl;

  public int statusCode;//驾驶证图片认证状态
  public String statusValue;//驾驶证图片认证状态

  public String bucketName;//图片所在minio冲份桶名称

  public String objectKey;//图片id

  public String getAddress() {
    return address;
  }

  public String getBirth() {
    return birth;
  }

  /**
   * Reads the number field; there is no getNumber here, so callers must use this name to reach the
   * number.
   */
  public String getDriverNo() {
    return number;
  }

  public String getFileNumber() {
    return fileNumber;
  }

  public String getId() {
    return id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getIssueDate() {
    return issueDate;
  }

  public String getIssuingAuthority() {
    return issuingAuthority;
  }

  public String getLevel() {
    return level;
  }

  public String getName() {
    return name;
  }

  public String getNationality() {
    return nationality;
  }

  public String getSex() {
    return sex;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusValue() {
    return statusValue;
  }

  public String getTag() {
    return tag;
  }

  public String getTitle() {
    return title;
  }

  public String getValidFrom() {
    return validFrom;
  }

  public String getValidTo() {
    return validTo;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setBirth(String birth) {
    this.birth = birth;
  }

  /**
   * Writes number, pairing with getDriverNo rather than with a setNumber.
   */
  public void setDriverNo(String number) {
    this.number = number;
  }

  public void setFileNumber(String fileNumber) {
    this.fileNumber = fileNumber;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setIssueDate(String issueDate) {
    this.issueDate = issueDate;
  }

  public void setIssuingAuthority(String issuingAuthority) {
    this.issuingAuthority = issuingAuthority;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  public void setStatusValue(String statusValue) {
    this.statusValue = statusValue;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setValidFrom(String validFrom) {
    this.validFrom = validFrom;
  }

  public void setValidTo(String validTo) {
    this.validTo = validTo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      // When the PatchProxy result reports isSupported, that call has taken over the write and the
      // field serialisation below is skipped entirely.
      if(PatchProxy.proxy(new Object[]{dest,flags},this,changeQuickRedirect,false,13314, new Class[]{Parcel.class,int.class},void.class).isSupported){
              return;
            }
    // This order is the parcel layout: the Parcel constructor reads the values back in exactly
    // this sequence, so adding, removing or moving a line on one side only shifts every later
    // value into the wrong field. statusCode and statusValue are not written, so a copy rebuilt
    // from the parcel has statusCode 0 and statusValue null.
    dest.writeString(this.number);
    dest.writeString(this.name);
    dest.writeString(this.sex);
    dest.writeString(this.nationality);
    dest.writeString(this.address);
    dest.writeString(this.birth);
    dest.writeString(this.issueDate);
    dest.writeString(this.level);
    dest.writeString(this.issuingAuthority);
    dest.writeString(this.validFrom);
    dest.writeString(this.validTo);
    dest.writeString(this.fileNumber);
    dest.writeString(this.title);
    dest.writeString(this.tag);
    dest.writeString(this.id);
    dest.writeString(this.imageUrl);
    // bucketName and objectKey have no getters or setters; they are reached only through the
    // public fields and this parcel path.
    dest.writeString(this.bucketName);
    dest.writeString(this.objectKey);
  }

  /**
   * Leaves every string null and statusCode 0, for callers to fill through setters or the public
   * fields.
   */
  public DriverCertBean() {
  }

  /**
   * Reads the 18 strings in the order writeToParcel wrote them; readString gives back null where
   * null was written, so unset fields stay null after the round trip.
   */
  public DriverCertBean(Parcel in) {
    this.number = in.readString();
    this.name = in.readString();
    this.sex = in.readString();
    this.nationality = in.readString();
    this.address = in.readString();
    this.birth = in.readString();
    this.issueDate = in.readString();
    this.level = in.readString();
    this.issuingAuthority = in.readString();
    this.validFrom = in.readString();
    this.validTo = in.readString();
    this.fileNumber = in.readString();
    this.title = in.readString();
    this.tag = in.readString();
    this.id = in.readString();
    this.imageUrl = in.readString();
    this.bucketName = in.readString();
    this.objectKey = in.readString();
  }

  public static final Parcelable.Creator<DriverCertBean> CREATOR = new Parcelable.Creator<DriverCertBean>() {

    @Override
    public DriverCertBean createFromParcel(Parcel source) {
            // Same PatchProxy check as in writeToParcel; a supported result supplies the instance,
            // and the parcel is then not read here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source},this,changeQuickRedirect,false,13315, new Class[]{Parcel.class},DriverCertBean.class);
            if(result.isSupported){
              return (DriverCertBean) result.result;
            }
      return new DriverCertBean(source);
    }

    @Override
    public DriverCertBean[] newArray(int size) {
      // Returns an array of the requested length with every slot null.
      return new DriverCertBean[size];
    }
  };

}
