/*
 * Binds layout activity_commentdetail: a LinearLayout root with a content LinearLayout, a
 * MultipleStatusView, a TopBarView and a MentionTextView. inflate builds the tree and hands its
 * root to bind. bind finds each child by ID in order and throws if any is absent, so a returned
 * binding always holds all five views.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.dalviren.community.R;

public final class ActivityCommentdetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final MentionTextView tvIWantToSay;

  public ActivityCommentdetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineContent, @NonNull MultipleStatusView multipleStatusView,
      @NonNull TopBarView topBarView, @NonNull MentionTextView tvIWantToSay) {
    this.rootView = rootView;
    this.lineContent = lineContent;
    this.multipleStatusView = multipleStatusView;
    this.topBarView = topBarView;
    this.tvIWantToSay = tvIWantToSay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_commentdetail, parent, false);
    // parent.addView needs parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentdetailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // Four lookups run in order. For example, if line_content and multipleStatusView resolve but
    // topBarView is missing, id ends as R.id.topBarView and tvIWantToSay is not searched.
    missingId: {
      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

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

      id = R.id.tvIWantToSay;
      MentionTextView tvIWantToSay = ViewBindings.findChildViewById(rootView, id);
      if (tvIWantToSay == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCommentdetailBinding((LinearLayout) rootView, lineContent,
          multipleStatusView, topBarView, tvIWantToSay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
