/*
 * Binds the save_poster_dialog layout: a FrameLayout root, a TextView and an ImageView. The root
 * is also stored a second time as loBackgound. Both inflate overloads pass the new tree to bind.
 * bind finds btn_save_close and then layout_content, and it throws naming the first id that is
 * missing.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class SavePosterDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnSaveClose;

  @NonNull
  public final ImageView layoutContent;

  @NonNull
  public final FrameLayout loBackgound;

  public SavePosterDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSaveClose,
      @NonNull ImageView layoutContent, @NonNull FrameLayout loBackgound) {
    this.rootView = rootView;
    this.btnSaveClose = btnSaveClose;
    this.layoutContent = layoutContent;
    this.loBackgound = loBackgound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavePosterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavePosterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters. The view is added only if attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.save_poster_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavePosterDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_save_close;
      TextView btnSaveClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ImageView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // loBackgound is not searched for. It is the root cast to FrameLayout, so it and rootView
      // are the same object.
      FrameLayout loBackgound = (FrameLayout) rootView;

      return new SavePosterDialogBinding((FrameLayout) rootView, btnSaveClose, layoutContent,
          loBackgound);
    }
    // id is either R.id.btn_save_close or R.id.layout_content, depending on which lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
