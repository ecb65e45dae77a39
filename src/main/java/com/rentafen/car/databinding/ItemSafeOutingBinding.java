/*
 * Inflates item_safe_outing and keeps typed references to its LinearLayout root and four
 * descendants: an icon ImageView, a QDShadowAdjustLayout with ID rootview, a QMUILinearLayout
 * shasowLayout and a title TextView. bind finds the four in that order and builds the holder, or
 * throws a NullPointerException carrying the first missing ID's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;
import com.rentafen.car.R;

public final class ItemSafeOutingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconView;

  /**
   * This differs from rootView only by case. rootView is the item's top LinearLayout, while
   * rootview is a child found through the R.id.rootview lookup, so they are separate views.
   */
  @NonNull
  public final QDShadowAdjustLayout rootview;

  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final TextView tvTitle;

  public ItemSafeOutingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconView,
      @NonNull QDShadowAdjustLayout rootview, @NonNull QMUILinearLayout shasowLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIconView = ivIconView;
    this.rootview = rootview;
    this.shasowLayout = shasowLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSafeOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSafeOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item's own root for bind; the parent, when given,
    // only decides the root's layout params.
    View root = inflater.inflate(R.layout.item_safe_outing, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSafeOutingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Setting id before each lookup lets a break carry the failing ID out. For example, with
    // ivIconView present and rootview absent, the message names rootview.
    missingId: {
      id = R.id.ivIconView;
      ImageView ivIconView = ViewBindings.findChildViewById(rootView, id);
      if (ivIconView == null) {
        break missingId;
      }

      id = R.id.rootview;
      QDShadowAdjustLayout rootview = ViewBindings.findChildViewById(rootView, id);
      if (rootview == null) {
        break missingId;
      }

      id = R.id.shasowLayout;
      QMUILinearLayout shasowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shasowLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ItemSafeOutingBinding((LinearLayout) rootView, ivIconView, rootview, shasowLayout,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
