/*
 * Binds the banner layout: a LinearLayout root with three cover views, a picture row and a title.
 * inflate creates the tree and hands its root to bind. bind resolves each child by id in a fixed
 * order and stops at the first missing one, reporting its resource name in a NullPointerException.
 * topBannerLayout is not looked up; it is the root itself, so after bind it and rootView are the
 * same LinearLayout.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class QuestionMainBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View ivCover0;

  @NonNull
  public final View ivCover1;

  @NonNull
  public final View ivCover2;

  @NonNull
  public final LinearLayout layoutPicture;

  @NonNull
  public final LinearLayout topBannerLayout;

  @NonNull
  public final MediumBoldTextView tvBannerTitle;

  public QuestionMainBannerBinding(@NonNull LinearLayout rootView, @NonNull View ivCover0,
      @NonNull View ivCover1, @NonNull View ivCover2, @NonNull LinearLayout layoutPicture,
      @NonNull LinearLayout topBannerLayout, @NonNull MediumBoldTextView tvBannerTitle) {
    this.rootView = rootView;
    this.ivCover0 = ivCover0;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.layoutPicture = layoutPicture;
    this.topBannerLayout = topBannerLayout;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the banner's own root as the returned view. Attaching by
    // hand afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.question_main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionMainBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Lookups run in this order. If both ivCover1 and tv_banner_title were absent, the exception
      // would name ivCover1 only.
      id = R.id.ivCover0;
      View ivCover0 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover0 == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      View ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      View ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.layout_picture;
      LinearLayout layoutPicture = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicture == null) {
        break missingId;
      }

      // The root is reused rather than found by id, so this step sets no id and cannot trigger the
      // missing-view path. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout topBannerLayout = (LinearLayout) rootView;

      id = R.id.tv_banner_title;
      MediumBoldTextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      return new QuestionMainBannerBinding((LinearLayout) rootView, ivCover0, ivCover1, ivCover2,
          layoutPicture, topBannerLayout, tvBannerTitle);
    }
    // Because id is reassigned before each lookup, it holds exactly the id that failed.
    // getResourceName turns it into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
