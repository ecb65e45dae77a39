/*
 * Gives typed access to the views of the item_pop_layout_2 layout: a ConstraintLayout root, a
 * divider view, two plain text views and a MarqueeTextView title. Both inflate overloads build the
 * view tree and pass its root to bind, which can also be called on a root inflated elsewhere. bind
 * looks up every child by id before it calls the constructor, so a binding exists only when all
 * four children were found. A missing child stops binding with an exception, so no field is ever
 * left null.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.textview.MarqueeTextView;
import com.rentafen.car.R;

public final class ItemPopLayout2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvConfigType;

  @NonNull
  public final MarqueeTextView tvItemTitle;

  @NonNull
  public final TextView tvItemValue;

  public ItemPopLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView tvConfigType, @NonNull MarqueeTextView tvItemTitle,
      @NonNull TextView tvItemValue) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvConfigType = tvConfigType;
    this.tvItemTitle = tvItemTitle;
    this.tvItemValue = tvItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params, so root is the layout itself and not
    // the parent that an attaching inflate would return. attachToParent true needs a non-null
    // parent, because the view is added to it here.
    View root = inflater.inflate(R.layout.item_pop_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopLayout2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in the order divider, tv_configType, tvItemTitle, tvItemValue. If both
    // tvItemTitle and tvItemValue are absent, the exception names tvItemTitle.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_configType;
      TextView tvConfigType = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigType == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      MarqueeTextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvItemValue;
      TextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemPopLayout2Binding((ConstraintLayout) rootView, divider, tvConfigType,
          tvItemTitle, tvItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
