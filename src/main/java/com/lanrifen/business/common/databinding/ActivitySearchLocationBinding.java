/*
 * Binds the views of the search-location layout to final fields: an empty-state block, a history
 * container with its clear button, a RecyclerView, an image and a message label. Both inflate
 * overloads inflate the layout and defer to bind. bind finds the seven child IDs in order and
 * stops at the first one that is absent, throwing with its resource name. On success the passed
 * view becomes rootView after a cast to LinearLayout.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.business.common.R;

@SuppressWarnings("UnusedDataBindingDefinition")
public final class ActivitySearchLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout emptyViewCurrent;

  @NonNull
  public final ImageButton ibtClearHistory;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvMsg;

  public ActivitySearchLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout emptyViewCurrent, @NonNull ImageButton ibtClearHistory,
      @NonNull ImageView ivImage, @NonNull LinearLayout llHistory, @NonNull LinearLayout llRoot,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.emptyViewCurrent = emptyViewCurrent;
    this.ibtClearHistory = ibtClearHistory;
    this.ivImage = ivImage;
    this.llHistory = llHistory;
    this.llRoot = llRoot;
    this.recyclerView = recyclerView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build the root's layout params; attachToParent true
    // requires a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each lookup stores its ID in id before searching, so whichever lookup fails leaves that ID
    // in place for the message below.
    missingId: {
      id = R.id.empty_view_current;
      ConstraintLayout emptyViewCurrent = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewCurrent == null) {
        break missingId;
      }

      id = R.id.ibt_clear_history;
      ImageButton ibtClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (ibtClearHistory == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed; a root that is not a LinearLayout then
      // fails with ClassCastException rather than the missing-view error.
      return new ActivitySearchLocationBinding((LinearLayout) rootView, emptyViewCurrent,
          ibtClearHistory, ivImage, llHistory, llRoot, recyclerView, tvMsg);
    }
    // getResourceName returns the package:type/entry form, so a missing ll_history ends the
    // message with that entry's fully qualified name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
