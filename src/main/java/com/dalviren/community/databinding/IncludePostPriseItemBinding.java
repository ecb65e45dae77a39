/*
 * Binds the views of the include_post_prise_item layout, including a LottieAnimationView, to typed
 * fields on a LinearLayout root. inflate creates the views and hands the root to bind, which looks
 * up five child IDs in turn and throws naming the first one missing. The root is exposed twice, as
 * rootView and as layoutBottomPraise, so both fields refer to the same view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dalviren.community.R;

public final class IncludePostPriseItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout layoutBottomPraise;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvGoLive;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final LottieAnimationView tvPraiseLottie;

  @NonNull
  public final TextView tvTimeName;

  public IncludePostPriseItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottomPraise, @NonNull TextView tvCommentCount,
      @NonNull TextView tvGoLive, @NonNull TextView tvPraiseCount,
      @NonNull LottieAnimationView tvPraiseLottie, @NonNull TextView tvTimeName) {
    this.rootView = rootView;
    this.layoutBottomPraise = layoutBottomPraise;
    this.tvCommentCount = tvCommentCount;
    this.tvGoLive = tvGoLive;
    this.tvPraiseCount = tvPraiseCount;
    this.tvPraiseLottie = tvPraiseLottie;
    this.tvTimeName = tvTimeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePostPriseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePostPriseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_post_prise_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePostPriseItemBinding bind(@NonNull View rootView) {
    int id;
    // layoutBottomPraise is taken from the root rather than looked up, because findChildViewById
    // searches only the root's descendants; its cast runs first, so a root that is not a
    // LinearLayout fails with ClassCastException before any ID is checked.
    missingId: {
      // The root layout itself is the praise bar.
      LinearLayout layoutBottomPraise = (LinearLayout) rootView;

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_go_live;
      TextView tvGoLive = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLive == null) {
        break missingId;
      }

      id = R.id.tvPraiseCount;
      TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tvPraiseLottie;
      // Declared as LottieAnimationView, so a view with this ID of another type fails on
      // assignment with ClassCastException instead of the missing-view error.
      LottieAnimationView tvPraiseLottie = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseLottie == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      // Passing the root twice keeps rootView and layoutBottomPraise identical, so changes made
      // through either field affect one view.
      return new IncludePostPriseItemBinding((LinearLayout) rootView, layoutBottomPraise,
          tvCommentCount, tvGoLive, tvPraiseCount, tvPraiseLottie, tvTimeName);
    }
    // Only reached through a break; if tvCommentCount and tv_go_live are present but tvPraiseCount
    // is not, the message carries tvPraiseCount's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
