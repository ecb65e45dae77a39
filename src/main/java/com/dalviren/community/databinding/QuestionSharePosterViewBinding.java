/*
 * Binds the share poster layout: a FrameLayout root with a middle column, a QR code image and two
 * text views. inflate creates the tree and passes its root to bind. bind finds each child by id
 * and stops at the first one missing with a NullPointerException naming it. Two fields hold the
 * root: rootView_, returned by getRoot, and rootView, which bind fills with the same FrameLayout.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class QuestionSharePosterViewBinding implements ViewBinding {
  /**
   * getRoot returns this field, not rootView. When built by bind, both hold the same view.
   */
  @NonNull
  public final FrameLayout rootView_;

  @NonNull
  public final LinearLayout middleView;

  @NonNull
  public final ImageView qrCodeImg;

  /**
   * bind sets this to the root itself, so code using rootView and code using getRoot() act on one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvQuestions;

  public QuestionSharePosterViewBinding(@NonNull FrameLayout rootView_,
      @NonNull LinearLayout middleView, @NonNull ImageView qrCodeImg,
      @NonNull FrameLayout rootView, @NonNull TextView tvHint, @NonNull TextView tvQuestions) {
    this.rootView_ = rootView_;
    this.middleView = middleView;
    this.qrCodeImg = qrCodeImg;
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.tvQuestions = tvQuestions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static QuestionSharePosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionSharePosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as this layout's root. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.question_share_poster_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionSharePosterViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.middle_view;
      LinearLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.qrCodeImg;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this step records no id. Inside bind the parameter
      // rootView is the whole View, while this local becomes the rootView field.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvQuestions;
      TextView tvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestions == null) {
        break missingId;
      }

      // Argument order matters here: the first FrameLayout fills rootView_ and the local rootView_
      // fills rootView. Both are the same object.
      return new QuestionSharePosterViewBinding((FrameLayout) rootView, middleView, qrCodeImg,
          rootView_, tvHint, tvQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
