package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

/**
 * Class which gives access to all the views present in
 * the provided layout file. The views are accessed using the
 * dedicated field which is defined per view and are identified
 * using the id attribute defined on the view in the xml file.
 *
 * This also allows type safe access to every view which is defined
 * in the xml file.
 */
public final class DialogCommentEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentEmptyView;

  @NonNull
  public final LinearLayout llCommentEmpty;

  public DialogCommentEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentEmptyView, @NonNull LinearLayout llCommentEmpty) {
    this.rootView = rootView;
    this.commentEmptyView = commentEmptyView;
    this.llCommentEmpty = llCommentEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; the view is added below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // commentEmptyView is the root itself, not a child lookup, so it cannot be missing and can
      // never trigger the exception.
      LinearLayout commentEmptyView = (LinearLayout) rootView;

      // ll_comment_empty is the only child this binding checks, so it is the only id the exception
      // can report.
      id = R.id.ll_comment_empty;
      LinearLayout llCommentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llCommentEmpty == null) {
        break missingId;
      }

      // rootView and commentEmptyView refer to the same LinearLayout instance.
      return new DialogCommentEmptyBinding((LinearLayout) rootView, commentEmptyView,
          llCommentEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
