/*
 * Inflates or binds the fragment_as_repair layout and keeps typed references to seven of its child
 * views plus its LinearLayout root. Both inflate overloads end in bind, which finds every child by
 * ID and throws on the first one absent before the constructor runs, so a binding made through
 * bind never holds a null view. The final fields are set once, which ties each binding to a single
 * view tree.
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

public final class FragmentAsRepairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivMaintainBg;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhoneCall;

  @NonNull
  public final LinearLayout llSafeguard;

  @NonNull
  public final TextView tvJobName;

  @NonNull
  public final TextView tvName;

  public FragmentAsRepairBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivHead,
      @NonNull ImageView ivMaintainBg, @NonNull ImageView ivMessage,
      @NonNull ImageView ivPhoneCall, @NonNull LinearLayout llSafeguard,
      @NonNull TextView tvJobName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivMaintainBg = ivMaintainBg;
    this.ivMessage = ivMessage;
    this.ivPhoneCall = ivPhoneCall;
    this.llSafeguard = llSafeguard;
    this.tvJobName = tvJobName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding by hand still lets parent supply layout
    // params, yet the call returns the layout's own root instead of parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.fragment_as_repair, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsRepairBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the first missing view; checks run in field order, so if iv_head and tvName
    // are both absent only iv_head is reported.
    missingId: {
      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_maintain_bg;
      ImageView ivMaintainBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMaintainBg == null) {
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

      id = R.id.ll_safeguard;
      LinearLayout llSafeguard = ViewBindings.findChildViewById(rootView, id);
      if (llSafeguard == null) {
        break missingId;
      }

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

      // This cast assumes the layout's root is a LinearLayout; another root type ends in
      // ClassCastException, not the missing-view error.
      return new FragmentAsRepairBinding((LinearLayout) rootView, ivHead, ivMaintainBg, ivMessage,
          ivPhoneCall, llSafeguard, tvJobName, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
