/*
 * Wraps an inflated include_car_progress layout, holding typed references to its LinearLayout
 * root, ten child views and two nested include bindings. Either inflate overload builds the view
 * tree and passes it to bind, which resolves each child by ID in a fixed order and then calls the
 * constructor. bind can also be called on a tree inflated elsewhere. The references are set once
 * and never looked up again.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.Ratingbar;
import com.lanrifen.commonui.customerview.SimpleTimeAxis;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

public final class IncludeCarProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the binding of the included sub-layout found under con_interaction, not a view; its
   * own children are reached through it.
   */
  @NonNull
  public final IncludeInteractionInfoBinding conInteraction;

  @NonNull
  public final QMUILinearLayout lineCarInfoQmu;

  @NonNull
  public final LinearLayout lineEvaluate;

  /**
   * Typed only as View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View lineInteraction;

  /**
   * A nested binding built by IncludeZyInfoBinding.bind on the view found under line_zy.
   */
  @NonNull
  public final IncludeZyInfoBinding lineZy;

  @NonNull
  public final Ratingbar orderRatingbar;

  @NonNull
  public final SimpleTimeAxis simpleTimeAxis;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView tvInteractionCity;

  @NonNull
  public final TextView tvInteractionDetail;

  @NonNull
  public final TextView tvInteractionInfo;

  @NonNull
  public final TextView tvServiceShop;

  public IncludeCarProgressBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeInteractionInfoBinding conInteraction,
      @NonNull QMUILinearLayout lineCarInfoQmu, @NonNull LinearLayout lineEvaluate,
      @NonNull View lineInteraction, @NonNull IncludeZyInfoBinding lineZy,
      @NonNull Ratingbar orderRatingbar, @NonNull SimpleTimeAxis simpleTimeAxis,
      @NonNull TextView textView21, @NonNull TextView tvInteractionCity,
      @NonNull TextView tvInteractionDetail, @NonNull TextView tvInteractionInfo,
      @NonNull TextView tvServiceShop) {
    this.rootView = rootView;
    this.conInteraction = conInteraction;
    this.lineCarInfoQmu = lineCarInfoQmu;
    this.lineEvaluate = lineEvaluate;
    this.lineInteraction = lineInteraction;
    this.lineZy = lineZy;
    this.orderRatingbar = orderRatingbar;
    this.simpleTimeAxis = simpleTimeAxis;
    this.textView21 = textView21;
    this.tvInteractionCity = tvInteractionCity;
    this.tvInteractionDetail = tvInteractionDetail;
    this.tvInteractionInfo = tvInteractionInfo;
    this.tvServiceShop = tvServiceShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root rather than the
    // parent, while a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.include_car_progress, parent, false);
    // The root is attached by hand so that it stays the bound view; attachToParent true with a
    // null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarProgressBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup returning null breaks out of this labeled block, skipping the constructor and
    // reaching the error path below; only the first missing ID in this order is reported.
    missingId: {
      id = R.id.con_interaction;
      View conInteraction = ViewBindings.findChildViewById(rootView, id);
      if (conInteraction == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside the include throws from there
      // before any later ID here is checked.
      IncludeInteractionInfoBinding binding_conInteraction = IncludeInteractionInfoBinding.bind(conInteraction);

      id = R.id.line_car_info_qmu;
      // findChildViewById searches only descendants of rootView, and its result is cast to the
      // declared type, so a view of another class under this ID throws ClassCastException rather
      // than reaching the null check.
      QMUILinearLayout lineCarInfoQmu = ViewBindings.findChildViewById(rootView, id);
      if (lineCarInfoQmu == null) {
        break missingId;
      }

      id = R.id.line_evaluate;
      LinearLayout lineEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (lineEvaluate == null) {
        break missingId;
      }

      id = R.id.line_interaction;
      View lineInteraction = ViewBindings.findChildViewById(rootView, id);
      if (lineInteraction == null) {
        break missingId;
      }

      id = R.id.line_zy;
      View lineZy = ViewBindings.findChildViewById(rootView, id);
      if (lineZy == null) {
        break missingId;
      }
      // As with con_interaction, the included layout's required views are checked now, before
      // order_ratingbar is searched.
      IncludeZyInfoBinding binding_lineZy = IncludeZyInfoBinding.bind(lineZy);

      id = R.id.order_ratingbar;
      Ratingbar orderRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (orderRatingbar == null) {
        break missingId;
      }

      id = R.id.simpleTimeAxis;
      SimpleTimeAxis simpleTimeAxis = ViewBindings.findChildViewById(rootView, id);
      if (simpleTimeAxis == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.tv_interaction_city;
      TextView tvInteractionCity = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractionCity == null) {
        break missingId;
      }

      id = R.id.tv_interaction_detail;
      TextView tvInteractionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractionDetail == null) {
        break missingId;
      }

      id = R.id.tv_interaction_info;
      TextView tvInteractionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractionInfo == null) {
        break missingId;
      }

      id = R.id.tvServiceShop;
      TextView tvServiceShop = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceShop == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new IncludeCarProgressBinding((LinearLayout) rootView, binding_conInteraction,
          lineCarInfoQmu, lineEvaluate, lineInteraction, binding_lineZy, orderRatingbar,
          simpleTimeAxis, textView21, tvInteractionCity, tvInteractionDetail, tvInteractionInfo,
          tvServiceShop);
    }
    // id still holds the value set just before the break; if line_evaluate is absent, for example,
    // this resolves R.id.line_evaluate to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message, so the exception names exactly which required
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
