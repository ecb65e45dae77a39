/*
 * Binds a FrameLayout-rooted layout that holds a banner and two image buttons into one holder.
 * inflate builds the tree and calls bind, and bind can also wrap a tree inflated elsewhere. bind
 * needs all three children and reports the first missing one by its resource name.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;
import com.youth.banner.Banner;

public final class NormalView1stBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner bannerCarBuy;

  @NonNull
  public final ImageView tvKefu;

  @NonNull
  public final ImageView tvShareBtn;

  public NormalView1stBinding(@NonNull FrameLayout rootView, @NonNull Banner bannerCarBuy,
      @NonNull ImageView tvKefu, @NonNull ImageView tvShareBtn) {
    this.rootView = rootView;
    this.bannerCarBuy = bannerCarBuy;
    this.tvKefu = tvKefu;
    this.tvShareBtn = tvShareBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalView1stBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's own layout params are not applied until some container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalView1stBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.normal_view_1st, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalView1stBinding bind(@NonNull View rootView) {
    int id;
    // The banner is looked up first, so if both it and a button are missing, the message names the
    // banner.
    missingId: {
      id = R.id.banner_car_buy;
      Banner bannerCarBuy = ViewBindings.findChildViewById(rootView, id);
      if (bannerCarBuy == null) {
        break missingId;
      }

      id = R.id.tvKefu;
      ImageView tvKefu = ViewBindings.findChildViewById(rootView, id);
      if (tvKefu == null) {
        break missingId;
      }

      id = R.id.tvShareBtn;
      ImageView tvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBtn == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the three children are found; a root of another
      // type throws ClassCastException here.
      return new NormalView1stBinding((FrameLayout) rootView, bannerCarBuy, tvKefu, tvShareBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the readable resource name of the first ID that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
