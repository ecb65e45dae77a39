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

/**
 * Class which gives access to all the views present in
 * the provided layout file. The views are accessed using the
 * dedicated field which is defined per view and are identified
 * using the id attribute defined on the view in the xml file.
 *
 * This also allows type safe access to every view which is defined
 * in the xml file.
 */
public final class DialogFragmentAgreementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout loBackgound;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  public DialogFragmentAgreementBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loBackgound, @NonNull TextView tvInfo, @NonNull TextView tvLeft,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.loBackgound = loBackgound;
    this.tvInfo = tvInfo;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because the parent is used without
    // a null check.
    View root = inflater.inflate(R.layout.dialog_fragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // loBackgound is the root itself cast to FrameLayout, so it never causes a missing-view
      // error; a root of another type throws ClassCastException here, before any lookup.
      FrameLayout loBackgound = (FrameLayout) rootView;

      // Only tv_info, tvLeft and tvRight are searched, and the first one not found becomes the id
      // named in the exception.
      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // rootView and loBackgound are the same FrameLayout instance.
      return new DialogFragmentAgreementBinding((FrameLayout) rootView, loBackgound, tvInfo,
          tvLeft, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
