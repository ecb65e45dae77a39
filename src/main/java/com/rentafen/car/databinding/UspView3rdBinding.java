/*
 * Wraps the inflated usp_view_3rd layout, rooted in a FrameLayout, and keeps references to two
 * LinearLayouts, three TextViews and one SubsamplingScaleImageView. Both inflate methods inflate
 * the layout and hand its root to bind. bind looks up the six ids in a fixed order and constructs
 * the binding only if every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentafen.car.R;

public final class UspView3rdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout animView31;

  @NonNull
  public final LinearLayout animView32;

  @NonNull
  public final TextView animView33;

  @NonNull
  public final TextView animView34;

  /**
   * This field's layout id is image_item_3rd, not imageItem3rd, so searches in the layout XML need
   * the snake-case form.
   */
  @NonNull
  public final SubsamplingScaleImageView imageItem3rd;

  @NonNull
  public final TextView tvExploreMore;

  /**
   * Stores the root and six views unchecked, relying on the caller, normally bind, to supply
   * non-null views in declaration order.
   */
  public UspView3rdBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout animView31,
      @NonNull LinearLayout animView32, @NonNull TextView animView33, @NonNull TextView animView34,
      @NonNull SubsamplingScaleImageView imageItem3rd, @NonNull TextView tvExploreMore) {
    this.rootView = rootView;
    this.animView31 = animView31;
    this.animView32 = animView32;
    this.animView33 = animView33;
    this.animView34 = animView34;
    this.imageItem3rd = imageItem3rd;
    this.tvExploreMore = tvExploreMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView3rdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, so the view is detached and its root layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView3rdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachRoot false, inflate returns the layout's own root rather than the parent, and
    // that is the view bind must receive.
    View root = inflater.inflate(R.layout.usp_view_3rd, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView3rdBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps the id that was not found.
    int id;
    missingId: {
      // Checking follows this order. For example, with animView31 and animView32 found but
      // animView33 missing, the exception names animView33, and the last three ids are skipped.
      id = R.id.animView31;
      LinearLayout animView31 = ViewBindings.findChildViewById(rootView, id);
      if (animView31 == null) {
        break missingId;
      }

      id = R.id.animView32;
      LinearLayout animView32 = ViewBindings.findChildViewById(rootView, id);
      if (animView32 == null) {
        break missingId;
      }

      id = R.id.animView33;
      TextView animView33 = ViewBindings.findChildViewById(rootView, id);
      if (animView33 == null) {
        break missingId;
      }

      id = R.id.animView34;
      TextView animView34 = ViewBindings.findChildViewById(rootView, id);
      if (animView34 == null) {
        break missingId;
      }

      id = R.id.image_item_3rd;
      SubsamplingScaleImageView imageItem3rd = ViewBindings.findChildViewById(rootView, id);
      if (imageItem3rd == null) {
        break missingId;
      }

      id = R.id.tvExploreMore;
      TextView tvExploreMore = ViewBindings.findChildViewById(rootView, id);
      if (tvExploreMore == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root, so a different root type passed to bind throws
      // ClassCastException.
      return new UspView3rdBinding((FrameLayout) rootView, animView31, animView32, animView33,
          animView34, imageItem3rd, tvExploreMore);
    }
    // Reached only via a break, with id holding the failed lookup's id, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
