/*
 * Binds view_ugc_bottom_comment_night in the same way as the bottom comment binding: the layout is
 * inflated directly into a required container, and that container becomes the root that every
 * lookup runs against. It keeps six required views, fewer than the bottom comment binding, and
 * bind builds the holder only when all six are found.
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

public final class ViewUgcBottomCommentNightBinding implements ViewBinding {
  /**
   * After inflate this is the caller's container, not a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout bottonBar;

  @NonNull
  public final LinearLayout lRight;

  @NonNull
  public final TextView tvBottomCommentCount;

  @NonNull
  public final MentionTextView tvIWantToSay;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final LottieAnimationView tvPraiseLottie;

  public ViewUgcBottomCommentNightBinding(@NonNull View rootView,
      @NonNull RelativeLayout bottonBar, @NonNull LinearLayout lRight,
      @NonNull TextView tvBottomCommentCount, @NonNull MentionTextView tvIWantToSay,
      @NonNull TextView tvPraiseCount, @NonNull LottieAnimationView tvPraiseLottie) {
    this.rootView = rootView;
    this.bottonBar = bottonBar;
    this.lRight = lRight;
    this.tvBottomCommentCount = tvBottomCommentCount;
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
  public static ViewUgcBottomCommentNightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null container throws here with the message parent, so inflation never starts without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why parent, and not
    // the returned view, is bound next.
    inflater.inflate(R.layout.view_ugc_bottom_comment_night, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUgcBottomCommentNightBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break after any of the six lookups reports the first
    // id that failed in this order.
    missingId: {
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

      id = R.id.tvBottomCommentCount;
      TextView tvBottomCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCommentCount == null) {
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

      // The root goes in without a cast, so any View type is accepted as rootView.
      return new ViewUgcBottomCommentNightBinding(rootView, bottonBar, lRight, tvBottomCommentCount,
          tvIWantToSay, tvPraiseCount, tvPraiseLottie);
    }
    // This line runs only on the failure path, where the failed id becomes its resource name in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
