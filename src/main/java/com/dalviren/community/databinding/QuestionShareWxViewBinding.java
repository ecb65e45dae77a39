/*
 * Binds a layout with a FrameLayout root, a middle column and a question text view. inflate builds
 * the tree, and bind looks up the two children by id, throwing NullPointerException with the
 * resource name of the first one missing. Two fields hold the root: rootView, returned by getRoot,
 * and rootview, which bind sets to the same FrameLayout.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class QuestionShareWxViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout middleView;

  /**
   * This differs from rootView only by case. bind assigns the root to both, so neither is a
   * separate child.
   */
  @NonNull
  public final FrameLayout rootview;

  @NonNull
  public final TextView tvQuestions;

  public QuestionShareWxViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout middleView, @NonNull FrameLayout rootview,
      @NonNull TextView tvQuestions) {
    this.rootView = rootView;
    this.middleView = middleView;
    this.rootview = rootview;
    this.tvQuestions = tvQuestions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionShareWxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionShareWxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root. Attaching afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.question_share_wx_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionShareWxViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.middle_view;
      LinearLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      // This is taken from the root by cast, so no id is recorded and this step cannot fail the
      // lookup. A root of another type throws ClassCastException.
      FrameLayout rootview = (FrameLayout) rootView;

      id = R.id.tvQuestions;
      TextView tvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestions == null) {
        break missingId;
      }

      return new QuestionShareWxViewBinding((FrameLayout) rootView, middleView, rootview,
          tvQuestions);
    }
    // Only middle_view or tvQuestions can be named here, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
