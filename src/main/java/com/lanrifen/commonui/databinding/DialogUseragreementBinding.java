/*
 * Binds the dialog_useragreement layout, whose FrameLayout root also serves as the loBackgound
 * field, plus one required TextView, tvSubmit. Both inflate overloads hand off to bind, which
 * throws if tvSubmit is absent.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class DialogUseragreementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loBackgound;

  @NonNull
  public final TextView tvSubmit;

  private DialogUseragreementBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loBackgound, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.loBackgound = loBackgound;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUseragreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseragreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent needs a non-null parent, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.dialog_useragreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUseragreementBinding bind(@NonNull View rootView) {
    // The root view itself is the background layout.
    FrameLayout loBackgound = (FrameLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException even when tvSubmit exists. id sits outside the block so the throw below
    // can name the lookup that returned null.
    int id;
    missingId: {
      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // rootView is passed for two parameters, so getRoot() and loBackgound return the same
      // object.
      return new DialogUseragreementBinding((FrameLayout) rootView, loBackgound, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
