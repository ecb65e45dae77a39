/*
 * Holds typed references to the root and two children of the gfive_poster_view layout, built
 * either by inflating that layout or by binding to a view already inflated from it. Both inflate
 * overloads end in bind, which checks that both children exist before the constructor stores them
 * in final fields, so a built instance holds no null view.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class GfivePosterViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout object as rootView, because bind takes it from the cast root
   * rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout postBg;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final LinearLayout qrCodeView;

  public GfivePosterViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout postBg,
      @NonNull ImageView qrCodeImg, @NonNull LinearLayout qrCodeView) {
    this.rootView = rootView;
    this.postBg = postBg;
    this.qrCodeImg = qrCodeImg;
    this.qrCodeView = qrCodeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GfivePosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GfivePosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the root; attaching happens
    // only below, so a null parent works unless attachToParent is true, where addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.gfive_poster_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return GfivePosterViewBinding.bind(root);
  }

  @NonNull
  public static GfivePosterViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    RelativeLayout postBg = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.qrCodeImg;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      LinearLayout qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      return new GfivePosterViewBinding((RelativeLayout) rootView, postBg, qrCodeImg, qrCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
