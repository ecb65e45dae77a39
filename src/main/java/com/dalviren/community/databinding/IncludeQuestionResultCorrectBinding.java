/*
 * Holds the views of the include_question_result_correct layout as final fields: a LinearLayout
 * root, a child LinearLayout, four TextViews and two MediumBoldTextViews. inflate creates the tree
 * and passes the root to bind, which also accepts trees inflated elsewhere. bind looks up the
 * seven children by id in a fixed order. It either returns a binding with all of them set or
 * throws for the first one absent.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class IncludeQuestionResultCorrectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout collectView;

  @NonNull
  public final TextView jifen;

  @NonNull
  public final TextView tvCorrectAnswer;

  @NonNull
  public final TextView tvCorrectFinal;

  @NonNull
  public final MediumBoldTextView tvCorrectTitle;

  @NonNull
  public final TextView tvGoFriend;

  @NonNull
  public final MediumBoldTextView tvRightScore;

  /**
   * Stores the given views without lookups or checks, so the binding holds exactly what the caller
   * supplies.
   */
  public IncludeQuestionResultCorrectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collectView, @NonNull TextView jifen,
      @NonNull TextView tvCorrectAnswer, @NonNull TextView tvCorrectFinal,
      @NonNull MediumBoldTextView tvCorrectTitle, @NonNull TextView tvGoFriend,
      @NonNull MediumBoldTextView tvRightScore) {
    this.rootView = rootView;
    this.collectView = collectView;
    this.jifen = jifen;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvCorrectFinal = tvCorrectFinal;
    this.tvCorrectTitle = tvCorrectTitle;
    this.tvGoFriend = tvGoFriend;
    this.tvRightScore = tvRightScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeQuestionResultCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeQuestionResultCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below via addView, not by the inflater, so a true value needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_question_result_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeQuestionResultCorrectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break leaves id on the first of the seven views that is absent. For example, if
    // collect_view, jifen and tv_correct_answer are found but tv_correct_final is not, the
    // exception names tv_correct_final and the remaining three are not searched.
    missingId: {
      id = R.id.collect_view;
      LinearLayout collectView = ViewBindings.findChildViewById(rootView, id);
      if (collectView == null) {
        break missingId;
      }

      id = R.id.jifen;
      TextView jifen = ViewBindings.findChildViewById(rootView, id);
      if (jifen == null) {
        break missingId;
      }

      id = R.id.tv_correct_answer;
      TextView tvCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tv_correct_final;
      TextView tvCorrectFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectFinal == null) {
        break missingId;
      }

      id = R.id.tv_correct_title;
      MediumBoldTextView tvCorrectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectTitle == null) {
        break missingId;
      }

      id = R.id.tv_go_friend;
      TextView tvGoFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvGoFriend == null) {
        break missingId;
      }

      id = R.id.tv_right_score;
      MediumBoldTextView tvRightScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRightScore == null) {
        break missingId;
      }

      // This is reached only when all seven lookups returned non-null, and the cast then requires
      // rootView itself to be a LinearLayout.
      return new IncludeQuestionResultCorrectBinding((LinearLayout) rootView, collectView, jifen,
          tvCorrectAnswer, tvCorrectFinal, tvCorrectTitle, tvGoFriend, tvRightScore);
    }
    // getResourceName converts the int id into its full resource name, so the message names the
    // view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
