/*
 * Gives typed access to the four children of the item_layout_point_detail_item layout, under a
 * RelativeLayout root. bind finds imageView4, tv_point_number, tv_point_rule and tv_point_time in
 * that order. It returns a binding only when all four exist, and otherwise throws with the name of
 * the first one missing.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemLayoutPointDetailItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Kept as a plain View, so any image-specific call needs a cast by the caller.
   */
  @NonNull
  public final View imageView4;

  @NonNull
  public final TextView tvPointNumber;

  @NonNull
  public final TextView tvPointRule;

  @NonNull
  public final TextView tvPointTime;

  public ItemLayoutPointDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View imageView4, @NonNull TextView tvPointNumber, @NonNull TextView tvPointRule,
      @NonNull TextView tvPointTime) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.tvPointNumber = tvPointNumber;
    this.tvPointRule = tvPointRule;
    this.tvPointTime = tvPointTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutPointDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutPointDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and asking for it with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_layout_point_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutPointDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView4;
      View imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.tv_point_number;
      // Assignment casts to TextView, so a view with this id but of another type throws
      // ClassCastException rather than the missing-view error.
      TextView tvPointNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPointNumber == null) {
        break missingId;
      }

      id = R.id.tv_point_rule;
      TextView tvPointRule = ViewBindings.findChildViewById(rootView, id);
      if (tvPointRule == null) {
        break missingId;
      }

      id = R.id.tv_point_time;
      TextView tvPointTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTime == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all lookups pass, so a missing child is
      // reported before a root of the wrong type.
      return new ItemLayoutPointDetailItemBinding((RelativeLayout) rootView, imageView4,
          tvPointNumber, tvPointRule, tvPointTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
