/*
 * Wraps the pre_pick_number_poster layout, whose FrameLayout root contains an ImageView with the
 * id qrCodeImg. The inflate overloads create the tree and pass it to bind. bind requires only that
 * one child and stores the root twice, in rootView and in rootview.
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

public final class PrePickNumberPosterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final FrameLayout rootview;

  public PrePickNumberPosterBinding(@NonNull FrameLayout rootView, @NonNull ImageView qrCodeImg,
      @NonNull FrameLayout rootview) {
    this.rootView = rootView;
    this.qrCodeImg = qrCodeImg;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrePickNumberPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrePickNumberPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached to here. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.pre_pick_number_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrePickNumberPosterBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.qrCodeImg;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      // No lookup is made for rootview. It is the root view cast to FrameLayout, so rootview and
      // rootView always refer to the same object.
      FrameLayout rootview = (FrameLayout) rootView;

      return new PrePickNumberPosterBinding((FrameLayout) rootView, qrCodeImg, rootview);
    }
    // This is reached only when qrCodeImg is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
