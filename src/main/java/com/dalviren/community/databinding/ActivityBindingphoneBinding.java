/*
 * Binds activity_bindingphone: a LinearLayout root holding two EditTextWithDelView fields, a
 * CountDownView and a TextView. inflate builds the tree and passes its root to bind. bind verifies
 * that all four children exist before the constructor runs, so every field is non-null once an
 * instance exists.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.textview.CountDownView;
import com.dalviren.community.R;

public final class ActivityBindingphoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditTextWithDelView etCode;

  @NonNull
  public final EditTextWithDelView etMobile;

  @NonNull
  public final CountDownView tvCountDown;

  @NonNull
  public final TextView tvSubmit;

  public ActivityBindingphoneBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithDelView etCode, @NonNull EditTextWithDelView etMobile,
      @NonNull CountDownView tvCountDown, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.tvCountDown = tvCountDown;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with false lets the parent shape layout params without adding the view twice.
   * The explicit addView is the only attachment, and it throws if parent is null.
   */
  @NonNull
  public static ActivityBindingphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bindingphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out with id pointing at that view. For example, a layout that has
   * etCode and etMobile but no tvCountDown produces an error naming tvCountDown, and tvSubmit is
   * never searched. The cast of rootView to LinearLayout happens only after all four are found.
   */
  @NonNull
  public static ActivityBindingphoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etCode;
      EditTextWithDelView etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditTextWithDelView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      CountDownView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityBindingphoneBinding((LinearLayout) rootView, etCode, etMobile, tvCountDown,
          tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
