/*
 * Binds the views of the activity_car_orderdetail layout to final, typed fields so callers can
 * reach them directly. inflate inflates the layout, adds it to a parent when asked, and passes the
 * root to bind. bind looks up each of the 15 child ids in order and builds the object only when
 * all are found; otherwise it throws with the name of the first absent id. The instance keeps
 * nothing but these references.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.rentafen.car.R;

public final class ActivityCarOrderdetailBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to LinearLayout when it builds the object,
   * so a root of another class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUILinearLayout deliveryTimeView;

  /**
   * Held as a plain View, so any view class under levelType_bg passes the lookup.
   */
  @NonNull
  public final View levelTypeBg;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final QMUILinearLayout shadowLayout2;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final CountDownTextView tvLeftTime;

  @NonNull
  public final TextView tvOrderEquities;

  @NonNull
  public final MediumBoldTextView tvOrderImmediately;

  @NonNull
  public final TextView tvOrderUserInfo;

  @NonNull
  public final MediumBoldTextView tvTransBigOrder;

  @NonNull
  public final TextView tvTransHint;

  @NonNull
  public final TextView tvUnsubscribeStatus;

  @NonNull
  public final LinearLayout unsubscribeView;

  /**
   * Assigns the references without checks; only bind ensures each one is non-null before calling
   * this.
   */
  public ActivityCarOrderdetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUILinearLayout deliveryTimeView, @NonNull View levelTypeBg,
      @NonNull MultipleStatusView multipleStatusView, @NonNull QMUILinearLayout shadowLayout2,
      @NonNull TopBarView topBarView, @NonNull TextView tvCancelOrder,
      @NonNull TextView tvDeliveryTime, @NonNull CountDownTextView tvLeftTime,
      @NonNull TextView tvOrderEquities, @NonNull MediumBoldTextView tvOrderImmediately,
      @NonNull TextView tvOrderUserInfo, @NonNull MediumBoldTextView tvTransBigOrder,
      @NonNull TextView tvTransHint, @NonNull TextView tvUnsubscribeStatus,
      @NonNull LinearLayout unsubscribeView) {
    this.rootView = rootView;
    this.deliveryTimeView = deliveryTimeView;
    this.levelTypeBg = levelTypeBg;
    this.multipleStatusView = multipleStatusView;
    this.shadowLayout2 = shadowLayout2;
    this.topBarView = topBarView;
    this.tvCancelOrder = tvCancelOrder;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvLeftTime = tvLeftTime;
    this.tvOrderEquities = tvOrderEquities;
    this.tvOrderImmediately = tvOrderImmediately;
    this.tvOrderUserInfo = tvOrderUserInfo;
    this.tvTransBigOrder = tvTransBigOrder;
    this.tvTransHint = tvTransHint;
    this.tvUnsubscribeStatus = tvUnsubscribeStatus;
    this.unsubscribeView = unsubscribeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to the constructor, the view to put on screen.
    return rootView;
  }

  @NonNull
  public static ActivityCarOrderdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout parameters, and the caller must add it
    // wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarOrderdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's own root rather than parent, which
    // bind needs; parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_car_orderdetail, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the listed order, with id updated before each lookup. Example: if
   * tv_left_time is absent, the seven lookups before it succeed and the exception names
   * tv_left_time.
   */
  @NonNull
  public static ActivityCarOrderdetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.deliveryTimeView;
      QMUILinearLayout deliveryTimeView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeView == null) {
        break missingId;
      }

      id = R.id.levelType_bg;
      View levelTypeBg = ViewBindings.findChildViewById(rootView, id);
      if (levelTypeBg == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.shadowLayout2;
      QMUILinearLayout shadowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout2 == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvCancelOrder;
      TextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tvDeliveryTime;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      // tvLeftTime is declared as CountDownTextView, so a plain TextView under tv_left_time fails
      // this assignment with ClassCastException rather than reaching the null check.
      CountDownTextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tvOrderEquities;
      TextView tvOrderEquities = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEquities == null) {
        break missingId;
      }

      id = R.id.tvOrderImmediately;
      MediumBoldTextView tvOrderImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderImmediately == null) {
        break missingId;
      }

      id = R.id.tvOrderUserInfo;
      TextView tvOrderUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_trans_big_order;
      MediumBoldTextView tvTransBigOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTransBigOrder == null) {
        break missingId;
      }

      id = R.id.tv_trans_hint;
      TextView tvTransHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTransHint == null) {
        break missingId;
      }

      id = R.id.tvUnsubscribeStatus;
      TextView tvUnsubscribeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribeStatus == null) {
        break missingId;
      }

      id = R.id.unsubscribeView;
      LinearLayout unsubscribeView = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeView == null) {
        break missingId;
      }

      // Only reached once all 15 lookups have returned non-null views.
      return new ActivityCarOrderdetailBinding((LinearLayout) rootView, deliveryTimeView,
          levelTypeBg, multipleStatusView, shadowLayout2, topBarView, tvCancelOrder, tvDeliveryTime,
          tvLeftTime, tvOrderEquities, tvOrderImmediately, tvOrderUserInfo, tvTransBigOrder,
          tvTransHint, tvUnsubscribeStatus, unsubscribeView);
    }
    // Turns the id saved before the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
