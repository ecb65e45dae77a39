/*
 * Wraps the dialog_redpaper_remind layout in an object holding typed references to its root and
 * four child views, resolved once. Callers either inflate the layout through one of the inflate
 * methods, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up each required child in a fixed order and builds the instance only when all are found;
 * otherwise it throws, naming the first missing ID.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dalviren.community.R;

public final class DialogRedpaperRemindBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseUpdate;

  /**
   * The same object as rootView, held a second time under this name with the same RelativeLayout
   * type.
   */
  @NonNull
  public final RelativeLayout loBackgound;

  @NonNull
  public final LottieAnimationView lottieImage;

  @NonNull
  public final TextView tvKeepLayout;

  @NonNull
  public final TextView tvPerformClick;

  public DialogRedpaperRemindBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseUpdate, @NonNull RelativeLayout loBackgound,
      @NonNull LottieAnimationView lottieImage, @NonNull TextView tvKeepLayout,
      @NonNull TextView tvPerformClick) {
    this.rootView = rootView;
    this.btnCloseUpdate = btnCloseUpdate;
    this.loBackgound = loBackgound;
    this.lottieImage = lottieImage;
    this.tvKeepLayout = tvKeepLayout;
    this.tvPerformClick = tvPerformClick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedpaperRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedpaperRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind expects; parent still supplies layout parameters. Attaching happens separately
    // below, and parent is read only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_redpaper_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedpaperRemindBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the first view not
    // found. For example, if tv_keep_layout is absent, the two earlier lookups succeed and the
    // message names tv_keep_layout.
    missingId: {
      id = R.id.btn_close_update;
      ImageView btnCloseUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseUpdate == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, because findChildViewById searches only
      // below rootView; the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout loBackgound = (RelativeLayout) rootView;

      id = R.id.lottieImage;
      LottieAnimationView lottieImage = ViewBindings.findChildViewById(rootView, id);
      if (lottieImage == null) {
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

      return new DialogRedpaperRemindBinding((RelativeLayout) rootView, btnCloseUpdate, loBackgound,
          lottieImage, tvKeepLayout, tvPerformClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
