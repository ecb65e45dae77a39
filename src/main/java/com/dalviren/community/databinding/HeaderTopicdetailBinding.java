/*
 * Holds typed references to the four child views of the header_topicdetail layout (a
 * SquareImageView, two TextViews and a RichTextWebView) under a LinearLayout root. inflate creates
 * the tree and passes its root to bind. bind looks the views up in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find.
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

import com.bigkoo.katafoundation.view.SquareImageView;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.dalviren.community.R;

public final class HeaderTopicdetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SquareImageView ivCover;

  @NonNull
  public final TextView tvPopularity;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RichTextWebView webView;

  /**
   * Assigns without null checks. bind is the path that guarantees each argument exists.
   */
  public HeaderTopicdetailBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView ivCover, @NonNull TextView tvPopularity,
      @NonNull TextView tvTitle, @NonNull RichTextWebView webView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvPopularity = tvPopularity;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTopicdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTopicdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the root by hand, so bind gets the layout root rather than the
    // parent. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.header_topicdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTopicdetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id naming the absent view. For example, if
    // tvTitle is missing, ivCover and tvPopularity are found, id equals R.id.tvTitle at the break,
    // and the message names tvTitle.
    missingId: {
      id = R.id.ivCover;
      SquareImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvPopularity;
      TextView tvPopularity = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularity == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // The lookup returns the view cast to RichTextWebView. A different view class with this ID
      // throws ClassCastException here instead of taking the missing-ID path.
      RichTextWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root is cast to LinearLayout here, after
      // the lookups.
      return new HeaderTopicdetailBinding((LinearLayout) rootView, ivCover, tvPopularity, tvTitle,
          webView);
    }
    // Reached only by a break, so id is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
