/*
 * Gives typed access to the views of the activity_car_model_album layout. The inflate overloads
 * create the tree and pass it to bind, which resolves each child by id and stores the results in
 * final fields. bind fails with a NullPointerException naming the first required view it cannot
 * find. Two views are optional and may be null, and one field is the root itself rather than a
 * child.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanrifen.commonui.blurview.BlurView;
import com.dalviren.community.R;

public final class ActivityCarModelAlbumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView allIndex;

  /**
   * May be null: bind stores whatever the bg_bv lookup returns without checking, so callers must
   * test it before use.
   */
  @Nullable
  public final BlurView bgBv;

  @NonNull
  public final ConvenientBanner convenientBanner;

  @NonNull
  public final TextView currentIndex;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  /**
   * Nullable like bgBv; bind does not require ll_bottom_tool to exist.
   */
  @Nullable
  public final LinearLayout llBottomTool;

  /**
   * Always the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView picType;

  @NonNull
  public final TextView tvDownPayment;

  @NonNull
  public final TextView tvReservation;

  public ActivityCarModelAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView allIndex,
      @Nullable BlurView bgBv, @NonNull ConvenientBanner convenientBanner,
      @NonNull TextView currentIndex, @NonNull ImageView ivBack, @NonNull ImageView ivShare,
      @Nullable LinearLayout llBottomTool, @NonNull LinearLayout llContainer,
      @NonNull TextView picType, @NonNull TextView tvDownPayment,
      @NonNull TextView tvReservation) {
    this.rootView = rootView;
    this.allIndex = allIndex;
    this.bgBv = bgBv;
    this.convenientBanner = convenientBanner;
    this.currentIndex = currentIndex;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.llBottomTool = llBottomTool;
    this.llContainer = llContainer;
    this.picType = picType;
    this.tvDownPayment = tvDownPayment;
    this.tvReservation = tvReservation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarModelAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarModelAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. Attachment is done by hand below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_car_model_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarModelAlbumBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labeled block can report which view
    // was missing.
    int id;
    missingId: {
      id = R.id.all_index;
      TextView allIndex = ViewBindings.findChildViewById(rootView, id);
      if (allIndex == null) {
        break missingId;
      }

      id = R.id.bg_bv;
      // No null check follows, so a missing bg_bv leaves the field null instead of failing the
      // bind.
      BlurView bgBv = ViewBindings.findChildViewById(rootView, id);

      id = R.id.convenientBanner;
      ConvenientBanner convenientBanner = ViewBindings.findChildViewById(rootView, id);
      if (convenientBanner == null) {
        break missingId;
      }

      id = R.id.current_index;
      TextView currentIndex = ViewBindings.findChildViewById(rootView, id);
      if (currentIndex == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_bottom_tool;
      // Optional like bgBv: a null result is kept.
      LinearLayout llBottomTool = ViewBindings.findChildViewById(rootView, id);

      // findChildViewById only searches below the root, so a view that is the root itself has to
      // be assigned directly like this.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.pic_type;
      TextView picType = ViewBindings.findChildViewById(rootView, id);
      if (picType == null) {
        break missingId;
      }

      id = R.id.tv_down_payment;
      TextView tvDownPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvDownPayment == null) {
        break missingId;
      }

      id = R.id.tv_reservation;
      TextView tvReservation = ViewBindings.findChildViewById(rootView, id);
      if (tvReservation == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; bgBv and llBottomTool may be
      // passed as null.
      return new ActivityCarModelAlbumBinding((LinearLayout) rootView, allIndex, bgBv,
          convenientBanner, currentIndex, ivBack, ivShare, llBottomTool, llContainer, picType,
          tvDownPayment, tvReservation);
    }
    // Example: if all_index and convenientBanner exist but current_index does not, id equals
    // R.id.current_index here. getResourceName then turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
