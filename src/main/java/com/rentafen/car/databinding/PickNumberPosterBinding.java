/*
 * Binds a poster-style layout with a guidance text, a number text, a QR image inside its container
 * and four numbered text views, all under a root FrameLayout. inflate creates the tree and passes
 * it to bind, which may also wrap a tree inflated elsewhere. bind checks eight children in a fixed
 * order, and between the fourth and fifth lookups it casts the root to fill the rootview field.
 * The root is stored twice, in rootView and in rootview, and both point to the same object.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class PickNumberPosterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView guidanceCopyWriter;

  @NonNull
  public final TextView myNum;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final RelativeLayout qrCodeView;

  /**
   * This field holds the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final FrameLayout rootview;

  @NonNull
  public final TextView tvNum0;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  public PickNumberPosterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView guidanceCopyWriter, @NonNull TextView myNum, @NonNull ImageView qrCodeImg,
      @NonNull RelativeLayout qrCodeView, @NonNull FrameLayout rootview, @NonNull TextView tvNum0,
      @NonNull TextView tvNum1, @NonNull TextView tvNum2, @NonNull TextView tvNum3) {
    this.rootView = rootView;
    this.guidanceCopyWriter = guidanceCopyWriter;
    this.myNum = myNum;
    this.qrCodeImg = qrCodeImg;
    this.qrCodeView = qrCodeView;
    this.rootview = rootview;
    this.tvNum0 = tvNum0;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickNumberPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not applied until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickNumberPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the parent, when given, only shapes the layout params; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pick_number_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickNumberPosterBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id set to the failed ID, and the code after the block
    // reports it.
    missingId: {
      id = R.id.guidanceCopyWriter;
      TextView guidanceCopyWriter = ViewBindings.findChildViewById(rootView, id);
      if (guidanceCopyWriter == null) {
        break missingId;
      }

      id = R.id.myNum;
      TextView myNum = ViewBindings.findChildViewById(rootView, id);
      if (myNum == null) {
        break missingId;
      }

      id = R.id.qrCodeImg;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      // The QR container is looked up by type RelativeLayout; a view of another type under this ID
      // throws ClassCastException rather than the missing-view exception.
      RelativeLayout qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      // The root cast runs only after the first four lookups succeed, so a root that is not a
      // FrameLayout but lacks one of those four children is reported as a missing view, not as a
      // bad cast.
      FrameLayout rootview = (FrameLayout) rootView;

      // The numbered text views are found from 0 to 3, so when several are missing the lowest
      // number is named.
      id = R.id.tv_num_0;
      TextView tvNum0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum0 == null) {
        break missingId;
      }

      id = R.id.tv_num_1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num_2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num_3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      // rootview and the cast rootView are one object, so both constructor slots get the same
      // FrameLayout.
      return new PickNumberPosterBinding((FrameLayout) rootView, guidanceCopyWriter, myNum,
          qrCodeImg, qrCodeView, rootview, tvNum0, tvNum1, tvNum2, tvNum3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The readable resource name of the missing ID is appended to a fixed prefix to make the
    // exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
