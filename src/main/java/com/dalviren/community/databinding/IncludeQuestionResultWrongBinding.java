/*
 * Holds the views of the include_question_result_wrong layout as final fields: a LinearLayout
 * root, three TextViews and a MediumBoldTextView. inflate creates the tree and delegates to bind,
 * which resolves the four children by id. bind returns a binding only when all are found and
 * otherwise throws with the first missing id.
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

public final class IncludeQuestionResultWrongBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView tvGoHelp;

  @NonNull
  public final MediumBoldTextView tvWrongAnswer;

  @NonNull
  public final TextView tvWrongTitle;

  public IncludeQuestionResultWrongBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView19, @NonNull TextView tvGoHelp,
      @NonNull MediumBoldTextView tvWrongAnswer, @NonNull TextView tvWrongTitle) {
    this.rootView = rootView;
    this.textView19 = textView19;
    this.tvGoHelp = tvGoHelp;
    this.tvWrongAnswer = tvWrongAnswer;
    this.tvWrongTitle = tvWrongTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeQuestionResultWrongBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeQuestionResultWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_question_result_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeQuestionResultWrongBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The four lookups run in field order. If textView19 and tv_go_help are found but
    // tv_wrong_answer is not, id stays on tv_wrong_answer, the block exits, and tv_wrong_title is
    // never searched.
    missingId: {
      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.tv_go_help;
      TextView tvGoHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvGoHelp == null) {
        break missingId;
      }

      id = R.id.tv_wrong_answer;
      MediumBoldTextView tvWrongAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongAnswer == null) {
        break missingId;
      }

      id = R.id.tv_wrong_title;
      TextView tvWrongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongTitle == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout and throws ClassCastException otherwise.
      return new IncludeQuestionResultWrongBinding((LinearLayout) rootView, textView19, tvGoHelp,
          tvWrongAnswer, tvWrongTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
