/*
 * Binds the single text view of the are_item_toolbar layout under a FrameLayout root. inflate
 * creates the layout and passes it to bind. bind finds the one required child and throws a
 * NullPointerException with its resource name if it is absent.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class AreItemToolbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvButton;

  public AreItemToolbarBinding(@NonNull FrameLayout rootView, @NonNull TextView tvButton) {
    this.rootView = rootView;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreItemToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreItemToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is the layout root. It is
    // attached by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.are_item_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreItemToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the snake_case IDs in the other bindings here, this ID is camelCase, so it must be
      // written exactly as it appears in the layout.
      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for the cast to succeed.
      return new AreItemToolbarBinding((FrameLayout) rootView, tvButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
