/*
 * Binds the item_car_deliver_plans layout, whose ShadowLayout root wraps an image view, a
 * LinearLayout and three text views: tvPlanName, tvPlanDesc and tvPlanBtn. inflate produces the
 * tree and passes it to bind. bind walks the five required ids in a fixed order. It returns a
 * holder of direct references on success or throws with the name of the first id it cannot find.
 */
package com.rentafen.car.databinding;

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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;
import com.lihang.ShadowLayout;

public final class ItemCarDeliverPlansBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView tvPlanBtn;

  @NonNull
  public final TextView tvPlanDesc;

  @NonNull
  public final MediumBoldTextView tvPlanName;

  public ItemCarDeliverPlansBinding(@NonNull ShadowLayout rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout llBg, @NonNull TextView tvPlanBtn, @NonNull TextView tvPlanDesc,
      @NonNull MediumBoldTextView tvPlanName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llBg = llBg;
    this.tvPlanBtn = tvPlanBtn;
    this.tvPlanDesc = tvPlanDesc;
    this.tvPlanName = tvPlanName;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarDeliverPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarDeliverPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachment is done by addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_car_deliver_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarDeliverPlansBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks stop at the first failure; if both cover and tvPlanName are missing, the message
      // names iv_cover and the later lookups never run.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The ids mix snake_case (iv_cover, ll_bg) and camelCase (tvPlanBtn, tvPlanDesc,
      // tvPlanName), and each must match the layout's spelling for the lookup to find the view.
      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.tvPlanBtn;
      TextView tvPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanBtn == null) {
        break missingId;
      }

      id = R.id.tvPlanDesc;
      TextView tvPlanDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDesc == null) {
        break missingId;
      }

      id = R.id.tvPlanName;
      MediumBoldTextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ShadowLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ItemCarDeliverPlansBinding((ShadowLayout) rootView, ivCover, llBg, tvPlanBtn,
          tvPlanDesc, tvPlanName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
