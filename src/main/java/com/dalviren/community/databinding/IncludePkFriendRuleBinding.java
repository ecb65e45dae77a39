/*
 * Binds the six views of the include_pk_friend_rule layout to typed fields on a LinearLayout root.
 * Callers either inflate, which creates the views and binds the new root, or call bind on a view
 * tree they already hold. bind requires all six IDs and searches in a fixed order. It throws a
 * NullPointerException naming the first absent ID, so it never returns a partial binding.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

/**
 * All fields are final and set once in the constructor, so a binding keeps pointing at the view
 * tree it was made from.
 */
public final class IncludePkFriendRuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final MediumBoldTextView tvBannerTitle;

  @NonNull
  public final MediumBoldTextView tvLose;

  @NonNull
  public final MediumBoldTextView tvNew;

  @NonNull
  public final MediumBoldTextView tvOld;

  @NonNull
  public final TextView tvPkNumbers;

  public IncludePkFriendRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView textView23,
      @NonNull MediumBoldTextView tvBannerTitle, @NonNull MediumBoldTextView tvLose,
      @NonNull MediumBoldTextView tvNew, @NonNull MediumBoldTextView tvOld,
      @NonNull TextView tvPkNumbers) {
    this.rootView = rootView;
    this.textView23 = textView23;
    this.tvBannerTitle = tvBannerTitle;
    this.tvLose = tvLose;
    this.tvNew = tvNew;
    this.tvOld = tvOld;
    this.tvPkNumbers = tvPkNumbers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePkFriendRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is detached and gets no LayoutParams
    // built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePkFriendRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attaching is a separate step, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_pk_friend_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePkFriendRuleBinding bind(@NonNull View rootView) {
    // The label lets any failed lookup jump past the constructor call straight to the throw, with
    // id still set.
    int id;
    missingId: {
      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      MediumBoldTextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.tv_lose;
      MediumBoldTextView tvLose = ViewBindings.findChildViewById(rootView, id);
      if (tvLose == null) {
        break missingId;
      }

      id = R.id.tv_new;
      MediumBoldTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_old;
      MediumBoldTextView tvOld = ViewBindings.findChildViewById(rootView, id);
      if (tvOld == null) {
        break missingId;
      }

      id = R.id.tv_pk_numbers;
      TextView tvPkNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvPkNumbers == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the view passed in is not a LinearLayout.
      return new IncludePkFriendRuleBinding((LinearLayout) rootView, textView23, tvBannerTitle,
          tvLose, tvNew, tvOld, tvPkNumbers);
    }
    // Only the first gap is reported: a layout lacking both tv_new and tv_old reports tv_new,
    // because tv_new is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
