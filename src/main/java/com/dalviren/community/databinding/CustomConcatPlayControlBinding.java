/*
 * Wraps the custom_concat_play_control layout, a ConstraintLayout root with two TextViews, a
 * CustomTimeBar and a LinearLayout. inflate builds the tree and hands its root to bind. bind looks
 * up the four children by id in order and returns a binding, or throws naming the first one
 * missing. The binding only holds references and sets no text, progress or listeners.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;
import com.dalviren.community.view.CustomTimeBar;

public final class CustomConcatPlayControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final CustomTimeBar exoProgress;

  @NonNull
  public final LinearLayout rlTime;

  public CustomConcatPlayControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exoDuration, @NonNull TextView exoPosition,
      @NonNull CustomTimeBar exoProgress, @NonNull LinearLayout rlTime) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.rlTime = rlTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomConcatPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomConcatPlayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The explicit addView attaches it, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_concat_play_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomConcatPlayControlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // The found view must be a CustomTimeBar or a subclass of it. Any other view carrying this
      // id causes ClassCastException here, not the missing-id message.
      CustomTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.rl_time;
      LinearLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null; the root is cast to ConstraintLayout
      // and throws if it is another type.
      return new CustomConcatPlayControlBinding((ConstraintLayout) rootView, exoDuration,
          exoPosition, exoProgress, rlTime);
    }
    // For example, if only rl_time is missing, id holds R.id.rl_time after the first three lookups
    // succeed, and the message ends with id/rl_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
