/*
 * Binds the dialog_bottom_inner layout: a LinearLayout root holding a ConvenientBanner, the
 * ImageViews ivFullScrean and tvClose, a RecyclerView, two MediumBoldTextViews and the text tvOk.
 * inflate creates the tree and passes its root to bind. bind finds six children by id and throws a
 * NullPointerException naming the first missing one. layoutBottomList is not looked up; it is
 * taken from the root itself, so it and getRoot return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class DialogBottomInnerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConvenientBanner convenientBanner;

  @NonNull
  public final ImageView ivFullScrean;

  /**
   * This field holds the same LinearLayout as rootView, so changes through it, such as visibility
   * or padding, apply to the whole root.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  @NonNull
  public final RecyclerView rvInner;

  @NonNull
  public final MediumBoldTextView textView28;

  @NonNull
  public final MediumBoldTextView textView35;

  /**
   * Declared as ImageView, so the view with id tvClose must be an ImageView, or the lookup's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvOk;

  public DialogBottomInnerBinding(@NonNull LinearLayout rootView,
      @NonNull ConvenientBanner convenientBanner, @NonNull ImageView ivFullScrean,
      @NonNull LinearLayout layoutBottomList, @NonNull RecyclerView rvInner,
      @NonNull MediumBoldTextView textView28, @NonNull MediumBoldTextView textView35,
      @NonNull ImageView tvClose, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.convenientBanner = convenientBanner;
    this.ivFullScrean = ivFullScrean;
    this.layoutBottomList = layoutBottomList;
    this.rvInner = rvInner;
    this.textView28 = textView28;
    this.textView35 = textView35;
    this.tvClose = tvClose;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the inflated LinearLayout. parent supplies
    // LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomInnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.convenientBanner;
      ConvenientBanner convenientBanner = ViewBindings.findChildViewById(rootView, id);
      if (convenientBanner == null) {
        break missingId;
      }

      id = R.id.ivFullScrean;
      ImageView ivFullScrean = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScrean == null) {
        break missingId;
      }

      // The root fills this field with no lookup and no null check, since findChildViewById never
      // returns the root itself. The cast runs between lookups, so a root that is not a
      // LinearLayout throws ClassCastException here, before rv_inner and later ids are searched.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.rv_inner;
      // Example: if rv_inner is absent, id is R.id.rv_inner at the break, because this lookup is
      // the first to set id after ivFullScrean. The remaining four views are never searched.
      RecyclerView rvInner = ViewBindings.findChildViewById(rootView, id);
      if (rvInner == null) {
        break missingId;
      }

      id = R.id.textView28;
      MediumBoldTextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView35;
      MediumBoldTextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutBottomList.
      return new DialogBottomInnerBinding((LinearLayout) rootView, convenientBanner, ivFullScrean,
          layoutBottomList, rvInner, textView28, textView35, tvClose, tvOk);
    }
    // Only reached by a break. id holds the first missing id, whose package:type/entry name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
