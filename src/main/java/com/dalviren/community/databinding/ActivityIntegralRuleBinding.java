/*
 * Binds the activity_integral_rule layout: a LinearLayout root holding a top bar, a scroll view, a
 * nested LinearLayout and a set of text views, some typed as MediumBoldTextView. inflate builds
 * the tree and passes the root to bind, which resolves fourteen children in a fixed order and
 * throws on the first one missing. Callers set text through the fields after binding; getRoot
 * returns the top view for attaching.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityIntegralRuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBarView aboutTitleBar;

  @NonNull
  public final LinearLayout layoutRule4;

  @NonNull
  public final NestedScrollView ruleScrollview;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final MediumBoldTextView tvRuleMsg1;

  @NonNull
  public final TextView tvRuleMsg10;

  @NonNull
  public final MediumBoldTextView tvRuleMsg11;

  @NonNull
  public final TextView tvRuleMsg12;

  @NonNull
  public final TextView tvRuleMsg2;

  @NonNull
  public final MediumBoldTextView tvRuleMsg3;

  @NonNull
  public final TextView tvRuleMsg4;

  @NonNull
  public final TextView tvRuleMsg6;

  @NonNull
  public final TextView tvRuleMsg7;

  @NonNull
  public final MediumBoldTextView tvRuleMsg9;

  /**
   * Expects views from the same tree, as bind supplies; it stores them without checks.
   */
  public ActivityIntegralRuleBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarView aboutTitleBar, @NonNull LinearLayout layoutRule4,
      @NonNull NestedScrollView ruleScrollview, @NonNull TextView textView5,
      @NonNull MediumBoldTextView tvRuleMsg1, @NonNull TextView tvRuleMsg10,
      @NonNull MediumBoldTextView tvRuleMsg11, @NonNull TextView tvRuleMsg12,
      @NonNull TextView tvRuleMsg2, @NonNull MediumBoldTextView tvRuleMsg3,
      @NonNull TextView tvRuleMsg4, @NonNull TextView tvRuleMsg6, @NonNull TextView tvRuleMsg7,
      @NonNull MediumBoldTextView tvRuleMsg9) {
    this.rootView = rootView;
    this.aboutTitleBar = aboutTitleBar;
    this.layoutRule4 = layoutRule4;
    this.ruleScrollview = ruleScrollview;
    this.textView5 = textView5;
    this.tvRuleMsg1 = tvRuleMsg1;
    this.tvRuleMsg10 = tvRuleMsg10;
    this.tvRuleMsg11 = tvRuleMsg11;
    this.tvRuleMsg12 = tvRuleMsg12;
    this.tvRuleMsg2 = tvRuleMsg2;
    this.tvRuleMsg3 = tvRuleMsg3;
    this.tvRuleMsg4 = tvRuleMsg4;
    this.tvRuleMsg6 = tvRuleMsg6;
    this.tvRuleMsg7 = tvRuleMsg7;
    this.tvRuleMsg9 = tvRuleMsg9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegralRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegralRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the optional add to parent
    // follows, and parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_integral_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegralRuleBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the first id not found; e.g.
    // if about_title_bar and layout_rule_4 exist but rule_scrollview does not, the message names
    // rule_scrollview and later views are never checked.
    missingId: {
      id = R.id.about_title_bar;
      TopBarView aboutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitleBar == null) {
        break missingId;
      }

      id = R.id.layout_rule_4;
      LinearLayout layoutRule4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRule4 == null) {
        break missingId;
      }

      id = R.id.rule_scrollview;
      NestedScrollView ruleScrollview = ViewBindings.findChildViewById(rootView, id);
      if (ruleScrollview == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg1;
      // The declared field type matters: if the view with tv_rule_msg1 is a plain TextView rather
      // than a MediumBoldTextView, assignment throws ClassCastException.
      MediumBoldTextView tvRuleMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg10;
      TextView tvRuleMsg10 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg10 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg11;
      MediumBoldTextView tvRuleMsg11 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg11 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg12;
      TextView tvRuleMsg12 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg12 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg2;
      TextView tvRuleMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg2 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg3;
      MediumBoldTextView tvRuleMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg3 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg4;
      TextView tvRuleMsg4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg4 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg6;
      TextView tvRuleMsg6 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg6 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg7;
      TextView tvRuleMsg7 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg7 == null) {
        break missingId;
      }

      id = R.id.tv_rule_msg9;
      MediumBoldTextView tvRuleMsg9 = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleMsg9 == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the root cast throws ClassCastException if the top
      // view is not a LinearLayout.
      return new ActivityIntegralRuleBinding((LinearLayout) rootView, aboutTitleBar, layoutRule4,
          ruleScrollview, textView5, tvRuleMsg1, tvRuleMsg10, tvRuleMsg11, tvRuleMsg12, tvRuleMsg2,
          tvRuleMsg3, tvRuleMsg4, tvRuleMsg6, tvRuleMsg7, tvRuleMsg9);
    }
    // The id left by the failed step is resolved to its package:id/entry name to build the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
