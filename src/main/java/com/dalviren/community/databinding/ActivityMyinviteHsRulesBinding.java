/*
 * Gives typed access to the activity_myinvite_hs_rules layout: a LinearLayout root holding an
 * inner LinearLayout, a top bar and two text views. The inflate overloads inflate the layout
 * unattached, optionally add it to a parent, then call bind. bind resolves the four ids in order
 * and throws with the first missing id's resource name, so a returned binding always has all four
 * views.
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

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityMyinviteHsRulesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHycanstarSplash;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvGoahead;

  @NonNull
  public final TextView tvRules;

  public ActivityMyinviteHsRulesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHycanstarSplash, @NonNull TopBarView topBarView,
      @NonNull TextView tvGoahead, @NonNull TextView tvRules) {
    this.rootView = rootView;
    this.llHycanstarSplash = llHycanstarSplash;
    this.topBarView = topBarView;
    this.tvGoahead = tvGoahead;
    this.tvRules = tvRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyinviteHsRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyinviteHsRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_myinvite_hs_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyinviteHsRulesBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up; after a break it identifies the failing view for the error
    // message.
    int id;
    missingId: {
      // Lookups start with this id, so if it and a later one are both missing, only this one is
      // reported.
      id = R.id.ll_hycanstar_splash;
      LinearLayout llHycanstarSplash = ViewBindings.findChildViewById(rootView, id);
      if (llHycanstarSplash == null) {
        break missingId;
      }

      // The id here is written in camel case and tvGoahead below mixes styles as well; bind must
      // use exactly the names the layout declares, or the lookup returns null.
      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvGoahead;
      TextView tvGoahead = ViewBindings.findChildViewById(rootView, id);
      if (tvGoahead == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; a root that is not a LinearLayout
      // makes this cast throw.
      return new ActivityMyinviteHsRulesBinding((LinearLayout) rootView, llHycanstarSplash,
          topBarView, tvGoahead, tvRules);
    }
    // The exception carries the full resource name of the missing id rather than its raw integer
    // value, which is what makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
