/*
 * Binds the layout viewstub_headerpostdetail_pugc, whose single view is its AreTextView root.
 * inflate creates the view and bind wraps it, with no child views to find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.richtext.are.render.AreTextView;
import com.dalviren.community.R;

public final class ViewstubHeaderpostdetailPugcBinding implements ViewBinding {
  @NonNull
  public final AreTextView rootView;

  public ViewstubHeaderpostdetailPugcBinding(@NonNull AreTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AreTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubHeaderpostdetailPugcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubHeaderpostdetailPugcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Adding the view is done separately, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewstub_headerpostdetail_pugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubHeaderpostdetailPugcBinding bind(@NonNull View rootView) {
    // The only checks are this null test, which throws with the message rootView, and the cast
    // below, which throws ClassCastException when the root is not an AreTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewstubHeaderpostdetailPugcBinding((AreTextView) rootView);
  }
}
