/*
 * Binds the activity_invite_record layout: a LinearLayout root with a MultipleStatusView, a
 * TopBarView and a TextView, each required. inflate builds the tree and passes the root to bind,
 * which looks the children up in a fixed order and throws on the first one missing. Fields are
 * final and set once, so the binding always reflects one inflated tree.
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
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

public final class ActivityInviteRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvLoanTipProcessing;

  public ActivityInviteRecordBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleStatusView multipleStatusView, @NonNull TopBarView topBarView,
      @NonNull TextView tvLoanTipProcessing) {
    this.rootView = rootView;
    this.multipleStatusView = multipleStatusView;
    this.topBarView = topBarView;
    this.tvLoanTipProcessing = tvLoanTipProcessing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; the add to parent below runs
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves the failing one; e.g. with
    // multipleStatusView and topBarView found but tvLoanTipProcessing absent, the message names
    // tvLoanTipProcessing.
    missingId: {
      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvLoanTipProcessing;
      TextView tvLoanTipProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanTipProcessing == null) {
        break missingId;
      }

      // Reached after all three lookups succeed; the root cast throws ClassCastException if the
      // top view is not a LinearLayout.
      return new ActivityInviteRecordBinding((LinearLayout) rootView, multipleStatusView,
          topBarView, tvLoanTipProcessing);
    }
    // getResourceName expands the failing id into its package:id/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
