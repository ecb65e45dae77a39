/*
 * Binds the include_post_sale_service layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up fifteen required children by ID, in a fixed order, and
 * hands them with the LinearLayout root to the constructor. The root has no field of its own apart
 * from rootView. Any missing child stops bind with a NullPointerException naming the first absent
 * ID, so a returned binding has every field set.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludePostSaleServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivStationLogo;

  @NonNull
  public final FrameLayout jfContent;

  /**
   * A LinearLayout found below the root, not the root itself, so it is a different object from
   * rootView.
   */
  @NonNull
  public final LinearLayout lineOfflineStation;

  /**
   * Declared as MediumBoldTextView rather than TextView, so callers reach that type's members
   * without a cast; tvStationName and tvTitle are declared the same way.
   */
  @NonNull
  public final MediumBoldTextView textView12;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLocationDistance;

  @NonNull
  public final TextView tvOfflineStationGo;

  @NonNull
  public final TextView tvOfflineStationPhone;

  @NonNull
  public final TextView tvOnlineDrive;

  @NonNull
  public final MediumBoldTextView tvStationName;

  @NonNull
  public final TextView tvStationPhone;

  @NonNull
  public final MediumBoldTextView tvTitle;

  @NonNull
  public final FrameLayout wdContent;

  /**
   * Takes the root and the fifteen children in the order bind finds them, and stores them without
   * checking; callers that skip bind must supply non-null views themselves.
   */
  public IncludePostSaleServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLocation, @NonNull ImageView ivStationLogo,
      @NonNull FrameLayout jfContent, @NonNull LinearLayout lineOfflineStation,
      @NonNull MediumBoldTextView textView12, @NonNull TextView textView16,
      @NonNull TextView tvAddress, @NonNull TextView tvLocationDistance,
      @NonNull TextView tvOfflineStationGo, @NonNull TextView tvOfflineStationPhone,
      @NonNull TextView tvOnlineDrive, @NonNull MediumBoldTextView tvStationName,
      @NonNull TextView tvStationPhone, @NonNull MediumBoldTextView tvTitle,
      @NonNull FrameLayout wdContent) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.ivStationLogo = ivStationLogo;
    this.jfContent = jfContent;
    this.lineOfflineStation = lineOfflineStation;
    this.textView12 = textView12;
    this.textView16 = textView16;
    this.tvAddress = tvAddress;
    this.tvLocationDistance = tvLocationDistance;
    this.tvOfflineStationGo = tvOfflineStationGo;
    this.tvOfflineStationPhone = tvOfflineStationPhone;
    this.tvOnlineDrive = tvOnlineDrive;
    this.tvStationName = tvStationName;
    this.tvStationPhone = tvStationPhone;
    this.tvTitle = tvTitle;
    this.wdContent = wdContent;
  }

  /**
   * Narrows the return type of the ViewBinding method to LinearLayout, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePostSaleServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePostSaleServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, which is what bind needs;
    // parent is still used for layout params, and the root is added by hand below if asked.
    View root = inflater.inflate(R.layout.include_post_sale_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePostSaleServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id at the first
    // missing view. For example, if tv_address is absent, id equals R.id.tv_address, and the seven
    // lookups after it never run.
    missingId: {
      // findChildViewById searches the views below rootView and returns null when the ID is not
      // found, which the check below turns into a break.
      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_station_logo;
      ImageView ivStationLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivStationLogo == null) {
        break missingId;
      }

      id = R.id.jfContent;
      FrameLayout jfContent = ViewBindings.findChildViewById(rootView, id);
      if (jfContent == null) {
        break missingId;
      }

      id = R.id.line_offline_station;
      LinearLayout lineOfflineStation = ViewBindings.findChildViewById(rootView, id);
      if (lineOfflineStation == null) {
        break missingId;
      }

      id = R.id.textView12;
      MediumBoldTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_location_distance;
      TextView tvLocationDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDistance == null) {
        break missingId;
      }

      id = R.id.tv_offline_station_go;
      TextView tvOfflineStationGo = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineStationGo == null) {
        break missingId;
      }

      id = R.id.tv_offline_station_phone;
      TextView tvOfflineStationPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineStationPhone == null) {
        break missingId;
      }

      id = R.id.tvOnlineDrive;
      TextView tvOnlineDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineDrive == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      MediumBoldTextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_station_phone;
      TextView tvStationPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvStationPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wdContent;
      FrameLayout wdContent = ViewBindings.findChildViewById(rootView, id);
      if (wdContent == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all fifteen lookups succeed; a root of another
      // type throws ClassCastException here rather than the NullPointerException below.
      return new IncludePostSaleServiceBinding((LinearLayout) rootView, ivLocation, ivStationLogo,
          jfContent, lineOfflineStation, textView12, textView16, tvAddress, tvLocationDistance,
          tvOfflineStationGo, tvOfflineStationPhone, tvOnlineDrive, tvStationName, tvStationPhone,
          tvTitle, wdContent);
    }
    // getResourceName gives a full name such as "com.rentafen.car:id/tv_address". The exception is a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
