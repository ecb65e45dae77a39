/*
 * Binds the views of the activity_enrollment layout to typed final fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind, which looks up eleven required children by id and throws on the first one absent. The root
 * must be a LinearLayout, and since every field is set once in the constructor, a binding stays
 * tied to the tree it was built from.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

public final class ActivityEnrollmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the inflated tree's top view itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bottomBtnL;

  @NonNull
  public final TextView bottomBtnR;

  @NonNull
  public final LinearLayout bottonBar;

  @NonNull
  public final LinearLayout enrollmentInfoLayout;

  @NonNull
  public final CheckBox enrollmentRules;

  @NonNull
  public final TextView enrollmentRulesIntent;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView ticketListRecyclerView;

  @NonNull
  public final TextView ticketRemark;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvRemark;

  /**
   * Stores views already resolved by bind and does no lookup or check itself, so direct callers
   * must pass views from one tree.
   */
  public ActivityEnrollmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomBtnL, @NonNull TextView bottomBtnR, @NonNull LinearLayout bottonBar,
      @NonNull LinearLayout enrollmentInfoLayout, @NonNull CheckBox enrollmentRules,
      @NonNull TextView enrollmentRulesIntent, @NonNull MultipleStatusView multipleStatusView,
      @NonNull RecyclerView ticketListRecyclerView, @NonNull TextView ticketRemark,
      @NonNull TopBarView topBarView, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.bottomBtnL = bottomBtnL;
    this.bottomBtnR = bottomBtnR;
    this.bottonBar = bottonBar;
    this.enrollmentInfoLayout = enrollmentInfoLayout;
    this.enrollmentRules = enrollmentRules;
    this.enrollmentRulesIntent = enrollmentRulesIntent;
    this.multipleStatusView = multipleStatusView;
    this.ticketListRecyclerView = ticketListRecyclerView;
    this.ticketRemark = ticketRemark;
    this.topBarView = topBarView;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays detached until
    // the caller attaches it, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build layout params,
    // and it makes the call return the layout's own top view rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_enrollment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnrollmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so leaving the block early leaves id naming the
    // view not found; lookups run in a fixed order and only the first missing one is reported,
    // e.g. with bottom_btn_l and bottom_btn_r present but bottonBar absent, id ends as
    // R.id.bottonBar.
    missingId: {
      id = R.id.bottom_btn_l;
      // The result type is inferred from the variable, so a view with this id but another class
      // fails with ClassCastException, not null.
      TextView bottomBtnL = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnL == null) {
        break missingId;
      }

      id = R.id.bottom_btn_r;
      TextView bottomBtnR = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnR == null) {
        break missingId;
      }

      id = R.id.bottonBar;
      LinearLayout bottonBar = ViewBindings.findChildViewById(rootView, id);
      if (bottonBar == null) {
        break missingId;
      }

      id = R.id.enrollmentInfoLayout;
      LinearLayout enrollmentInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentInfoLayout == null) {
        break missingId;
      }

      id = R.id.enrollmentRules;
      CheckBox enrollmentRules = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentRules == null) {
        break missingId;
      }

      id = R.id.enrollmentRulesIntent;
      TextView enrollmentRulesIntent = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentRulesIntent == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.ticketListRecyclerView;
      RecyclerView ticketListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ticketListRecyclerView == null) {
        break missingId;
      }

      id = R.id.ticketRemark;
      TextView ticketRemark = ViewBindings.findChildViewById(rootView, id);
      if (ticketRemark == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityEnrollmentBinding((LinearLayout) rootView, bottomBtnL, bottomBtnR,
          bottonBar, enrollmentInfoLayout, enrollmentRules, enrollmentRulesIntent,
          multipleStatusView, ticketListRecyclerView, ticketRemark, topBarView, tvRemark);
    }
    // getResourceName turns the failing id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
