/*
 * Holds typed references to the views of the zero-buy header layout, so callers can reach each one
 * without repeated lookups. Callers get an instance either through inflate, which creates the
 * layout and then hands it to bind, or by calling bind directly on a view that is already
 * inflated. bind resolves every child by ID in a fixed order and builds the object only once all
 * twenty-two are found. The first absent view stops it with an exception that names its resource.
 * getRoot returns the outer LinearLayout for adding to a hierarchy.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.dalviren.community.R;

/**
 * Every field is final and set once in the constructor, so a binding always reflects the view tree
 * it was built from; a new tree needs a new instance.
 */
public final class ZeroBuyHeaderBinding implements ViewBinding {
  /**
   * Outer view of the layout; bind casts the root it is given to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final FrameLayout ivCoverLayout;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final MediumBoldTextView textView41;

  @NonNull
  public final View titleImage;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvAskHelp;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvEndView;

  @NonNull
  public final TextView tvGoMall;

  @NonNull
  public final MediumBoldTextView tvHasGet;

  @NonNull
  public final TextView tvInventory;

  @NonNull
  public final MediumBoldTextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final CountDownTextView tvProductTime;

  @NonNull
  public final MediumBoldTextView tvProductZero;

  @NonNull
  public final MediumBoldTextView tvRemainMessage;

  @NonNull
  public final TextView tvSharePyq;

  @NonNull
  public final TextView tvSholdOut;

  public ZeroBuyHeaderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentLayout,
      @NonNull ImageView ivCover, @NonNull FrameLayout ivCoverLayout,
      @NonNull LinearLayout normalLayout, @NonNull LinearLayout successLayout,
      @NonNull TextView textView40, @NonNull MediumBoldTextView textView41, @NonNull View titleImage,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvAskHelp, @NonNull TextView tvBuy,
      @NonNull TextView tvEndView, @NonNull TextView tvGoMall, @NonNull MediumBoldTextView tvHasGet,
      @NonNull TextView tvInventory, @NonNull MediumBoldTextView tvProductName,
      @NonNull TextView tvProductPrice, @NonNull CountDownTextView tvProductTime,
      @NonNull MediumBoldTextView tvProductZero, @NonNull MediumBoldTextView tvRemainMessage,
      @NonNull TextView tvSharePyq, @NonNull TextView tvSholdOut) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
    this.ivCover = ivCover;
    this.ivCoverLayout = ivCoverLayout;
    this.normalLayout = normalLayout;
    this.successLayout = successLayout;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.titleImage = titleImage;
    this.topLayout = topLayout;
    this.tvAskHelp = tvAskHelp;
    this.tvBuy = tvBuy;
    this.tvEndView = tvEndView;
    this.tvGoMall = tvGoMall;
    this.tvHasGet = tvHasGet;
    this.tvInventory = tvInventory;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductTime = tvProductTime;
    this.tvProductZero = tvProductZero;
    this.tvRemainMessage = tvRemainMessage;
    this.tvSharePyq = tvSharePyq;
    this.tvSholdOut = tvSholdOut;
  }

  /**
   * Returns the same LinearLayout the binding was built on, typed more narrowly than the View that
   * the ViewBinding interface asks for.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * somewhere.
   */
  @NonNull
  public static ZeroBuyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment forced off and then adds the root by hand; the parent is still passed
   * so that the root's layout params are generated for that container. When attachToParent is
   * true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ZeroBuyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zero_buy_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child of rootView and throws if any is absent. For example, if the
   * layout lacked tv_buy, the lookups through tv_ask_help succeed, id is left at R.id.tv_buy, the
   * break skips the constructor call, and the message names that resource.
   */
  @NonNull
  public static ZeroBuyHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so when the labelled block is left early, id still
    // holds the ID that failed. The order of the steps therefore decides which view is reported
    // when several are missing.
    missingId: {
      id = R.id.fragment_layout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivCoverLayout;
      FrameLayout ivCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverLayout == null) {
        break missingId;
      }

      id = R.id.normal_layout;
      LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.success_layout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      MediumBoldTextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.titleImage;
      View titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_ask_help;
      TextView tvAskHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvAskHelp == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_end_view;
      TextView tvEndView = ViewBindings.findChildViewById(rootView, id);
      if (tvEndView == null) {
        break missingId;
      }

      id = R.id.tv_go_mall;
      TextView tvGoMall = ViewBindings.findChildViewById(rootView, id);
      if (tvGoMall == null) {
        break missingId;
      }

      id = R.id.tv_has_get;
      MediumBoldTextView tvHasGet = ViewBindings.findChildViewById(rootView, id);
      if (tvHasGet == null) {
        break missingId;
      }

      id = R.id.tvInventory;
      TextView tvInventory = ViewBindings.findChildViewById(rootView, id);
      if (tvInventory == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      MediumBoldTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_time;
      CountDownTextView tvProductTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTime == null) {
        break missingId;
      }

      id = R.id.tv_product_zero;
      MediumBoldTextView tvProductZero = ViewBindings.findChildViewById(rootView, id);
      if (tvProductZero == null) {
        break missingId;
      }

      id = R.id.tv_remain_message;
      MediumBoldTextView tvRemainMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainMessage == null) {
        break missingId;
      }

      id = R.id.tv_share_pyq;
      TextView tvSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePyq == null) {
        break missingId;
      }

      id = R.id.tv_shold_out;
      TextView tvSholdOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSholdOut == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ZeroBuyHeaderBinding((LinearLayout) rootView, fragmentLayout, ivCover,
          ivCoverLayout, normalLayout, successLayout, textView40, textView41, titleImage, topLayout,
          tvAskHelp, tvBuy, tvEndView, tvGoMall, tvHasGet, tvInventory, tvProductName,
          tvProductPrice, tvProductTime, tvProductZero, tvRemainMessage, tvSharePyq, tvSholdOut);
    }
    // Turns the numeric ID into its package:type/entry resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
