/*
 * Carries the text fields of a vehicle registration record and makes it Parcelable: number, owner
 * name, vehicle details, masses, dimensions, VIN, and the image's bucketName and objectKey.
 * writeToParcel and the Parcel constructor share one fixed sequence of 23 string fields. CREATOR
 * delegates to that constructor, so all three must change together. Accessors are plain field
 * access, except the owner pair, which maps to the name field.
 */
package com.lanrifen.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/** 行驶证信息 */
public class DrivingCertBean implements Parcelable {

  /**
   * Static, so one slot serves every instance as well as the CREATOR, and it is handed to each
   * PatchProxy.proxy call below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public String address;

  /**
   * Loads, masses, passenger counts and dimensions are kept as strings, so this class enforces no
   * units, format or numeric range on them.
   */
  public String approvedLoad;

  public String approvedPassengers;

  public String currentVin;

  public String dimension;

  public String engineNo;

  public String grossMass;

  public String id;

  public String imageUrl;

  public String issueDate;

  public String issuingAuthority;

  public String model;

  public String name;

  public String number;

  public String registerDate;

  /**
   * statusCode and statusValue lie outside the parcel format, so a parcelled copy comes back with
   * 0 and null.
   */
  public int statusCode;

  public String statusValue;

  public String tractionMass;

  public String title;

  public String unladenMass;

  public String useCharacter;

  public String vehicleType;

  public String vin;

  public String bucketName;//图片所在minio冲份桶名称

  public String objectKey;//图片id

  public String getAddress() {
    return address;
  }

  public String getApprovedLoad() {
    return approvedLoad;
  }

  public String getApprovedPassengers() {
    return approvedPassengers;
  }

  /**
   * Returns the name field; with no getName, this owner pair is the only method access to name.
   */
  public String getCarOwner() {
    return name;
  }

  public String getCurrentVin() {
    return currentVin;
  }

  public String getDimension() {
    return dimension;
  }

  public String getEngineNo() {
    return engineNo;
  }

  public String getGrossMass() {
    return grossMass;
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

  public String getModel() {
    return model;
  }

  public String getNumber() {
    return number;
  }

  public String getRegisterDate() {
    return registerDate;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusValue() {
    return statusValue;
  }

  public String getTitle() {
    return title;
  }

  public String getTractionMass() {
    return tractionMass;
  }

  public String getUnladenMass() {
    return unladenMass;
  }

  public String getUseCharacter() {
    return useCharacter;
  }

  public String getVehicleType() {
    return vehicleType;
  }

  public String getVin() {
    return vin;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setApprovedLoad(String approvedLoad) {
    this.approvedLoad = approvedLoad;
  }

  public void setApprovedPassengers(String approvedPassengers) {
    this.approvedPassengers = approvedPassengers;
  }

  /**
   * Writes name, mirroring getCarOwner.
   */
  public void setCarOwner(String name) {
    this.name = name;
  }

  public void setCurrentVin(String currentVin) {
    this.currentVin = currentVin;
  }

  public void setDimension(String dimension) {
    this.dimension = dimension;
  }

  public void setEngineNo(String engineNo) {
    this.engineNo = engineNo;
  }

  public void setGrossMass(String grossMass) {
    this.grossMass = grossMass;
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

  public void setModel(String model) {
    this.model = model;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public void setRegisterDate(String registerDate) {
    this.registerDate = registerDate;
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

  public void setTractionMass(String tractionMass) {
    this.tractionMass = tractionMass;
  }

  public void setUnladenMass(String unladenMass) {
    this.unladenMass = unladenMass;
  }

  public void setUseCharacter(String useCharacter) {
    this.useCharacter = useCharacter;
  }

  public void setVehicleType(String vehicleType) {
    this.vehicleType = vehicleType;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      // When the PatchProxy result reports isSupported, that call has handled the write and the
      // field writes below are skipped.
      if(PatchProxy.proxy(new Object[]{dest,flags},this,changeQuickRedirect,false,13316, new Class[]{Parcel.class,int.class},void.class).isSupported){
              return;
            }
    // The order here is the parcel layout and must match the Parcel constructor line for line. For
    // example, id goes first and objectKey last; swapping vin and engineNo on one side only would
    // load each value into the other field.
    dest.writeString(this.id);
    dest.writeString(this.imageUrl);
    dest.writeString(this.number);
    dest.writeString(this.vehicleType);
    dest.writeString(this.name);
    dest.writeString(this.address);
    dest.writeString(this.useCharacter);
    dest.writeString(this.model);
    dest.writeString(this.engineNo);
    dest.writeString(this.vin);
    dest.writeString(this.registerDate);
    dest.writeString(this.issueDate);
    dest.writeString(this.issuingAuthority);
    dest.writeString(this.approvedPassengers);
    dest.writeString(this.grossMass);
    dest.writeString(this.unladenMass);
    dest.writeString(this.approvedLoad);
    dest.writeString(this.dimension);
    dest.writeString(this.tractionMass);
    dest.writeString(this.title);
    dest.writeString(this.currentVin);
    // bucketName and objectKey have no accessors; they are reached only through the public fields
    // and this parcel path.
    dest.writeString(this.bucketName);
    dest.writeString(this.objectKey);
  }

  /**
   * Leaves every string null and statusCode 0 until the fields are filled by setters or direct
   * assignment.
   */
  public DrivingCertBean() {
  }

  public DrivingCertBean(Parcel in) {
    // Reads the 23 strings back in writeToParcel's order; null values written there come back as
    // null.
    this.id = in.readString();
    this.imageUrl = in.readString();
    this.number = in.readString();
    this.vehicleType = in.readString();
    this.name = in.readString();
    this.address = in.readString();
    this.useCharacter = in.readString();
    this.model = in.readString();
    this.engineNo = in.readString();
    this.vin = in.readString();
    this.registerDate = in.readString();
    this.issueDate = in.readString();
    this.issuingAuthority = in.readString();
    this.approvedPassengers = in.readString();
    this.grossMass = in.readString();
    this.unladenMass = in.readString();
    this.approvedLoad = in.readString();
    this.dimension = in.readString();
    this.tractionMass = in.readString();
    this.title = in.readString();
    this.currentVin = in.readString();
    this.bucketName = in.readString();
    this.objectKey = in.readString();
  }

  public static final Parcelable.Creator<DrivingCertBean> CREATOR = new Parcelable.Creator<DrivingCertBean>() {

    @Override
    public DrivingCertBean createFromParcel(Parcel source) {
            // Same PatchProxy check as in writeToParcel; a supported result supplies the instance,
            // and the parcel is then left unread here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source},this,changeQuickRedirect,false,13317, new Class[]{Parcel.class},DrivingCertBean.class);
            if(result.isSupported){
              return (DrivingCertBean) result.result;
            }
      return new DrivingCertBean(source);
    }

    @Override
    public DrivingCertBean[] newArray(int size) {
      // Returns an array of the requested length with every slot null.
      return new DrivingCertBean[size];
    }
  };

}
