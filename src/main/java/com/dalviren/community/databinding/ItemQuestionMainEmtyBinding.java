/*
 * Binds item_question_main_emty, whose LinearLayout root has no children referenced by the
 * binding. inflate creates the view and forwards it to bind. bind rejects null and casts the root.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class ItemQuestionMainEmtyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemQuestionMainEmtyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionMainEmtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionMainEmtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and is added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_main_emty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionMainEmtyBinding bind(@NonNull View rootView) {
    // An explicit check gives a NullPointerException naming rootView, rather than a failure from
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class throws ClassCastException here.
    return new ItemQuestionMainEmtyBinding((LinearLayout) rootView);
  }
}
