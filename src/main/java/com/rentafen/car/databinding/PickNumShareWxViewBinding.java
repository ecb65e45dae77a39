/*
 * Binds a FrameLayout-rooted layout that holds four numbered text views into one holder. inflate
 * builds the tree and hands it to bind, and bind can also be used on a tree inflated elsewhere.
 * The root is exposed twice, as rootView and as rootview, and both fields refer to the same
 * FrameLayout object.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

/**
 * The two root fields differ only in case and hold the same view, so setting properties through
 * one also changes what the other shows.
 */
public final class PickNumShareWxViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootview;

  @NonNull
  public final TextView tvNum0;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  public PickNumShareWxViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootview,
      @NonNull TextView tvNum0, @NonNull TextView tvNum1, @NonNull TextView tvNum2,
      @NonNull TextView tvNum3) {
    this.rootView = rootView;
    this.rootview = rootview;
    this.tvNum0 = tvNum0;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickNumShareWxViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickNumShareWxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the view is added by hand below
    // and the parent must be non-null.
    View root = inflater.inflate(R.layout.pick_num_share_wx_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickNumShareWxViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the child lookups, this cast runs before any search, so a root that is not a
      // FrameLayout fails at once with ClassCastException.
      FrameLayout rootview = (FrameLayout) rootView;

      // The four numbered text views are looked up from 0 to 3, so the exception names the
      // lowest-numbered one that is missing.
      id = R.id.tv_num_0;
      TextView tvNum0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum0 == null) {
        break missingId;
      }

      id = R.id.tv_num_1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num_2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num_3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      // The same root object fills both rootView and rootview; the second cast cannot fail,
      // because the first one already succeeded.
      return new PickNumShareWxViewBinding((FrameLayout) rootView, rootview, tvNum0, tvNum1, tvNum2,
          tvNum3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
