/*
 * Holds direct references to the views of the item_information_fra_config layout so callers reach
 * them without repeated lookups. Each inflate path builds the view tree and hands its root to
 * bind, which finds every required child by ID in a fixed order. bind either returns a fully
 * filled binding or throws, naming the first ID it could not find. All fields are final and set
 * once in the constructor, so a binding always describes one inflated tree.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;
import com.rentafen.car.R;

public final class ItemInformationFraConfigBinding implements ViewBinding {
  @NonNull
  public final QDShadowAdjustLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Points to the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final QDShadowAdjustLayout rootview;

  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  public ItemInformationFraConfigBinding(@NonNull QDShadowAdjustLayout rootView,
      @NonNull ImageView ivCover, @NonNull QDShadowAdjustLayout rootview,
      @NonNull QMUILinearLayout shasowLayout, @NonNull TextView tvCount,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rootview = rootview;
    this.shasowLayout = shasowLayout;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QDShadowAdjustLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInformationFraConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root takes no layout parameters from a container
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInformationFraConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand afterwards lets parent supply layout
    // parameters even when nothing is attached. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_information_fra_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInformationFraConfigBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID left in id.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root of another type, and it runs
      // only after iv_cover has been found.
      QDShadowAdjustLayout rootview = (QDShadowAdjustLayout) rootView;
      id = R.id.shasowLayout;
      QMUILinearLayout shasowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shasowLayout == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemInformationFraConfigBinding((QDShadowAdjustLayout) rootView, ivCover,
          rootview, shasowLayout, tvCount, tvDesc, tvTitle);
    }
    // For example, if iv_cover and shasowLayout are present but tv_count is absent, id still holds
    // R.id.tv_count here, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
