/*
 * Section entry for a media list: an instance is either a header, or a group holding a list of
 * album media under a date. getSuspensionTag exposes that date as the tag for the suspension bar.
 */
package com.rentafen.car.telematics.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.pribenia.megasdk.api.cloudgallery.entity.album.AlbumMediaEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MediaData extends SectionEntity {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Passes a new empty Object as the superclass item; the group's media are kept in mData rather
   * than in that item.
   */
  public MediaData() {
    super(new Object());
  }

  /**
   * Header form: the header string goes to the superclass, while date is a separate field set only
   * through setDate.
   */
  public MediaData(boolean isHeader, String header) {
    super(isHeader,header);
  }

  /** Whether to display the suspension bar */
  public boolean isShowSuspension() {
    return true;
  }

  /** Get suspension bar Tag*/
  public String getSuspensionTag() {
            // A supported PatchProxy result supplies the tag instead of the date.
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13322, new Class[0],String.class);
            if(result.isSupported){
              return (String) result.result;
            }
    // Returns date, which stays null until setDate is called, even when a header string was given.
    return getDate();
  }

  public long getCreateDate() {
    return createDate;
  }

  public List<AlbumMediaEntity> getDataList() {
    return mData;
  }

  public String getDate() {
    return date;
  }

  public void setCreateDate(long createDate) {
    this.createDate = createDate;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show through
   * getDataList.
   */
  public void setDataList(List<AlbumMediaEntity> dataList) {
    this.mData = dataList;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String date;
  public long createDate;
  public List<AlbumMediaEntity> mData;
}
