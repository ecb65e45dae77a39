/*
 * Binds the dialog_select_video_call layout, whose root is a LinearLayout, to typed fields for
 * that root and three children. inflate creates the view tree and hands it to bind. bind resolves
 * each child by ID in order and either returns the binding or throws, naming the first ID it could
 * not find.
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

public final class DialogSelectVideoCallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout conVideo;

  @NonNull
  public final TextView tvBlueBgSignPic;

  @NonNull
  public final TextView tvCancel;

  public DialogSelectVideoCallBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout conVideo, @NonNull TextView tvBlueBgSignPic,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.conVideo = conVideo;
    this.tvBlueBgSignPic = tvBlueBgSignPic;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent. When
    // attachToParent is true the root is then added to parent by hand, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.dialog_select_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectVideoCallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so breaking out of this block leaves the exact
    // missing ID for the error message below. con_video is checked first, so if both it and
    // tv_cancel are absent, only con_video is reported.
    missingId: {
      id = R.id.con_video;
      ConstraintLayout conVideo = ViewBindings.findChildViewById(rootView, id);
      if (conVideo == null) {
        break missingId;
      }

      id = R.id.tv_blue_bg_sign_pic;
      TextView tvBlueBgSignPic = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueBgSignPic == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogSelectVideoCallBinding((LinearLayout) rootView, conVideo, tvBlueBgSignPic,
          tvCancel);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
