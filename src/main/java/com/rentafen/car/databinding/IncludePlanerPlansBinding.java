/*
 * Binds the include_planer_plans layout: a circular head image, message and phone icons, and three
 * text views under a LinearLayout root. The root itself is also exposed a second time, as
 * llPlaner. inflate inflates the layout detached, optionally attaches it, and passes it to bind.
 * bind finds the six children by id and throws for the first one that is absent.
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

import com.bigkoo.imageloader.widget.CircleImageView;
import com.rentafen.car.R;

public final class IncludePlanerPlansBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhoneCall;

  @NonNull
  public final LinearLayout llPlaner;

  @NonNull
  public final TextView tvJobName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  public IncludePlanerPlansBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivHead, @NonNull ImageView ivMessage,
      @NonNull ImageView ivPhoneCall, @NonNull LinearLayout llPlaner, @NonNull TextView tvJobName,
      @NonNull TextView tvName, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivMessage = ivMessage;
    this.ivPhoneCall = ivPhoneCall;
    this.llPlaner = llPlaner;
    this.tvJobName = tvJobName;
    this.tvName = tvName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePlanerPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePlanerPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the returned root, not the parent, reaches bind; attaching happens
    // afterwards with addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_planer_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePlanerPlansBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is snake_case while the others in this method are camelCase, so the mapping from
      // resource id to field differs from lookup to lookup.
      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivPhoneCall;
      ImageView ivPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCall == null) {
        break missingId;
      }

      // llPlaner is the root view itself rather than a child, so it has no lookup, no null check
      // and no id to report.
      LinearLayout llPlaner = (LinearLayout) rootView;

      id = R.id.tvJobName;
      TextView tvJobName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as llPlaner, so both fields refer to the same
      // LinearLayout instance.
      return new IncludePlanerPlansBinding((LinearLayout) rootView, ivHead, ivMessage, ivPhoneCall,
          llPlaner, tvJobName, tvName, tvTips);
    }
    // Only the six looked-up children can reach this point; a missing tvTips, for example, leaves
    // id at R.id.tvTips, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
