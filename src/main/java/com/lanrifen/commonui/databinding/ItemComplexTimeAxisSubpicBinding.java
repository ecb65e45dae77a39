/*
 * Binds the item_complex_time_axis_subpic layout: a FrameLayout root over an image and a count
 * TextView. bind finds the two children by id and hands them, with the cast root, to the private
 * constructor; inflate just creates the tree first. A missing child makes bind throw instead of
 * returning a partial binding.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ItemComplexTimeAxisSubpicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSubPic;

  @NonNull
  public final TextView tvCount;

  private ItemComplexTimeAxisSubpicBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSubPic, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivSubPic = ivSubPic;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplexTimeAxisSubpicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplexTimeAxisSubpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_complex_time_axis_subpic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplexTimeAxisSubpicBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // ivSubPic is looked up before tvCount, so if both are missing the message names iv_sub_pic.
      id = R.id.iv_sub_pic;
      ImageView ivSubPic = ViewBindings.findChildViewById(rootView, id);
      if (ivSubPic == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new ItemComplexTimeAxisSubpicBinding((FrameLayout) rootView, ivSubPic, tvCount);
    }
    // The root's resources resolve the id to its resource name for the message; id is definitely
    // assigned here because each path that breaks out of the block sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
