/*
 * Binds view_ugc_bottom_comment, whose views are inflated straight into a container the caller
 * supplies instead of under a root of their own. inflate needs that container, adds the layout's
 * views to it and then binds the container itself, so rootView and getRoot are the caller's
 * ViewGroup and not a view from the layout. bind looks up ten required views by id in a fixed
 * order and builds the holder only when all ten are found, otherwise it throws naming the first id
 * that failed.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.dalviren.community.R;

public final class ViewUgcBottomCommentBinding implements ViewBinding {
  /**
   * After inflate this is the container passed in, which may also hold views that do not come from
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View barHeight;

  @NonNull
  public final RelativeLayout bottonBar;

  @NonNull
  public final LinearLayout lRight;

  @NonNull
  public final LinearLayout llPraiseLottie;

  @NonNull
  public final View topSpace;

  @NonNull
  public final TextView tvBottomCommentCount;

  @NonNull
  public final TextView tvBubbleTips;

  @NonNull
  public final MentionTextView tvIWantToSay;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final LottieAnimationView tvPraiseLottie;

  public ViewUgcBottomCommentBinding(@NonNull View rootView, @NonNull View barHeight,
      @NonNull RelativeLayout bottonBar, @NonNull LinearLayout lRight,
      @NonNull LinearLayout llPraiseLottie, @NonNull View topSpace,
      @NonNull TextView tvBottomCommentCount, @NonNull TextView tvBubbleTips,
      @NonNull MentionTextView tvIWantToSay, @NonNull TextView tvPraiseCount,
      @NonNull LottieAnimationView tvPraiseLottie) {
    this.rootView = rootView;
    this.barHeight = barHeight;
    this.bottonBar = bottonBar;
    this.lRight = lRight;
    this.llPraiseLottie = llPraiseLottie;
    this.topSpace = topSpace;
    this.tvBottomCommentCount = tvBottomCommentCount;
    this.tvBubbleTips = tvBubbleTips;
    this.tvIWantToSay = tvIWantToSay;
    this.tvPraiseCount = tvPraiseCount;
    this.tvPraiseLottie = tvPraiseLottie;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUgcBottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null container fails here with the message parent, before inflation is tried.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the layout's views to parent and
    // returns parent itself, so the return value is not needed.
    inflater.inflate(R.layout.view_ugc_bottom_comment, parent);
    // Binding parent instead of a layout root means each id below is searched for among the views
    // under parent.
    return bind(parent);
  }

  @NonNull
  public static ViewUgcBottomCommentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor with id set to the id
    // that failed. Of the ten lookups, only the first missing one in this order is reported.
    missingId: {
      id = R.id.barHeight;
      View barHeight = ViewBindings.findChildViewById(rootView, id);
      if (barHeight == null) {
        break missingId;
      }

      id = R.id.bottonBar;
      RelativeLayout bottonBar = ViewBindings.findChildViewById(rootView, id);
      if (bottonBar == null) {
        break missingId;
      }

      id = R.id.lRight;
      LinearLayout lRight = ViewBindings.findChildViewById(rootView, id);
      if (lRight == null) {
        break missingId;
      }

      id = R.id.ll_praiseLottie;
      LinearLayout llPraiseLottie = ViewBindings.findChildViewById(rootView, id);
      if (llPraiseLottie == null) {
        break missingId;
      }

      id = R.id.topSpace;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvBottomCommentCount;
      TextView tvBottomCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_bubbleTips;
      TextView tvBubbleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleTips == null) {
        break missingId;
      }

      id = R.id.tvIWantToSay;
      MentionTextView tvIWantToSay = ViewBindings.findChildViewById(rootView, id);
      if (tvIWantToSay == null) {
        break missingId;
      }

      id = R.id.tvPraiseCount;
      TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tvPraiseLottie;
      LottieAnimationView tvPraiseLottie = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseLottie == null) {
        break missingId;
      }

      // rootView is passed without a cast, so bind accepts any View as the root, unlike the
      // bindings whose root must be a LinearLayout.
      return new ViewUgcBottomCommentBinding(rootView, barHeight, bottonBar, lRight,
          llPraiseLottie, topSpace, tvBottomCommentCount, tvBubbleTips, tvIWantToSay, tvPraiseCount,
          tvPraiseLottie);
    }
    // getResourceName turns the failed id into its full resource name for the message, and it runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
