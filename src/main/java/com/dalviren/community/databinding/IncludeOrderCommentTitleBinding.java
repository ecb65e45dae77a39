/*
 * Binds the include_order_comment_title layout's views to typed fields, but it inflates the layout
 * straight into a caller's parent and then binds that parent instead of a root of its own. The
 * children found by ID therefore sit inside the parent, and rootView is the parent itself. bind
 * checks each required ID in turn and throws, naming the first one it cannot find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class IncludeOrderCommentTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View ivCover;

  @NonNull
  public final LinearLayout layoutProContent;

  @NonNull
  public final TextView tvBuyCount;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvTitle;

  public IncludeOrderCommentTitleBinding(@NonNull View rootView, @NonNull View ivCover,
      @NonNull LinearLayout layoutProContent, @NonNull TextView tvBuyCount,
      @NonNull TextView tvChoose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutProContent = layoutProContent;
    this.tvBuyCount = tvBuyCount;
    this.tvChoose = tvChoose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOrderCommentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, and both the inflate and bind calls below depend on the
    // parent, so a null parent is rejected up front with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why parent, not a view
    // from the layout, is handed to bind.
    inflater.inflate(R.layout.include_order_comment_title, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeOrderCommentTitleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so it can be read after the block if that lookup
    // fails.
    int id;
    missingId: {
      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_pro_content;
      LinearLayout layoutProContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutProContent == null) {
        break missingId;
      }

      id = R.id.tvBuyCount;
      TextView tvBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCount == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IncludeOrderCommentTitleBinding(rootView, ivCover, layoutProContent, tvBuyCount,
          tvChoose, tvTitle);
    }
    // Only reached by a break; the message carries the resource name of the first missing ID, for
    // example tvChoose when the three IDs before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
