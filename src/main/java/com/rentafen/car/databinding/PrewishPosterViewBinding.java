/*
 * Exposes the views of the prewish_poster_view layout: a RelativeLayout root, a GlideImageView, an
 * ImageView and a LinearLayout. The inflate overloads build the tree and pass it to bind. bind
 * resolves the three children in order and throws a NullPointerException that names the first one
 * that is absent.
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

import com.bigkoo.imageloader.GlideImageView;
import com.rentafen.car.R;

public final class PrewishPosterViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final GlideImageView ivBg;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final LinearLayout qrCodeView;

  public PrewishPosterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GlideImageView ivBg, @NonNull ImageView qrCodeImg,
      @NonNull LinearLayout qrCodeView) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.qrCodeImg = qrCodeImg;
    this.qrCodeView = qrCodeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrewishPosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrewishPosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters, but adding the view happens only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.prewish_poster_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrewishPosterViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // The search stops at the first miss. If iv_bg exists but qrCodeImg does not, id is
    // R.id.qrCodeImg and qrCodeView is never searched.
    missingId: {
      id = R.id.iv_bg;
      GlideImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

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

      // The root is cast to RelativeLayout only after all three lookups succeed. A root of another
      // type raises ClassCastException here.
      return new PrewishPosterViewBinding((RelativeLayout) rootView, ivBg, qrCodeImg, qrCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
