/*
 * Wraps the LinearLayout root of stateview_emty_sys_msg, which binds no child views. The
 * one-argument inflate passes a null parent and false, and every inflate path finishes in bind.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class StateviewEmtySysMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public StateviewEmtySysMsgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmtySysMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmtySysMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point, and attaching happens in the next
    // step when asked. Passing true with no parent throws at addView.
    View root = inflater.inflate(R.layout.stateview_emty_sys_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmtySysMsgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StateviewEmtySysMsgBinding((LinearLayout) rootView);
  }
}
