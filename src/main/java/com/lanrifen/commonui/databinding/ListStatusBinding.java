/*
 * Binds the list_status layout, whose root is a MultipleStatusView, and one required ImageView
 * child that is looked up by id. The inflate overloads delegate to bind, which throws naming the
 * float button's id if that view is absent.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.layout.MultipleStatusView;

public final class ListStatusBinding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  @NonNull
  public final ImageView floatBtn;

  /**
   * Refers to the same object as rootView, so the layout root is reachable both through getRoot
   * and through this public field.
   */
  @NonNull
  public final MultipleStatusView multipleStatusView;

  private ListStatusBinding(@NonNull MultipleStatusView rootView, @NonNull ImageView floatBtn,
      @NonNull MultipleStatusView multipleStatusView) {
    this.rootView = rootView;
    this.floatBtn = floatBtn;
    this.multipleStatusView = multipleStatusView;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand, so bind always receives the layout root. A null
    // parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.list_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStatusBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.floatBtn;
      ImageView floatBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatBtn == null) {
        break missingId;
      }

      // Needs no lookup because the root itself is this view, so only floatBtn can reach the
      // missing-id path. A root that is not a MultipleStatusView throws ClassCastException
      // instead.
      MultipleStatusView multipleStatusView = (MultipleStatusView) rootView;

      return new ListStatusBinding((MultipleStatusView) rootView, floatBtn, multipleStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
