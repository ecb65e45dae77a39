/*
 * Holds the views of the include_question_content layout as final fields: a RelativeLayout root, a
 * LinearLayout, a RadioGroup, three AppCompatRadioButtons, two TextViews and a MediumBoldTextView.
 * inflate builds the tree and hands its root to bind. bind resolves all eight children by id in a
 * fixed order and returns a binding only when each is present. The first child not found ends the
 * search, and bind throws with its resource name instead of returning.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class IncludeQuestionContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout carview;

  @NonNull
  public final RadioGroup questionRadioGroup;

  @NonNull
  public final AppCompatRadioButton radioAnswer1;

  @NonNull
  public final AppCompatRadioButton radioAnswer2;

  @NonNull
  public final AppCompatRadioButton radioAnswer3;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final MediumBoldTextView tvQuestion;

  @NonNull
  public final TextView tvWeekBottomTib;

  public IncludeQuestionContentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout carview, @NonNull RadioGroup questionRadioGroup,
      @NonNull AppCompatRadioButton radioAnswer1, @NonNull AppCompatRadioButton radioAnswer2,
      @NonNull AppCompatRadioButton radioAnswer3, @NonNull TextView tvCommit,
      @NonNull MediumBoldTextView tvQuestion, @NonNull TextView tvWeekBottomTib) {
    this.rootView = rootView;
    this.carview = carview;
    this.questionRadioGroup = questionRadioGroup;
    this.radioAnswer1 = radioAnswer1;
    this.radioAnswer2 = radioAnswer2;
    this.radioAnswer3 = radioAnswer3;
    this.tvCommit = tvCommit;
    this.tvQuestion = tvQuestion;
    this.tvWeekBottomTib = tvWeekBottomTib;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeQuestionContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeQuestionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent here only supplies layout parameters. The
    // addView below does the attaching when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.include_question_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeQuestionContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups search rootView's descendants one id at a time, and a break leaves id on the
    // failing view. For example, if carview and question_radio_group are found but radio_answer1
    // is absent, the message names radio_answer1.
    missingId: {
      id = R.id.carview;
      LinearLayout carview = ViewBindings.findChildViewById(rootView, id);
      if (carview == null) {
        break missingId;
      }

      id = R.id.question_radio_group;
      RadioGroup questionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionRadioGroup == null) {
        break missingId;
      }

      // The three answer buttons are looked up separately by id, so each must carry its own id in
      // the layout.
      id = R.id.radio_answer1;
      AppCompatRadioButton radioAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer1 == null) {
        break missingId;
      }

      id = R.id.radio_answer2;
      AppCompatRadioButton radioAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer2 == null) {
        break missingId;
      }

      id = R.id.radio_answer3;
      AppCompatRadioButton radioAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer3 == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_question;
      MediumBoldTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_week_bottom_tib;
      TextView tvWeekBottomTib = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekBottomTib == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other type throws
      // ClassCastException before the binding is made.
      return new IncludeQuestionContentBinding((RelativeLayout) rootView, carview, questionRadioGroup,
          radioAnswer1, radioAnswer2, radioAnswer3, tvCommit, tvQuestion, tvWeekBottomTib);
    }
    // This is only reached through a break, so id always names a view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
