/*
 * Wraps the comment-sheet layout in typed, final view references that are looked up once when the
 * binding is created. Both inflate overloads end in bind, which searches the root's descendants
 * for six views by id and builds the object only when every one is found; otherwise it throws
 * naming the first missing id. Callers then reach the views through the public fields and hand
 * getRoot to whatever hosts the sheet. The binding only holds references, so its fields stay valid
 * for as long as the inflated view tree does.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.dalviren.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Class which gives access to all the views present in
 * the provided layout file. The views are accessed using the
 * dedicated field which is defined per view and are identified
 * using the id attribute defined on the view in the xml file.
 *
 * This also allows type safe access to every view which is defined
 * in the xml file.
 */
public final class DialogBottomSheetCommentsBinding implements ViewBinding {
  /**
   * The same top-level view that bind received, cast to LinearLayout; getRoot returns exactly this
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final MentionTextView tvIWantToSay;

  /**
   * Stores the given references without checking them, so the non-null guarantee holds only when
   * construction goes through bind.
   */
  public DialogBottomSheetCommentsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull MultipleStatusView multipleStatusView, @NonNull RecyclerView rvComments,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvCommentCount,
      @NonNull MentionTextView tvIWantToSay) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.multipleStatusView = multipleStatusView;
    this.rvComments = rvComments;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCommentCount = tvCommentCount;
    this.tvIWantToSay = tvIWantToSay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent is supplied, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root, while
    // attachment is always false here; attaching, when asked, is done by the addView call below.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break out of this labelled block leaves id
    // holding exactly the view that was not found, and the lookups run in field order.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.rvComments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvIWantToSay;
      MentionTextView tvIWantToSay = ViewBindings.findChildViewById(rootView, id);
      if (tvIWantToSay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; this check
      // comes only after all six lookups succeed.
      return new DialogBottomSheetCommentsBinding((LinearLayout) rootView, ivClose,
          multipleStatusView, rvComments, smartRefreshLayout, tvCommentCount, tvIWantToSay);
    }
    // getResourceName turns the numeric id into a readable "package:id/name" string, so the
    // message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
