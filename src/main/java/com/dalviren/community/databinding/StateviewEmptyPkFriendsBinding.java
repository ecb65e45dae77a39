/*
 * Binds the stateview_empty_pk_friends layout, a LinearLayout root with three required TextViews.
 * inflate creates the tree and passes it to bind. bind resolves tv_act_rule, tv_footer_msg0 and
 * tv_footer_msg1 in that order and stops at the first absent id. The fields carry camel-case
 * names, while the lookups use the layout's underscored ids.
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

import com.dalviren.community.R;

public final class StateviewEmptyPkFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvActRule;

  /**
   * tvFooterMsg0 and tvFooterMsg1 are separate views, bound to the ids tv_footer_msg0 and
   * tv_footer_msg1.
   */
  @NonNull
  public final TextView tvFooterMsg0;

  @NonNull
  public final TextView tvFooterMsg1;

  public StateviewEmptyPkFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActRule, @NonNull TextView tvFooterMsg0, @NonNull TextView tvFooterMsg1) {
    this.rootView = rootView;
    this.tvActRule = tvActRule;
    this.tvFooterMsg0 = tvFooterMsg0;
    this.tvFooterMsg1 = tvFooterMsg1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmptyPkFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyPkFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only shapes layout params. addView
    // below does the attaching when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.stateview_empty_pk_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyPkFriendsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The order of the checks matters for the error. If tv_act_rule and tv_footer_msg0 resolve
      // but tv_footer_msg1 does not, id ends as R.id.tv_footer_msg1 and that name appears in the
      // exception.
      id = R.id.tv_act_rule;
      TextView tvActRule = ViewBindings.findChildViewById(rootView, id);
      if (tvActRule == null) {
        break missingId;
      }

      id = R.id.tv_footer_msg0;
      TextView tvFooterMsg0 = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterMsg0 == null) {
        break missingId;
      }

      id = R.id.tv_footer_msg1;
      TextView tvFooterMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterMsg1 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new StateviewEmptyPkFriendsBinding((LinearLayout) rootView, tvActRule, tvFooterMsg0,
          tvFooterMsg1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
