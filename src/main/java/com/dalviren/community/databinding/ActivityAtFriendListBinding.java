/*
 * Binds activity_at_friend_list, a LinearLayout root with six required children: a TextView, an
 * ImageView, an inner LinearLayout, a MultipleStatusView, an EditText and a TopBarView.
 * Construction goes from inflate to bind to the constructor. bind is the gate that ensures all six
 * fields are non-null, so code holding an instance need not check them again. getRoot returns the
 * same LinearLayout that bind was given.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

public final class ActivityAtFriendListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView atText;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final LinearLayout layoutDefault;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Stores the views as given, with no lookups or checks. bind is the path that validates them, so
   * calling this constructor directly bypasses that guarantee.
   */
  public ActivityAtFriendListBinding(@NonNull LinearLayout rootView, @NonNull TextView atText,
      @NonNull ImageView ivDefault, @NonNull LinearLayout layoutDefault,
      @NonNull MultipleStatusView multipleStatusView, @NonNull EditText searchBar,
      @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.atText = atText;
    this.ivDefault = ivDefault;
    this.layoutDefault = layoutDefault;
    this.multipleStatusView = multipleStatusView;
    this.searchBar = searchBar;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view by itself. Attachment happens through addView only when
   * attachToParent is true, and it fails on a null parent.
   */
  @NonNull
  public static ActivityAtFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_at_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in a fixed order, at_text first and topBarView last, and the first miss ends the
   * block with id still set to that view. So if at_text through multipleStatusView are found but
   * search_bar is absent, the exception names search_bar and topBarView is never looked up.
   */
  @NonNull
  public static ActivityAtFriendListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.at_text;
      TextView atText = ViewBindings.findChildViewById(rootView, id);
      if (atText == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.layout_default;
      LinearLayout layoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefault == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      return new ActivityAtFriendListBinding((LinearLayout) rootView, atText, ivDefault,
          layoutDefault, multipleStatusView, searchBar, topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
