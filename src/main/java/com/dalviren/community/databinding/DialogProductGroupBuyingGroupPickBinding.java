package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

/**
 * Class which gives access to all the views present in
 * the provided layout file. The views are accessed using the
 * dedicated field which is defined per view and are identified
 * using the id attribute defined on the view in the xml file.
 *
 * This also allows type safe access to every view which is defined
 * in the xml file.
 */
public final class DialogProductGroupBuyingGroupPickBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvGroupList;

  public DialogProductGroupBuyingGroupPickBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvGroupList) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvGroupList = rvGroupList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductGroupBuyingGroupPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductGroupBuyingGroupPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done below, only when requested.
    View root = inflater.inflate(R.layout.dialog_product_group_buying_group_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductGroupBuyingGroupPickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If ivClose is missing the exception names it even when rvGroupList is also absent, because
      // lookups stop at the first failure.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvGroupList;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException.
      return new DialogProductGroupBuyingGroupPickBinding((LinearLayout) rootView, ivClose,
          rvGroupList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
