/*
 * Binds the red-paper dialog layout, whose root is a RelativeLayout, to typed fields. inflate
 * builds the view tree and passes it to bind, which finds four child views by id and throws for
 * the first one absent. The root is exposed twice, as rootView and as loBackgound, because the
 * background layout is the root itself.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

/**
 * Class which gives access to all the views present in
 * the provided layout file. The views are accessed using the
 * dedicated field which is defined per view and are identified
 * using the id attribute defined on the view in the xml file.
 *
 * This also allows type safe access to every view which is defined
 * in the xml file.
 */
public final class DialogCommonRedpaperBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseUpdate;

  /**
   * Refers to the same object as rootView, not to a separate child, so changing one changes the
   * other.
   */
  @NonNull
  public final RelativeLayout loBackgound;

  @NonNull
  public final ImageView newYearImg;

  @NonNull
  public final TextView tvKeepLayout;

  @NonNull
  public final TextView tvPerformClick;

  public DialogCommonRedpaperBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseUpdate, @NonNull RelativeLayout loBackgound,
      @NonNull ImageView newYearImg, @NonNull TextView tvKeepLayout,
      @NonNull TextView tvPerformClick) {
    this.rootView = rootView;
    this.btnCloseUpdate = btnCloseUpdate;
    this.loBackgound = loBackgound;
    this.newYearImg = newYearImg;
    this.tvKeepLayout = tvKeepLayout;
    this.tvPerformClick = tvPerformClick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonRedpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonRedpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_redpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonRedpaperBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and id is set before each one; a break leaves id on the view that
    // failed.
    missingId: {
      id = R.id.btn_close_update;
      ImageView btnCloseUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseUpdate == null) {
        break missingId;
      }

      // No search here: the root is cast directly, so id is not updated at this step. A root that
      // is not a RelativeLayout throws ClassCastException here, before the later lookups run.
      RelativeLayout loBackgound = (RelativeLayout) rootView;

      id = R.id.newYearImg;
      ImageView newYearImg = ViewBindings.findChildViewById(rootView, id);
      if (newYearImg == null) {
        break missingId;
      }

      id = R.id.tv_keep_layout;
      TextView tvKeepLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepLayout == null) {
        break missingId;
      }

      id = R.id.tvPerformClick;
      TextView tvPerformClick = ViewBindings.findChildViewById(rootView, id);
      if (tvPerformClick == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; both arguments point at one view.
      return new DialogCommonRedpaperBinding((RelativeLayout) rootView, btnCloseUpdate, loBackgound,
          newYearImg, tvKeepLayout, tvPerformClick);
    }
    // Example: if tv_keep_layout is absent, id still holds R.id.tv_keep_layout and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
