/*
 * Binds the layout viewstub_headerpostdetail_ugc, whose single view is its MentionTextView root.
 * inflate creates the view and bind wraps it, with no child lookups.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.dalviren.community.R;

public final class ViewstubHeaderpostdetailUgcBinding implements ViewBinding {
  @NonNull
  public final MentionTextView rootView;

  public ViewstubHeaderpostdetailUgcBinding(@NonNull MentionTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MentionTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubHeaderpostdetailUgcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubHeaderpostdetailUgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Adding the view is done in the next step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewstub_headerpostdetail_ugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubHeaderpostdetailUgcBinding bind(@NonNull View rootView) {
    // The only checks are this null test, which throws with the message rootView, and the cast
    // below, which throws ClassCastException for a root that is not a MentionTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewstubHeaderpostdetailUgcBinding((MentionTextView) rootView);
  }
}
