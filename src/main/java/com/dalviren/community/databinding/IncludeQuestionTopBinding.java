/*
 * Binds the include_question_top layout's views to typed fields so callers skip their own lookups.
 * Either inflate overload builds the tree and passes its root to bind, which finds five
 * descendants by id in a fixed order and stops at the first one absent. bind also works on a tree
 * inflated elsewhere. The fields are final and set once in the constructor, so a binding stays
 * tied to one view tree.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;
import com.dalviren.community.view.WeeklyAxisView;

public final class IncludeQuestionTopBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the given root to FrameLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView questionHelp;

  @NonNull
  public final WeeklyAxisView questionWeeklyAxis;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final LinearLayout topLayoutWeeklyAxis;

  @NonNull
  public final MediumBoldTextView tvAllScore;

  public IncludeQuestionTopBinding(@NonNull FrameLayout rootView, @NonNull ImageView questionHelp,
      @NonNull WeeklyAxisView questionWeeklyAxis, @NonNull TextView textView7,
      @NonNull LinearLayout topLayoutWeeklyAxis, @NonNull MediumBoldTextView tvAllScore) {
    this.rootView = rootView;
    this.questionHelp = questionHelp;
    this.questionWeeklyAxis = questionWeeklyAxis;
    this.textView7 = textView7;
    this.topLayoutWeeklyAxis = topLayoutWeeklyAxis;
    this.tvAllScore = tvAllScore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeQuestionTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeQuestionTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, if any, only supplies layout params and the addView
    // below does the attaching. That call throws NullPointerException when attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.include_question_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeQuestionTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A break here skips the return and falls to the throw with id still set to the failed lookup;
    // if question_help is found but question_weekly_axis is not, the message names
    // question_weekly_axis.
    missingId: {
      id = R.id.question_help;
      ImageView questionHelp = ViewBindings.findChildViewById(rootView, id);
      if (questionHelp == null) {
        break missingId;
      }

      id = R.id.question_weekly_axis;
      WeeklyAxisView questionWeeklyAxis = ViewBindings.findChildViewById(rootView, id);
      if (questionWeeklyAxis == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.top_layout_weekly_axis;
      LinearLayout topLayoutWeeklyAxis = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutWeeklyAxis == null) {
        break missingId;
      }

      id = R.id.tv_all_score;
      MediumBoldTextView tvAllScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAllScore == null) {
        break missingId;
      }

      return new IncludeQuestionTopBinding((FrameLayout) rootView, questionHelp,
          questionWeeklyAxis, textView7, topLayoutWeeklyAxis, tvAllScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
