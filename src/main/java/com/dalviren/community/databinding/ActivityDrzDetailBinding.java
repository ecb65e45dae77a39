/*
 * Binds layout activity_drz_detail to sixteen typed fields: a LinearLayout root, an ImageView, two
 * LinearLayout containers and twelve text views, two of them MediumBoldTextView. inflate builds
 * the tree and passes the root to bind. bind resolves the fifteen children by ID in a fixed order
 * and throws a NullPointerException naming the first one missing, so it returns either a fully
 * populated binding or nothing. Fields are final and set once by the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class ActivityDrzDetailBinding implements ViewBinding {
  /**
   * Same object getRoot returns. bind casts the view it receives to LinearLayout to fill this
   * field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final LinearLayout layoutBig;

  @NonNull
  public final LinearLayout layoutMini;

  @NonNull
  public final TextView tvBigOnePersion;

  @NonNull
  public final TextView tvBigOnePersonCount;

  @NonNull
  public final TextView tvBigSel;

  /**
   * Typed as MediumBoldTextView, so the lookup in bind also needs the view with ID
   * tv_big_totalScore to be of that class, or the assignment there fails with ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvBigTotalScore;

  @NonNull
  public final TextView tvBigTwoPersion;

  @NonNull
  public final TextView tvBigTwoPersonCount;

  @NonNull
  public final TextView tvMiniOnePersion;

  @NonNull
  public final TextView tvMiniOnePersonCount;

  @NonNull
  public final TextView tvMiniSelf;

  @NonNull
  public final MediumBoldTextView tvMiniTotal;

  @NonNull
  public final TextView tvMiniTwoPersion;

  @NonNull
  public final TextView tvMiniTwoPersonCount;

  public ActivityDrzDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView12, @NonNull LinearLayout layoutBig,
      @NonNull LinearLayout layoutMini, @NonNull TextView tvBigOnePersion,
      @NonNull TextView tvBigOnePersonCount, @NonNull TextView tvBigSel,
      @NonNull MediumBoldTextView tvBigTotalScore, @NonNull TextView tvBigTwoPersion,
      @NonNull TextView tvBigTwoPersonCount, @NonNull TextView tvMiniOnePersion,
      @NonNull TextView tvMiniOnePersonCount, @NonNull TextView tvMiniSelf,
      @NonNull MediumBoldTextView tvMiniTotal, @NonNull TextView tvMiniTwoPersion,
      @NonNull TextView tvMiniTwoPersonCount) {
    // Plain assignments with no checks. The @NonNull marks are not enforced at runtime, so only
    // bind ensures every field is non-null.
    this.rootView = rootView;
    this.imageView12 = imageView12;
    this.layoutBig = layoutBig;
    this.layoutMini = layoutMini;
    this.tvBigOnePersion = tvBigOnePersion;
    this.tvBigOnePersonCount = tvBigOnePersonCount;
    this.tvBigSel = tvBigSel;
    this.tvBigTotalScore = tvBigTotalScore;
    this.tvBigTwoPersion = tvBigTwoPersion;
    this.tvBigTwoPersonCount = tvBigTwoPersonCount;
    this.tvMiniOnePersion = tvMiniOnePersion;
    this.tvMiniOnePersonCount = tvMiniOnePersonCount;
    this.tvMiniSelf = tvMiniSelf;
    this.tvMiniTotal = tvMiniTotal;
    this.tvMiniTwoPersion = tvMiniTwoPersion;
    this.tvMiniTwoPersonCount = tvMiniTwoPersonCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrzDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrzDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_drz_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrzDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // Fifteen lookups run in field order and the block exits at the first null. For example, if
    // the first eight resolve but tv_big_two_person_count is missing, the eight found views are
    // discarded. The message names that ID, and the remaining six are never searched.
    missingId: {
      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.layout_big;
      LinearLayout layoutBig = ViewBindings.findChildViewById(rootView, id);
      if (layoutBig == null) {
        break missingId;
      }

      id = R.id.layout_mini;
      LinearLayout layoutMini = ViewBindings.findChildViewById(rootView, id);
      if (layoutMini == null) {
        break missingId;
      }

      id = R.id.tv_big_one_persion;
      TextView tvBigOnePersion = ViewBindings.findChildViewById(rootView, id);
      if (tvBigOnePersion == null) {
        break missingId;
      }

      id = R.id.tv_big_one_person_count;
      TextView tvBigOnePersonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBigOnePersonCount == null) {
        break missingId;
      }

      id = R.id.tv_big_sel;
      TextView tvBigSel = ViewBindings.findChildViewById(rootView, id);
      if (tvBigSel == null) {
        break missingId;
      }

      id = R.id.tv_big_totalScore;
      MediumBoldTextView tvBigTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_big_two_persion;
      TextView tvBigTwoPersion = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTwoPersion == null) {
        break missingId;
      }

      id = R.id.tv_big_two_person_count;
      TextView tvBigTwoPersonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTwoPersonCount == null) {
        break missingId;
      }

      id = R.id.tv_mini_one_persion;
      TextView tvMiniOnePersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniOnePersion == null) {
        break missingId;
      }

      id = R.id.tv_mini_one_person_count;
      TextView tvMiniOnePersonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniOnePersonCount == null) {
        break missingId;
      }

      id = R.id.tv_mini_self;
      TextView tvMiniSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniSelf == null) {
        break missingId;
      }

      id = R.id.tv_mini_total;
      MediumBoldTextView tvMiniTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniTotal == null) {
        break missingId;
      }

      id = R.id.tv_mini_two_persion;
      TextView tvMiniTwoPersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniTwoPersion == null) {
        break missingId;
      }

      id = R.id.tv_mini_two_person_count;
      TextView tvMiniTwoPersonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniTwoPersonCount == null) {
        break missingId;
      }

      // Arguments must stay in constructor order. Several are of the same TextView type, so
      // swapping two would still compile but bind the wrong views to fields.
      return new ActivityDrzDetailBinding((LinearLayout) rootView, imageView12, layoutBig, layoutMini,
          tvBigOnePersion, tvBigOnePersonCount, tvBigSel, tvBigTotalScore, tvBigTwoPersion,
          tvBigTwoPersonCount, tvMiniOnePersion, tvMiniOnePersonCount, tvMiniSelf, tvMiniTotal,
          tvMiniTwoPersion, tvMiniTwoPersonCount);
    }
    // getResourceName turns the failing numeric ID into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
