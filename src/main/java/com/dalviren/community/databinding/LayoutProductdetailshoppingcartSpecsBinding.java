/*
 * Wraps the layout_productdetailshoppingcart_specs layout: a LinearLayout root holding a
 * TagFlowLayout and a TextView, both required. inflate builds the tree and hands its root to bind,
 * which resolves loTags then tvGroup and either returns a binding with both set or throws naming
 * the first id it could not find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.dalviren.community.R;

public final class LayoutProductdetailshoppingcartSpecsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TagFlowLayout loTags;

  @NonNull
  public final TextView tvGroup;

  public LayoutProductdetailshoppingcartSpecsBinding(@NonNull LinearLayout rootView,
      @NonNull TagFlowLayout loTags, @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.loTags = loTags;
    this.tvGroup = tvGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductdetailshoppingcartSpecsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductdetailshoppingcartSpecsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's own root, which bind needs; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_productdetailshoppingcart_specs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductdetailshoppingcartSpecsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // loTags is checked first, so when both views are missing the message names loTags.
      id = R.id.loTags;
      TagFlowLayout loTags = ViewBindings.findChildViewById(rootView, id);
      if (loTags == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutProductdetailshoppingcartSpecsBinding((LinearLayout) rootView, loTags,
          tvGroup);
    }
    // Only reached by a break, with id set to the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
