/*
 * Gives typed access to the views of the activity_maintenance_car_booking_confirm layout, whose
 * ConstraintLayout root holds a check box, two ConstraintLayout sections, six TextViews and two
 * MediumBoldTextViews. inflate turns the layout into a view tree and passes its root to bind. bind
 * looks up the eleven children by id in a fixed order and builds the binding only if all of them
 * are present. The fields are final, so one binding stays tied to one tree.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityMaintenanceCarBookingConfirmBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the view it is given to this type once the
   * lookups pass.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbApply;

  @NonNull
  public final ConstraintLayout clPickCarInfo;

  @NonNull
  public final ConstraintLayout clStoreInfo;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPickCarAddress;

  @NonNull
  public final TextView tvPickCarTime;

  /**
   * tvPrice and tvTitle are typed as MediumBoldTextView, so the layout must declare that class for
   * these ids. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvPrice;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvStoreAddress;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ActivityMaintenanceCarBookingConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbApply, @NonNull ConstraintLayout clPickCarInfo,
      @NonNull ConstraintLayout clStoreInfo, @NonNull TextView tvConfirm,
      @NonNull TextView tvPickCarAddress, @NonNull TextView tvPickCarTime,
      @NonNull MediumBoldTextView tvPrice, @NonNull TextView tvServiceName,
      @NonNull TextView tvStoreAddress, @NonNull TextView tvStoreName,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.cbApply = cbApply;
    this.clPickCarInfo = clPickCarInfo;
    this.clStoreInfo = clStoreInfo;
    this.tvConfirm = tvConfirm;
    this.tvPickCarAddress = tvPickCarAddress;
    this.tvPickCarTime = tvPickCarTime;
    this.tvPrice = tvPrice;
    this.tvServiceName = tvServiceName;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreName = tvStoreName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceCarBookingConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root keeps no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceCarBookingConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout root, which bind needs. Any
    // attaching that was asked for is done by addView next.
    View root = inflater.inflate(R.layout.activity_maintenance_car_booking_confirm, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceCarBookingConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out with id still set to the missing view, skipping
    // the constructor.
    missingId: {
      id = R.id.cb_apply;
      CheckBox cbApply = ViewBindings.findChildViewById(rootView, id);
      if (cbApply == null) {
        break missingId;
      }

      id = R.id.cl_pickCarInfo;
      ConstraintLayout clPickCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPickCarInfo == null) {
        break missingId;
      }

      id = R.id.cl_storeInfo;
      ConstraintLayout clStoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (clStoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_pickCarAddress;
      TextView tvPickCarAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPickCarAddress == null) {
        break missingId;
      }

      id = R.id.tv_pickCarTime;
      TextView tvPickCarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickCarTime == null) {
        break missingId;
      }

      id = R.id.tv_price;
      MediumBoldTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_serviceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_storeAddress;
      TextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tv_storeName;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven views were found; only now is the root cast and the binding built.
      return new ActivityMaintenanceCarBookingConfirmBinding((ConstraintLayout) rootView, cbApply,
          clPickCarInfo, clStoreInfo, tvConfirm, tvPickCarAddress, tvPickCarTime, tvPrice,
          tvServiceName, tvStoreAddress, tvStoreName, tvTitle);
    }
    // If, for example, cl_storeInfo is absent, cb_apply and cl_pickCarInfo resolve, id is left at
    // R.id.cl_storeInfo and the message names that id in package:type/entry form. The later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
