/*
 * Binds the fragment_loan_detail layout to typed, final view references so callers can use its
 * views without looking up ids themselves. Control runs from either inflate overload into bind,
 * which looks up each required child under the root in a fixed order, then into the constructor,
 * which only stores what it receives. If any child is absent, bind throws before a binding exists,
 * so a returned instance always has every field non-null. The object holds no other state and has
 * no call-order needs once built.
 */
package com.rentafen.car.databinding;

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
import com.rentafen.car.R;

/**
 * Each public field is fixed at construction; to follow a layout change, the field, constructor
 * parameter, assignment, lookup in bind and constructor argument must all change together.
 */
public final class FragmentLoanDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to LinearLayout, so the layout's
   * top-level element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The One/Three/Two suffixed groups are ordered alphabetically everywhere in this class (One,
   * Three, Two), not numerically, in fields, parameters and bind alike.
   */
  @NonNull
  public final ImageView angleOne;

  @NonNull
  public final ImageView angleThree;

  @NonNull
  public final ImageView angleTwo;

  @NonNull
  public final LinearLayout bookLayout;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final LinearLayout itemOne;

  @NonNull
  public final LinearLayout itemThree;

  @NonNull
  public final LinearLayout itemTwo;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final LinearLayout lineFinanceItems;

  @NonNull
  public final LinearLayout llCommitButton;

  @NonNull
  public final LinearLayout llLoanFinalPrice;

  @NonNull
  public final LinearLayout llLoanFinalPrice2;

  /**
   * Held as plain View, so bind accepts any view type under this id and only View methods are
   * available here; the other Divider fields are the same.
   */
  @NonNull
  public final View llLoanFinalPrice2Divider;

  @NonNull
  public final LinearLayout llLoanFinalPrice3;

  @NonNull
  public final View llLoanFinalPrice3Divider;

  @NonNull
  public final LinearLayout llLoanFinalPrice4;

  @NonNull
  public final View llLoanFinalPriceDivider;

  @NonNull
  public final LinearLayout llLoanIncreseyearly;

  @NonNull
  public final View llLoanIncreseyearlyDivider;

  @NonNull
  public final LinearLayout llMoreCaseTitle;

  @NonNull
  public final LinearLayout midBottomLayout;

  /**
   * Typed as the library's MediumBoldTextView, so the view under this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException rather than a null.
   */
  @NonNull
  public final MediumBoldTextView tvCaseTitle;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvLevelNameOne;

  @NonNull
  public final TextView tvLevelNameThree;

  @NonNull
  public final TextView tvLevelNameTwo;

  @NonNull
  public final TextView tvLoanDownpaymentPrice;

  @NonNull
  public final TextView tvLoanIncreaseYearly;

  @NonNull
  public final TextView tvLoanIncreseyearlyTitle;

  @NonNull
  public final TextView tvLoanMouthly;

  @NonNull
  public final TextView tvLoanPassMessage;

  @NonNull
  public final TextView tvLoanTerm;

  @NonNull
  public final TextView tvLoanTipOK;

  @NonNull
  public final TextView tvLoanTipProcessing;

  @NonNull
  public final TextView tvLoanTotalPrice;

  @NonNull
  public final TextView tvNameOne;

  @NonNull
  public final TextView tvNameThree;

  @NonNull
  public final TextView tvNameTwo;

  @NonNull
  public final TextView tvSubsidyPrice;

  @NonNull
  public final TextView tvSupplementMsg;

  @NonNull
  public final TextView tvTotalInterest;

  @NonNull
  public final TextView tvllLoanFinalPrice3Key;

  /**
   * Performs no lookup and no null check of its own; the non-null guarantee comes from bind, so a
   * caller building one directly must supply views from the same inflated hierarchy itself.
   */
  public FragmentLoanDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView angleOne,
      @NonNull ImageView angleThree, @NonNull ImageView angleTwo, @NonNull LinearLayout bookLayout,
      @NonNull LinearLayout imageLayout, @NonNull LinearLayout itemOne,
      @NonNull LinearLayout itemThree, @NonNull LinearLayout itemTwo, @NonNull ImageView ivRecommend,
      @NonNull LinearLayout lineFinanceItems, @NonNull LinearLayout llCommitButton,
      @NonNull LinearLayout llLoanFinalPrice, @NonNull LinearLayout llLoanFinalPrice2,
      @NonNull View llLoanFinalPrice2Divider, @NonNull LinearLayout llLoanFinalPrice3,
      @NonNull View llLoanFinalPrice3Divider, @NonNull LinearLayout llLoanFinalPrice4,
      @NonNull View llLoanFinalPriceDivider, @NonNull LinearLayout llLoanIncreseyearly,
      @NonNull View llLoanIncreseyearlyDivider, @NonNull LinearLayout llMoreCaseTitle,
      @NonNull LinearLayout midBottomLayout, @NonNull MediumBoldTextView tvCaseTitle,
      @NonNull TextView tvCommit, @NonNull TextView tvLevelNameOne,
      @NonNull TextView tvLevelNameThree, @NonNull TextView tvLevelNameTwo,
      @NonNull TextView tvLoanDownpaymentPrice, @NonNull TextView tvLoanIncreaseYearly,
      @NonNull TextView tvLoanIncreseyearlyTitle, @NonNull TextView tvLoanMouthly,
      @NonNull TextView tvLoanPassMessage, @NonNull TextView tvLoanTerm, @NonNull TextView tvLoanTipOK,
      @NonNull TextView tvLoanTipProcessing, @NonNull TextView tvLoanTotalPrice,
      @NonNull TextView tvNameOne, @NonNull TextView tvNameThree, @NonNull TextView tvNameTwo,
      @NonNull TextView tvSubsidyPrice, @NonNull TextView tvSupplementMsg,
      @NonNull TextView tvTotalInterest, @NonNull TextView tvllLoanFinalPrice3Key) {
    // Parameters are matched by position, and many share a type (for example angleOne, angleThree
    // and angleTwo are all ImageView), so swapping two of them here or at the call in bind
    // compiles but binds the wrong view.
    this.rootView = rootView;
    this.angleOne = angleOne;
    this.angleThree = angleThree;
    this.angleTwo = angleTwo;
    this.bookLayout = bookLayout;
    this.imageLayout = imageLayout;
    this.itemOne = itemOne;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
    this.ivRecommend = ivRecommend;
    this.lineFinanceItems = lineFinanceItems;
    this.llCommitButton = llCommitButton;
    this.llLoanFinalPrice = llLoanFinalPrice;
    this.llLoanFinalPrice2 = llLoanFinalPrice2;
    this.llLoanFinalPrice2Divider = llLoanFinalPrice2Divider;
    this.llLoanFinalPrice3 = llLoanFinalPrice3;
    this.llLoanFinalPrice3Divider = llLoanFinalPrice3Divider;
    this.llLoanFinalPrice4 = llLoanFinalPrice4;
    this.llLoanFinalPriceDivider = llLoanFinalPriceDivider;
    this.llLoanIncreseyearly = llLoanIncreseyearly;
    this.llLoanIncreseyearlyDivider = llLoanIncreseyearlyDivider;
    this.llMoreCaseTitle = llMoreCaseTitle;
    this.midBottomLayout = midBottomLayout;
    this.tvCaseTitle = tvCaseTitle;
    this.tvCommit = tvCommit;
    this.tvLevelNameOne = tvLevelNameOne;
    this.tvLevelNameThree = tvLevelNameThree;
    this.tvLevelNameTwo = tvLevelNameTwo;
    this.tvLoanDownpaymentPrice = tvLoanDownpaymentPrice;
    this.tvLoanIncreaseYearly = tvLoanIncreaseYearly;
    this.tvLoanIncreseyearlyTitle = tvLoanIncreseyearlyTitle;
    this.tvLoanMouthly = tvLoanMouthly;
    this.tvLoanPassMessage = tvLoanPassMessage;
    this.tvLoanTerm = tvLoanTerm;
    this.tvLoanTipOK = tvLoanTipOK;
    this.tvLoanTipProcessing = tvLoanTipProcessing;
    this.tvLoanTotalPrice = tvLoanTotalPrice;
    this.tvNameOne = tvNameOne;
    this.tvNameThree = tvNameThree;
    this.tvNameTwo = tvNameTwo;
    this.tvSubsidyPrice = tvSubsidyPrice;
    this.tvSupplementMsg = tvSupplementMsg;
    this.tvTotalInterest = tvTotalInterest;
    this.tvllLoanFinalPrice3Key = tvllLoanFinalPrice3Key;
  }

  /**
   * Hands back the same LinearLayout given to bind, not a copy and not a parent it was added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's own layout_ attributes have no parent to build
   * LayoutParams from, so they are dropped until the view is added somewhere.
   */
  @NonNull
  public static FragmentLoanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams that match it; attaching is
    // left to the explicit addView below, which is why false is passed here regardless of
    // attachToParent.
    View root = inflater.inflate(R.layout.fragment_loan_detail, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true the root is already in the parent by now, so if bind throws here
    // the parent still holds a view that has no binding.
    return bind(root);
  }

  /**
   * Needs a view whose subtree holds every id looked up below; passing a view of the wrong layout
   * fails at the first id it lacks, and passing a non-LinearLayout fails at the cast even when
   * every child is present.
   */
  @NonNull
  public static FragmentLoanDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    // The labelled block lets one shared throw after it serve all lookups: a break skips the
    // return and lands on it, while success returns from inside the block, so the throw is reached
    // only by a break.
    missingId: {
      // id is reassigned before each lookup; if angleOne is found but angleThree is not, the break
      // happens with id equal to R.id.angleThree and the error names that id.
      id = R.id.angleOne;
      // findChildViewById is generic, so the expected type comes from the assignment target; a
      // view of another type under this id throws ClassCastException here instead of returning
      // null.
      ImageView angleOne = ViewBindings.findChildViewById(rootView, id);
      if (angleOne == null) {
        break missingId;
      }

      id = R.id.angleThree;
      ImageView angleThree = ViewBindings.findChildViewById(rootView, id);
      if (angleThree == null) {
        break missingId;
      }

      id = R.id.angleTwo;
      ImageView angleTwo = ViewBindings.findChildViewById(rootView, id);
      if (angleTwo == null) {
        break missingId;
      }

      id = R.id.bookLayout;
      LinearLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      // Resource ids can differ from field names, as here (image_layout for imageLayout), and the
      // error message reports the resource name, not the field name.
      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.itemOne;
      LinearLayout itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.itemThree;
      LinearLayout itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.itemTwo;
      LinearLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.line_finance_items;
      LinearLayout lineFinanceItems = ViewBindings.findChildViewById(rootView, id);
      if (lineFinanceItems == null) {
        break missingId;
      }

      id = R.id.llCommitButton;
      LinearLayout llCommitButton = ViewBindings.findChildViewById(rootView, id);
      if (llCommitButton == null) {
        break missingId;
      }

      id = R.id.llLoanFinalPrice;
      LinearLayout llLoanFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (llLoanFinalPrice == null) {
        break missingId;
      }

      id = R.id.llLoanFinalPrice2;
      LinearLayout llLoanFinalPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (llLoanFinalPrice2 == null) {
        break missingId;
      }

      id = R.id.llLoanFinalPrice2Divider;
      // Unlike the typed lookups, this one cannot fail on type, because View matches any view
      // found under the id; only a missing id breaks out.
      View llLoanFinalPrice2Divider = ViewBindings.findChildViewById(rootView, id);
      if (llLoanFinalPrice2Divider == null) {
        break missingId;
      }

      id = R.id.llLoanFinalPrice3;
      LinearLayout llLoanFinalPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (llLoanFinalPrice3 == null) {
        break missingId;
      }

      id = R.id.llLoanFinalPrice3Divider;
      View llLoanFinalPrice3Divider = ViewBindings.findChildViewById(rootView, id);
      if (llLoanFinalPrice3Divider == null) {
        break missingId;
      }

      id = R.id.llLoanFinalPrice4;
      LinearLayout llLoanFinalPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (llLoanFinalPrice4 == null) {
        break missingId;
      }

      id = R.id.llLoanFinalPriceDivider;
      View llLoanFinalPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (llLoanFinalPriceDivider == null) {
        break missingId;
      }

      id = R.id.llLoanIncreseyearly;
      LinearLayout llLoanIncreseyearly = ViewBindings.findChildViewById(rootView, id);
      if (llLoanIncreseyearly == null) {
        break missingId;
      }

      id = R.id.llLoanIncreseyearlyDivider;
      View llLoanIncreseyearlyDivider = ViewBindings.findChildViewById(rootView, id);
      if (llLoanIncreseyearlyDivider == null) {
        break missingId;
      }

      id = R.id.llMoreCaseTitle;
      LinearLayout llMoreCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (llMoreCaseTitle == null) {
        break missingId;
      }

      id = R.id.midBottomLayout;
      LinearLayout midBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (midBottomLayout == null) {
        break missingId;
      }

      id = R.id.tvCaseTitle;
      MediumBoldTextView tvCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseTitle == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvLevelNameOne;
      TextView tvLevelNameOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelNameOne == null) {
        break missingId;
      }

      id = R.id.tvLevelNameThree;
      TextView tvLevelNameThree = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelNameThree == null) {
        break missingId;
      }

      id = R.id.tvLevelNameTwo;
      TextView tvLevelNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelNameTwo == null) {
        break missingId;
      }

      id = R.id.tvLoanDownpaymentPrice;
      TextView tvLoanDownpaymentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanDownpaymentPrice == null) {
        break missingId;
      }

      id = R.id.tvLoanIncreaseYearly;
      TextView tvLoanIncreaseYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanIncreaseYearly == null) {
        break missingId;
      }

      id = R.id.tvLoanIncreseyearlyTitle;
      TextView tvLoanIncreseyearlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanIncreseyearlyTitle == null) {
        break missingId;
      }

      id = R.id.tvLoanMouthly;
      TextView tvLoanMouthly = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanMouthly == null) {
        break missingId;
      }

      id = R.id.tvLoanPassMessage;
      TextView tvLoanPassMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanPassMessage == null) {
        break missingId;
      }

      id = R.id.tvLoanTerm;
      TextView tvLoanTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanTerm == null) {
        break missingId;
      }

      id = R.id.tvLoanTipOK;
      TextView tvLoanTipOK = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanTipOK == null) {
        break missingId;
      }

      id = R.id.tvLoanTipProcessing;
      TextView tvLoanTipProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanTipProcessing == null) {
        break missingId;
      }

      id = R.id.tvLoanTotalPrice;
      TextView tvLoanTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvNameOne;
      TextView tvNameOne = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOne == null) {
        break missingId;
      }

      id = R.id.tvNameThree;
      TextView tvNameThree = ViewBindings.findChildViewById(rootView, id);
      if (tvNameThree == null) {
        break missingId;
      }

      id = R.id.tvNameTwo;
      TextView tvNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTwo == null) {
        break missingId;
      }

      id = R.id.tvSubsidyPrice;
      TextView tvSubsidyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidyPrice == null) {
        break missingId;
      }

      id = R.id.tvSupplementMsg;
      TextView tvSupplementMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementMsg == null) {
        break missingId;
      }

      id = R.id.tvTotalInterest;
      TextView tvTotalInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInterest == null) {
        break missingId;
      }

      // Last lookup; once every previous check has passed, reaching the return below means all
      // children exist.
      id = R.id.tvllLoanFinalPrice3Key;
      TextView tvllLoanFinalPrice3Key = ViewBindings.findChildViewById(rootView, id);
      if (tvllLoanFinalPrice3Key == null) {
        break missingId;
      }

      // The cast is applied only after all lookups succeed, so a non-LinearLayout root surfaces as
      // ClassCastException, not as the missing-view error. Arguments must follow the constructor's
      // parameter order.
      return new FragmentLoanDetailBinding((LinearLayout) rootView, angleOne, angleThree, angleTwo,
          bookLayout, imageLayout, itemOne, itemThree, itemTwo, ivRecommend, lineFinanceItems,
          llCommitButton, llLoanFinalPrice, llLoanFinalPrice2, llLoanFinalPrice2Divider,
          llLoanFinalPrice3, llLoanFinalPrice3Divider, llLoanFinalPrice4, llLoanFinalPriceDivider,
          llLoanIncreseyearly, llLoanIncreseyearlyDivider, llMoreCaseTitle, midBottomLayout,
          tvCaseTitle, tvCommit, tvLevelNameOne, tvLevelNameThree, tvLevelNameTwo,
          tvLoanDownpaymentPrice, tvLoanIncreaseYearly, tvLoanIncreseyearlyTitle, tvLoanMouthly,
          tvLoanPassMessage, tvLoanTerm, tvLoanTipOK, tvLoanTipProcessing, tvLoanTotalPrice,
          tvNameOne, tvNameThree, tvNameTwo, tvSubsidyPrice, tvSupplementMsg, tvTotalInterest,
          tvllLoanFinalPrice3Key);
    }
    // getResourceName returns the full name in package:type/entry form, so the message shows which
    // layout id was missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type see a missing view; nothing is
    // returned and no partial binding is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
