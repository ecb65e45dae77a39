/*
 * Binds the activity_question_rule layout: a RelativeLayout root holding a TopBarView and five
 * TextViews for the rule texts. The inflate overloads build the hierarchy and pass the root to
 * bind. bind resolves the title bar first, then the five text views in the order 01, 11, 21, 31,
 * 41. A binding is created only when all six are present; otherwise an exception names the first
 * missing id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityQuestionRuleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TopBarView aboutTitleBar;

  @NonNull
  public final TextView tvQuestionRule01;

  @NonNull
  public final TextView tvQuestionRule11;

  @NonNull
  public final TextView tvQuestionRule21;

  @NonNull
  public final TextView tvQuestionRule31;

  @NonNull
  public final TextView tvQuestionRule41;

  public ActivityQuestionRuleBinding(@NonNull RelativeLayout rootView,
      @NonNull TopBarView aboutTitleBar, @NonNull TextView tvQuestionRule01,
      @NonNull TextView tvQuestionRule11, @NonNull TextView tvQuestionRule21,
      @NonNull TextView tvQuestionRule31, @NonNull TextView tvQuestionRule41) {
    this.rootView = rootView;
    this.aboutTitleBar = aboutTitleBar;
    this.tvQuestionRule01 = tvQuestionRule01;
    this.tvQuestionRule11 = tvQuestionRule11;
    this.tvQuestionRule21 = tvQuestionRule21;
    this.tvQuestionRule31 = tvQuestionRule31;
    this.tvQuestionRule41 = tvQuestionRule41;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is controlled solely by attachToParent. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_question_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionRuleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // After any break out of this block, id holds the last id tried, which is the missing one.
    missingId: {
      id = R.id.about_title_bar;
      TopBarView aboutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitleBar == null) {
        break missingId;
      }

      // The five rule texts are checked in a fixed order. Only the first one absent in that order
      // is reported, even if later ones are absent too.
      id = R.id.tv_question_rule01;
      TextView tvQuestionRule01 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionRule01 == null) {
        break missingId;
      }

      id = R.id.tv_question_rule11;
      TextView tvQuestionRule11 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionRule11 == null) {
        break missingId;
      }

      id = R.id.tv_question_rule21;
      TextView tvQuestionRule21 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionRule21 == null) {
        break missingId;
      }

      id = R.id.tv_question_rule31;
      TextView tvQuestionRule31 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionRule31 == null) {
        break missingId;
      }

      id = R.id.tv_question_rule41;
      TextView tvQuestionRule41 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionRule41 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException.
      return new ActivityQuestionRuleBinding((RelativeLayout) rootView, aboutTitleBar,
          tvQuestionRule01, tvQuestionRule11, tvQuestionRule21, tvQuestionRule31, tvQuestionRule41);
    }
    // Example: if tv_question_rule21 and tv_question_rule41 are both missing, lookups stop at
    // rule21, so the message names tv_question_rule21.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
