/*
 * Binds the pop_prevent_keyboard_block layout, whose root LinearLayout is the only view exposed,
 * under two names. bind does no child lookups, so it can fail only on a null root or a root that
 * is not a LinearLayout.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;

public final class PopPreventKeyboardBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popuplayout;

  private PopPreventKeyboardBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popuplayout) {
    this.rootView = rootView;
    this.popuplayout = popuplayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPreventKeyboardBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPreventKeyboardBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent supplies layout params only. addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_prevent_keyboard_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPreventKeyboardBlockBinding bind(@NonNull View rootView) {
    // With no ID lookups here, this explicit check is the only null guard before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // popuplayout is the root itself, so getRoot() and popuplayout return the same object.
    LinearLayout popuplayout = (LinearLayout) rootView;

    return new PopPreventKeyboardBlockBinding((LinearLayout) rootView, popuplayout);
  }
}
