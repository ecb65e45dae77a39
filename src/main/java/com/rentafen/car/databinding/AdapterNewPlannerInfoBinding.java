/*
 * Binds a planner card layout whose root is a ShadowLayout holding a content container, two
 * images, and call, name and tag texts. inflate builds the card and passes the root to bind. bind
 * resolves six children by id and reuses the root itself for the rootview field instead of
 * searching for it. The binding therefore exposes the same ShadowLayout twice, as rootView and
 * rootview, and getRoot returns the first.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;
import com.lihang.ShadowLayout;

public final class AdapterNewPlannerInfoBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final ConstraintLayout conContent;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivTag;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final ShadowLayout rootview;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final MediumBoldTextView tvName;

  @NonNull
  public final TextView tvTag;

  /**
   * The constructor accepts both root references separately and does not check that they are the
   * same object.
   */
  public AdapterNewPlannerInfoBinding(@NonNull ShadowLayout rootView,
      @NonNull ConstraintLayout conContent, @NonNull ImageView ivImage, @NonNull ImageView ivTag,
      @NonNull ShadowLayout rootview, @NonNull TextView tvCall,
      @NonNull MediumBoldTextView tvName, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.conContent = conContent;
    this.ivImage = ivImage;
    this.ivTag = ivTag;
    this.rootview = rootview;
    this.tvCall = tvCall;
    this.tvName = tvName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNewPlannerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNewPlannerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given; the one-argument overload passes none.
    View root = inflater.inflate(R.layout.adapter_new_planner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNewPlannerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.con_content;
      ConstraintLayout conContent = ViewBindings.findChildViewById(rootView, id);
      if (conContent == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      // The root layout itself carries the "rootview" id.
      ShadowLayout rootview = (ShadowLayout) rootView;

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MediumBoldTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // rootView is cast twice, once above for rootview and once here. Both casts act on the same
      // object, so they succeed or fail together. findChildViewById could not have supplied this
      // view, because it searches children only.
      return new AdapterNewPlannerInfoBinding((ShadowLayout) rootView, conContent, ivImage, ivTag,
          rootview, tvCall, tvName, tvTag);
    }
    // id holds the last lookup tried, from con_content through tv_tag. The rootview step sets no
    // id, so it never appears in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
