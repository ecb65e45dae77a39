/*
 * Wraps the commonlist layout, a LinearLayout root holding a TopBarView and a MultipleStatusView,
 * as one typed object. Both inflate overloads end in bind, which can also be called directly on a
 * view inflated elsewhere. bind throws with the name of the first missing id.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.layout.MultipleStatusView;

public final class CommonlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  /**
   * Same object as rootView: bind passes the cast root for both, so root and getRoot() return one
   * view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TopBarView topBarView;

  private CommonlistBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleStatusView multipleStatusView, @NonNull LinearLayout root,
      @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.multipleStatusView = multipleStatusView;
    this.root = root;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params. The addView below does the
    // attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.commonlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonlistBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found.
    missingId: {
      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break the block; a root that is not a LinearLayout
      // throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      return new CommonlistBinding((LinearLayout) rootView, multipleStatusView, root, topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
