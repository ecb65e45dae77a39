/*
 * Holds the views of the include_question_bottom layout as final fields: a FrameLayout root plus a
 * LinearLayout, an ImageView and six TextViews. inflate creates the tree and passes its root to
 * bind, which resolves the eight children by id in declared order. bind constructs the object only
 * if every one exists. A missing child stops the search at once and bind throws with that child's
 * resource name, so callers never get a partly filled binding.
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

public final class IncludeQuestionBottomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout answerBar;

  @NonNull
  public final ImageView imageFlagToday;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView tvCorrect2;

  @NonNull
  public final TextView tvCorrent1;

  @NonNull
  public final TextView tvSeeRanking;

  /**
   * Stores the given views as they are and does no lookups or checks of its own, so the binding
   * holds exactly what the caller supplies.
   */
  public IncludeQuestionBottomBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout answerBar, @NonNull ImageView imageFlagToday,
      @NonNull TextView textView10, @NonNull TextView textView18, @NonNull TextView textView20,
      @NonNull TextView tvCorrect2, @NonNull TextView tvCorrent1, @NonNull TextView tvSeeRanking) {
    this.rootView = rootView;
    this.answerBar = answerBar;
    this.imageFlagToday = imageFlagToday;
    this.textView10 = textView10;
    this.textView18 = textView18;
    this.textView20 = textView20;
    this.tvCorrect2 = tvCorrect2;
    this.tvCorrent1 = tvCorrent1;
    this.tvSeeRanking = tvSeeRanking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeQuestionBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeQuestionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is applied by hand below instead of by the inflater, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.include_question_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeQuestionBottomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break leaves id on the first absent of the eight views. For example, if answer_bar through
    // textView20 are present and tv_correct2 is absent, the error names tv_correct2 and the last
    // two are not searched.
    missingId: {
      id = R.id.answer_bar;
      LinearLayout answerBar = ViewBindings.findChildViewById(rootView, id);
      if (answerBar == null) {
        break missingId;
      }

      id = R.id.image_flag_today;
      ImageView imageFlagToday = ViewBindings.findChildViewById(rootView, id);
      if (imageFlagToday == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.tv_correct2;
      TextView tvCorrect2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrect2 == null) {
        break missingId;
      }

      id = R.id.tv_corrent1;
      TextView tvCorrent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrent1 == null) {
        break missingId;
      }

      id = R.id.tv_see_ranking;
      TextView tvSeeRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeRanking == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new IncludeQuestionBottomBinding((FrameLayout) rootView, answerBar, imageFlagToday,
          textView10, textView18, textView20, tvCorrect2, tvCorrent1, tvSeeRanking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
