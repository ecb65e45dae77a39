/*
 * Binds the activity_pay_success_new_share layout to twelve typed child views under a FrameLayout
 * root. Among them are a SlowNestedScrollView, a TopBarView, several LinearLayouts, a nested
 * FrameLayout, two ImageViews and four TextViews. Construction goes through bind, reached either
 * directly or via the inflate overloads, and bind finds every child first. Each field is therefore
 * non-null and fixed for the instance's lifetime.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.scrollview.SlowNestedScrollView;
import com.rentafen.car.R;

public final class ActivityPaySuccessNewShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout frameContent;

  @NonNull
  public final FrameLayout frameWholeContent;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final LinearLayout lineCover;

  @NonNull
  public final LinearLayout lineSuccess;

  @NonNull
  public final SlowNestedScrollView scrollView;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Although named like a text field, this view is bound as an ImageView, so callers must use
   * image APIs on it.
   */
  @NonNull
  public final ImageView tvContent;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPayScoreMsg;

  @NonNull
  public final TextView tvPayTitle;

  @NonNull
  public final TextView tvShare;

  /**
   * Fields are final and set once here, so an instance always points at the same views. Rebinding
   * a new tree needs a new instance.
   */
  public ActivityPaySuccessNewShareBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout frameContent, @NonNull FrameLayout frameWholeContent,
      @NonNull ImageView ivAnim, @NonNull LinearLayout lineCover, @NonNull LinearLayout lineSuccess,
      @NonNull SlowNestedScrollView scrollView, @NonNull TopBarView topBarView,
      @NonNull ImageView tvContent, @NonNull TextView tvMessage, @NonNull TextView tvPayScoreMsg,
      @NonNull TextView tvPayTitle, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.frameWholeContent = frameWholeContent;
    this.ivAnim = ivAnim;
    this.lineCover = lineCover;
    this.lineSuccess = lineSuccess;
    this.scrollView = scrollView;
    this.topBarView = topBarView;
    this.tvContent = tvContent;
    this.tvMessage = tvMessage;
    this.tvPayScoreMsg = tvPayScoreMsg;
    this.tvPayTitle = tvPayTitle;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaySuccessNewShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The returned root is detached and has no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaySuccessNewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; the addView below
    // attaches it when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_pay_success_new_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaySuccessNewShareBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve lookups assigns id before searching. A null result breaks out of this
    // block with id naming the view that was not found.
    missingId: {
      id = R.id.frame_content;
      LinearLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.frame_whole_content;
      FrameLayout frameWholeContent = ViewBindings.findChildViewById(rootView, id);
      if (frameWholeContent == null) {
        break missingId;
      }

      id = R.id.iv_anim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.line_cover;
      LinearLayout lineCover = ViewBindings.findChildViewById(rootView, id);
      if (lineCover == null) {
        break missingId;
      }

      id = R.id.line_success;
      LinearLayout lineSuccess = ViewBindings.findChildViewById(rootView, id);
      if (lineSuccess == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The lookup result is typed by the local variable. If the view with this ID exists but is
      // another class, the assignment fails with ClassCastException rather than the missing-view
      // path.
      SlowNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_bar_view;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // tvContent is looked up like the others and must also be present, or bind throws here
      // naming tv_content.
      ImageView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_pay_score_msg;
      TextView tvPayScoreMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPayScoreMsg == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      TextView tvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only when all twelve children were found. The cast then requires the root itself
      // to be a FrameLayout.
      return new ActivityPaySuccessNewShareBinding((FrameLayout) rootView, frameContent,
          frameWholeContent, ivAnim, lineCover, lineSuccess, scrollView, topBarView, tvContent,
          tvMessage, tvPayScoreMsg, tvPayTitle, tvShare);
    }
    // Example: if line_success is absent, frame_content through line_cover succeed, the fifth
    // lookup breaks out, and the exception names line_success's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
