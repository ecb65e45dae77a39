/*
 * Binds R.layout.include_car_progress_717, whose children include two included layouts that get
 * their own binding classes. bind finds each child in a fixed order; for R.id.con_interaction and
 * R.id.line_zy it passes the found view to IncludeInteractionInfoBinding.bind and
 * IncludeZyInfoBinding.bind and keeps those nested bindings, so callers reach views inside those
 * includes through conInteraction and lineZy. The other twelve children are stored as views. Both
 * inflate overloads only create the layout and hand its root to bind, and the first missing child
 * ends bind with an exception.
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

import com.lanrifen.commonui.Ratingbar;
import com.lanrifen.commonui.customerview.SimpleTimeAxis;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

public final class IncludeCarProgress717Binding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view under R.id.con_interaction, not that view itself.
   */
  @NonNull
  public final IncludeInteractionInfoBinding conInteraction;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final QMUILinearLayout lineCarInfoQmu;

  @NonNull
  public final LinearLayout lineEvaluate;

  /**
   * Declared as plain View, so bind accepts any view class under R.id.line_interaction.
   */
  @NonNull
  public final View lineInteraction;

  /**
   * Like conInteraction, a nested binding built in bind from the view found under R.id.line_zy.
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
  public final TextView tvDistance;

  @NonNull
  public final TextView tvInteractionCity;

  @NonNull
  public final TextView tvInteractionDetail;

  @NonNull
  public final TextView tvInteractionInfo;

  @NonNull
  public final TextView tvServiceShop;

  public IncludeCarProgress717Binding(@NonNull LinearLayout rootView,
      @NonNull IncludeInteractionInfoBinding conInteraction, @NonNull ImageView ivNavigation,
      @NonNull QMUILinearLayout lineCarInfoQmu, @NonNull LinearLayout lineEvaluate,
      @NonNull View lineInteraction, @NonNull IncludeZyInfoBinding lineZy,
      @NonNull Ratingbar orderRatingbar, @NonNull SimpleTimeAxis simpleTimeAxis,
      @NonNull TextView textView21, @NonNull TextView tvDistance,
      @NonNull TextView tvInteractionCity, @NonNull TextView tvInteractionDetail,
      @NonNull TextView tvInteractionInfo, @NonNull TextView tvServiceShop) {
    this.rootView = rootView;
    this.conInteraction = conInteraction;
    this.ivNavigation = ivNavigation;
    this.lineCarInfoQmu = lineCarInfoQmu;
    this.lineEvaluate = lineEvaluate;
    this.lineInteraction = lineInteraction;
    this.lineZy = lineZy;
    this.orderRatingbar = orderRatingbar;
    this.simpleTimeAxis = simpleTimeAxis;
    this.textView21 = textView21;
    this.tvDistance = tvDistance;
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
  public static IncludeCarProgress717Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarProgress717Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here so that inflate returns the layout's own root for bind;
    // parent only supplies layout params. The root is added afterwards only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.include_car_progress_717, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarProgress717Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A null lookup breaks out of this block straight to the throw; the constructor call runs only
    // when no break happened.
    missingId: {
      id = R.id.con_interaction;
      View conInteraction = ViewBindings.findChildViewById(rootView, id);
      if (conInteraction == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found and before the remaining lookups, so
      // anything it throws surfaces ahead of a missing iv_navigation or any later view.
      IncludeInteractionInfoBinding binding_conInteraction = IncludeInteractionInfoBinding.bind(conInteraction);

      id = R.id.iv_navigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.line_car_info_qmu;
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
      // Same pattern for line_zy: the found View only builds the nested binding, and only that
      // binding is kept.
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

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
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

      // Reached only when all fourteen children were found and both nested binds returned; the
      // cast needs the layout root to be a LinearLayout.
      return new IncludeCarProgress717Binding((LinearLayout) rootView, binding_conInteraction,
          ivNavigation, lineCarInfoQmu, lineEvaluate, lineInteraction, binding_lineZy,
          orderRatingbar, simpleTimeAxis, textView21, tvDistance, tvInteractionCity,
          tvInteractionDetail, tvInteractionInfo, tvServiceShop);
    }
    // If line_zy is missing, for example, con_interaction is found and its nested binding built,
    // the next four lookups pass, id is R.id.line_zy, IncludeZyInfoBinding.bind never runs, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
