/*
 * Gives typed access to the five views of the activity_special layout under a LinearLayout root.
 * inflate creates the view tree and passes it to bind, which finds each view by ID and throws on
 * the first absent one. The constructor only stores what bind found, and getRoot returns the root.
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

import com.bigkoo.imageloader.GlideImageView;
import com.rentafen.car.R;

public final class ActivitySpecialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Both image fields use the library's GlideImageView type, so the views at iv_one and iv_two
   * must be that class or a subclass.
   */
  @NonNull
  public final GlideImageView ivOne;

  @NonNull
  public final GlideImageView ivTwo;

  @NonNull
  public final ImageView kefuService;

  @NonNull
  public final ImageView phoneService;

  @NonNull
  public final TextView tvChat;

  public ActivitySpecialBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView ivOne,
      @NonNull GlideImageView ivTwo, @NonNull ImageView kefuService,
      @NonNull ImageView phoneService, @NonNull TextView tvChat) {
    this.rootView = rootView;
    this.ivOne = ivOne;
    this.ivTwo = ivTwo;
    this.kefuService = kefuService;
    this.phoneService = phoneService;
    this.tvChat = tvChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params come from parent when one is given. Attaching
    // is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_one;
      GlideImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.iv_two;
      GlideImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTwo == null) {
        break missingId;
      }

      id = R.id.kefuService;
      ImageView kefuService = ViewBindings.findChildViewById(rootView, id);
      if (kefuService == null) {
        break missingId;
      }

      id = R.id.phoneService;
      ImageView phoneService = ViewBindings.findChildViewById(rootView, id);
      if (phoneService == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout means bind only works on a tree whose top view is a
      // LinearLayout.
      return new ActivitySpecialBinding((LinearLayout) rootView, ivOne, ivTwo, kefuService,
          phoneService, tvChat);
    }
    // Reached only by a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
