/*
 * Gives typed access to the activity_agent_web layout: a LinearLayout root, a FrameLayout
 * agentWebRoot and a TopBarView. The one-argument inflate delegates with no parent, and the
 * three-argument one inflates and optionally attaches. Both hand the result to bind, which can
 * also be used on a view inflated elsewhere.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityAgentWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout agentWebRoot;

  @NonNull
  public final TopBarView topBarView;

  public ActivityAgentWebBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout agentWebRoot, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.agentWebRoot = agentWebRoot;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only for layout params. Attaching is done afterwards by addView,
   * which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityAgentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_agent_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, agent_web_root and then topBarView. The first one that returns
   * null ends the block, so id names exactly that view in the NullPointerException. A root that is
   * not a LinearLayout raises ClassCastException instead.
   */
  @NonNull
  public static ActivityAgentWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agent_web_root;
      FrameLayout agentWebRoot = ViewBindings.findChildViewById(rootView, id);
      if (agentWebRoot == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      return new ActivityAgentWebBinding((LinearLayout) rootView, agentWebRoot, topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
