/*
 * Binds the views of the adapter_offline_car_store layout to typed fields so callers can reach
 * them without repeated lookups. Either inflate overload hands the new view tree to bind. bind
 * looks up each required child by ID and throws on the first one that is absent; otherwise it
 * builds one holder whose fields never change. The root QMUILinearLayout is held twice, as
 * rootView and as shasowLayout.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

public final class AdapterOfflineCarStoreBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCanSale;

  @NonNull
  public final ConstraintLayout clCanTestDrive;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RecyclerView rvCanSale;

  @NonNull
  public final RecyclerView rvCanTestDrivee;

  /**
   * The same object as rootView: bind sets it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCanSale;

  @NonNull
  public final TextView tvCanTestDrive;

  @NonNull
  public final TextView tvDrive;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final MediumBoldTextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Stores the views as given without checking them; the shown code calls it only from bind, after
   * every lookup has succeeded.
   */
  public AdapterOfflineCarStoreBinding(@NonNull QMUILinearLayout rootView,
      @NonNull ConstraintLayout clCanSale, @NonNull ConstraintLayout clCanTestDrive,
      @NonNull ImageView ivImage, @NonNull RecyclerView rvCanSale,
      @NonNull RecyclerView rvCanTestDrivee, @NonNull QMUILinearLayout shasowLayout,
      @NonNull TextView tvAddress, @NonNull TextView tvCanSale, @NonNull TextView tvCanTestDrive,
      @NonNull TextView tvDrive, @NonNull TextView tvLocation, @NonNull MediumBoldTextView tvName,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.clCanSale = clCanSale;
    this.clCanTestDrive = clCanTestDrive;
    this.ivImage = ivImage;
    this.rvCanSale = rvCanSale;
    this.rvCanTestDrivee = rvCanTestDrivee;
    this.shasowLayout = shasowLayout;
    this.tvAddress = tvAddress;
    this.tvCanSale = tvCanSale;
    this.tvCanTestDrive = tvCanTestDrive;
    this.tvDrive = tvDrive;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOfflineCarStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not resolve the layout params of the XML root against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOfflineCarStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below, because inflating with
    // true would return the parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.adapter_offline_car_store, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOfflineCarStoreBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first required view
    // that was not found.
    int id;
    // A null lookup breaks out of this labeled block to the throw below. Reaching the return means
    // all twelve child lookups succeeded.
    missingId: {
      id = R.id.cl_canSale;
      ConstraintLayout clCanSale = ViewBindings.findChildViewById(rootView, id);
      if (clCanSale == null) {
        break missingId;
      }

      id = R.id.cl_canTestDrive;
      ConstraintLayout clCanTestDrive = ViewBindings.findChildViewById(rootView, id);
      if (clCanTestDrive == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.rv_canSale;
      RecyclerView rvCanSale = ViewBindings.findChildViewById(rootView, id);
      if (rvCanSale == null) {
        break missingId;
      }

      id = R.id.rv_canTestDrivee;
      RecyclerView rvCanTestDrivee = ViewBindings.findChildViewById(rootView, id);
      if (rvCanTestDrivee == null) {
        break missingId;
      }

      // Not looked up by ID: the root itself is cast, so a root of another type throws
      // ClassCastException here.
      QMUILinearLayout shasowLayout = (QMUILinearLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_canSale;
      TextView tvCanSale = ViewBindings.findChildViewById(rootView, id);
      if (tvCanSale == null) {
        break missingId;
      }

      id = R.id.tv_canTestDrive;
      TextView tvCanTestDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvCanTestDrive == null) {
        break missingId;
      }

      id = R.id.tv_drive;
      TextView tvDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvDrive == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // findChildViewById is generic, so the declared type decides the cast, and a view of another
      // type under this ID throws ClassCastException.
      MediumBoldTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new AdapterOfflineCarStoreBinding((QMUILinearLayout) rootView, clCanSale,
          clCanTestDrive, ivImage, rvCanSale, rvCanTestDrivee, shasowLayout, tvAddress, tvCanSale,
          tvCanTestDrive, tvDrive, tvLocation, tvName, tvPhone);
    }
    // Example: if tv_address is found but tv_canSale is not, id still holds R.id.tv_canSale here.
    // The message then ends with that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
