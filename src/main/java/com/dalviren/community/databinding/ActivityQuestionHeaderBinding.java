/*
 * Binds the activity_question_header layout, a FrameLayout root with a RelativeLayout background
 * and five included sections. Each section is found by id as a plain View and then passed to that
 * section's own bind. The result therefore holds nested binding objects rather than raw views, and
 * two of them share the banner binding type. Lookups run in a fixed order and stop at the first
 * missing id. No exception is caught here, so an exception from a nested bind propagates unchanged
 * rather than naming one of the ids listed in this method.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ActivityQuestionHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bgTop;

  @NonNull
  public final IncludeQuestionContentBinding questionContentLayout;

  @NonNull
  public final QuestionMainBannerBinding questionMainBannerOne;

  @NonNull
  public final QuestionMainBannerBinding questionMainBannerTwo;

  @NonNull
  public final IncludeQuestionResultCorrectBinding questionResultCorrectLayout;

  @NonNull
  public final IncludeQuestionResultWrongBinding questionResultWrongLayout;

  public ActivityQuestionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bgTop, @NonNull IncludeQuestionContentBinding questionContentLayout,
      @NonNull QuestionMainBannerBinding questionMainBannerOne,
      @NonNull QuestionMainBannerBinding questionMainBannerTwo,
      @NonNull IncludeQuestionResultCorrectBinding questionResultCorrectLayout,
      @NonNull IncludeQuestionResultWrongBinding questionResultWrongLayout) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.questionContentLayout = questionContentLayout;
    this.questionMainBannerOne = questionMainBannerOne;
    this.questionMainBannerTwo = questionMainBannerTwo;
    this.questionResultCorrectLayout = questionResultCorrectLayout;
    this.questionResultWrongLayout = questionResultWrongLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and nothing attached, so layout params from a container are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Adding happens below, and only when asked.
    View root = inflater.inflate(R.layout.activity_question_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the returned binding wraps the same root that was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was
    // absent.
    missingId: {
      id = R.id.bg_top;
      RelativeLayout bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.question_content_layout;
      // Only the included section's root id is known at this level, so it is found as a plain
      // View. The typed wrapper comes from the nested bind on the following line.
      View questionContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionContentLayout == null) {
        break missingId;
      }
      IncludeQuestionContentBinding binding_questionContentLayout = IncludeQuestionContentBinding.bind(questionContentLayout);

      id = R.id.question_main_banner_one;
      View questionMainBannerOne = ViewBindings.findChildViewById(rootView, id);
      if (questionMainBannerOne == null) {
        break missingId;
      }
      // The first banner slot gets its own binding instance over its own subtree.
      QuestionMainBannerBinding binding_questionMainBannerOne = QuestionMainBannerBinding.bind(questionMainBannerOne);

      id = R.id.question_main_banner_two;
      View questionMainBannerTwo = ViewBindings.findChildViewById(rootView, id);
      if (questionMainBannerTwo == null) {
        break missingId;
      }
      // This second banner binding shares its type with the first but wraps a different subtree,
      // so the two fields never refer to the same views.
      QuestionMainBannerBinding binding_questionMainBannerTwo = QuestionMainBannerBinding.bind(questionMainBannerTwo);

      id = R.id.question_result_correct_layout;
      View questionResultCorrectLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionResultCorrectLayout == null) {
        break missingId;
      }
      IncludeQuestionResultCorrectBinding binding_questionResultCorrectLayout = IncludeQuestionResultCorrectBinding.bind(questionResultCorrectLayout);

      id = R.id.question_result_wrong_layout;
      View questionResultWrongLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionResultWrongLayout == null) {
        break missingId;
      }
      IncludeQuestionResultWrongBinding binding_questionResultWrongLayout = IncludeQuestionResultWrongBinding.bind(questionResultWrongLayout);

      // The cast requires a FrameLayout root; a different root type throws ClassCastException
      // here.
      return new ActivityQuestionHeaderBinding((FrameLayout) rootView, bgTop,
          binding_questionContentLayout, binding_questionMainBannerOne, binding_questionMainBannerTwo,
          binding_questionResultCorrectLayout, binding_questionResultWrongLayout);
    }
    // Only ids checked directly in this method reach this point. For example, a missing
    // question_main_banner_two reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
