/*
 * Binds the item_new_safe_outing layout, a LinearLayout root holding an icon, a
 * QDShadowAdjustLayout, a QMUILinearLayout and a title. inflate creates the view tree and passes
 * its root to bind, which finds the four children by ID, in declaration order, and either builds
 * the binding or throws naming the first one missing. Callers read children through the public
 * final fields and the root through getRoot.
 */
package com.lanrifen.commonui.databinding;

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

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;

public final class ItemNewSafeOutingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconView;

  /**
   * This public field is a child view found by the ID rootview and is distinct from the private
   * rootView field above, which holds the layout root; the names differ only in letter case.
   */
  @NonNull
  public final QDShadowAdjustLayout rootview;

  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemNewSafeOutingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconView, @NonNull QDShadowAdjustLayout rootview,
      @NonNull QMUILinearLayout shasowLayout, @NonNull TextView tvTitle) {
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
  public static ItemNewSafeOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewSafeOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps bind working on the layout root
    // rather than on parent.
    View root = inflater.inflate(R.layout.item_new_safe_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewSafeOutingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is written to id before its lookup, so a break out of the block leaves id naming the
    // view that failed and the code after the block can report it.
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

      // rootView is cast to LinearLayout; a view of another type passed to bind throws
      // ClassCastException here.
      return new ItemNewSafeOutingBinding((LinearLayout) rootView, ivIconView, rootview,
          shasowLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
