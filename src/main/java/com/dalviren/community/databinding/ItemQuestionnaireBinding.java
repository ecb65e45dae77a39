/*
 * Binds the item_questionnaire layout, whose LinearLayout root holds a divider, a photo view, a
 * praise row, count and time text fields, and two included sub-layouts that get their own binding
 * objects. Inflation always ends in bind, which resolves each child by id in declaration order.
 * The title and user views are found as plain views and then handed to
 * PostTitleMontionEllipsizingTextviewBinding.bind and ItemUserViewBinding.bind, so their inner
 * children are resolved in the same pass. A missing top-level view throws before any binding
 * object is constructed.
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

public final class ItemQuestionnaireBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Typed only as View, so callers must cast it to use anything beyond the View API.
   */
  @NonNull
  public final View ivPhoto1;

  @NonNull
  public final LinearLayout layoutBottomPraise;

  @NonNull
  public final TextView sourceOfUGC;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final TextView tvTimeName;

  /**
   * Holds the binding of the included title layout rather than the raw view; the title's children
   * are reached through its fields.
   */
  @NonNull
  public final PostTitleMontionEllipsizingTextviewBinding tvTitle;

  /**
   * Nested binding built from the view with id user_view.
   */
  @NonNull
  public final ItemUserViewBinding userView;

  public ItemQuestionnaireBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull View ivPhoto1, @NonNull LinearLayout layoutBottomPraise,
      @NonNull TextView sourceOfUGC, @NonNull TextView tvCommentCount,
      @NonNull TextView tvPhotoCount, @NonNull TextView tvPraiseCount,
      @NonNull TextView tvTimeName, @NonNull PostTitleMontionEllipsizingTextviewBinding tvTitle,
      @NonNull ItemUserViewBinding userView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivPhoto1 = ivPhoto1;
    this.layoutBottomPraise = layoutBottomPraise;
    this.sourceOfUGC = sourceOfUGC;
    this.tvCommentCount = tvCommentCount;
    this.tvPhotoCount = tvPhotoCount;
    this.tvPraiseCount = tvPraiseCount;
    this.tvTimeName = tvTimeName;
    this.tvTitle = tvTitle;
    this.userView = userView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the root pick up layout params
    // from the parent, while addView below decides whether it is actually attached.
    View root = inflater.inflate(R.layout.item_questionnaire, parent, false);
    // When true, parent must not be null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionnaireBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A null lookup breaks here with id set to that view's id. Falling through to the return needs
    // all ten lookups to succeed.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ivPhoto1;
      View ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.layout_bottom_praise;
      LinearLayout layoutBottomPraise = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPraise == null) {
        break missingId;
      }

      id = R.id.sourceOfUGC;
      TextView sourceOfUGC = ViewBindings.findChildViewById(rootView, id);
      if (sourceOfUGC == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvPraiseCount;
      TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Runs before the user_view lookup, so anything this nested bind raises surfaces ahead of a
      // missing user_view.
      PostTitleMontionEllipsizingTextviewBinding binding_tvTitle = PostTitleMontionEllipsizingTextviewBinding.bind(tvTitle);

      id = R.id.user_view;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }
      ItemUserViewBinding binding_userView = ItemUserViewBinding.bind(userView);

      // The LinearLayout cast requires that root type. The nested bindings are passed in place of
      // the raw included views.
      return new ItemQuestionnaireBinding((LinearLayout) rootView, dividerLine, ivPhoto1,
          layoutBottomPraise, sourceOfUGC, tvCommentCount, tvPhotoCount, tvPraiseCount, tvTimeName,
          binding_tvTitle, binding_userView);
    }
    // Reached only through a break. For example, if every view up to the title is found but
    // tvTitle is absent, id holds R.id.tvTitle and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
