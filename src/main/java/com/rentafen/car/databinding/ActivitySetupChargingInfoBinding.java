/*
 * Maps the views of the activity_setup_charging_info layout to typed public fields, so callers
 * reach them without doing their own ID lookups. Callers either call inflate, which inflates the
 * layout and then hands the tree to bind, or call bind directly on a tree already inflated from
 * that layout. bind looks up each required child by ID in a fixed order and builds the binding
 * only when every lookup succeeds. The first missing child aborts the build with an exception that
 * names its ID. A built instance never changes, because every field is final and is set once by
 * the constructor.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.RoundImageview;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

/**
 * A view binding class for the layout {@code activity_setup_charging_info.xml}.
 */
public final class ActivitySetupChargingInfoBinding implements ViewBinding {
  /**
   * This is the top of the layout and is what getRoot hands back. bind casts the supplied root to
   * NestedScrollView, so the layout's outermost element must be that type or the cast throws
   * ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * This field, like every child field below, is never null in an instance built by bind, because
   * bind throws rather than pass on a missing view.
   */
  @NonNull
  public final ConstraintLayout conApply;

  @NonNull
  public final ConstraintLayout conCommentService;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivCommentIcon;

  /**
   * The field is declared as the library type RoundImageview, so the layout element with ID
   * iv_image must be that class. Otherwise the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RoundImageview ivImage;

  /**
   * Plain View fields such as this one are held without a narrower type, so only View methods can
   * be called on them without a cast.
   */
  @NonNull
  public final View lineRelatingCar;

  @NonNull
  public final View lineRelatingE;

  @NonNull
  public final View lineView;

  @NonNull
  public final View lineView1;

  @NonNull
  public final RelativeLayout llEClick;

  @NonNull
  public final LinearLayout llEMeter;

  /**
   * This class only stores the RecyclerView, so the caller must attach an adapter and a layout
   * manager before it can show any items.
   */
  @NonNull
  public final RecyclerView processNodeList;

  @NonNull
  public final TextView tvCarConfigName;

  @NonNull
  public final TextView tvCarConfigValue;

  @NonNull
  public final TextView tvCheckBuyApply;

  @NonNull
  public final TextView tvCommentInfo;

  /**
   * The field is typed as MediumBoldTextView, so the matching layout element must be that class.
   * The four other MediumBoldTextView fields carry the same requirement.
   */
  @NonNull
  public final MediumBoldTextView tvCommentSetup;

  @NonNull
  public final TextView tvECheck;

  @NonNull
  public final TextView tvESub;

  @NonNull
  public final MediumBoldTextView tvETitle;

  @NonNull
  public final MediumBoldTextView tvLabel;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderNumberValue;

  @NonNull
  public final MediumBoldTextView tvRelationship;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkValue;

  @NonNull
  public final MediumBoldTextView tvSetup;

  @NonNull
  public final TextView tvSetupAddress;

  @NonNull
  public final TextView tvSetupAddressStyle;

  @NonNull
  public final TextView tvSetupAddressStyleValue;

  @NonNull
  public final TextView tvSetupAddressValue;

  /**
   * Stores each argument in the field of the same name without checking it. bind is the path that
   * guarantees non-null views, so a direct caller takes on that duty. The argument order matches
   * both the field order and the call in bind.
   */
  public ActivitySetupChargingInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout conApply, @NonNull ConstraintLayout conCommentService,
      @NonNull ImageView ivComment, @NonNull ImageView ivCommentIcon,
      @NonNull RoundImageview ivImage, @NonNull View lineRelatingCar, @NonNull View lineRelatingE,
      @NonNull View lineView, @NonNull View lineView1, @NonNull RelativeLayout llEClick,
      @NonNull LinearLayout llEMeter, @NonNull RecyclerView processNodeList,
      @NonNull TextView tvCarConfigName, @NonNull TextView tvCarConfigValue,
      @NonNull TextView tvCheckBuyApply, @NonNull TextView tvCommentInfo,
      @NonNull MediumBoldTextView tvCommentSetup, @NonNull TextView tvECheck,
      @NonNull TextView tvESub, @NonNull MediumBoldTextView tvETitle,
      @NonNull MediumBoldTextView tvLabel, @NonNull TextView tvMore,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderNumberValue,
      @NonNull MediumBoldTextView tvRelationship, @NonNull TextView tvRemark,
      @NonNull TextView tvRemarkValue, @NonNull MediumBoldTextView tvSetup,
      @NonNull TextView tvSetupAddress, @NonNull TextView tvSetupAddressStyle,
      @NonNull TextView tvSetupAddressStyleValue, @NonNull TextView tvSetupAddressValue) {
    this.rootView = rootView;
    this.conApply = conApply;
    this.conCommentService = conCommentService;
    this.ivComment = ivComment;
    this.ivCommentIcon = ivCommentIcon;
    this.ivImage = ivImage;
    this.lineRelatingCar = lineRelatingCar;
    this.lineRelatingE = lineRelatingE;
    this.lineView = lineView;
    this.lineView1 = lineView1;
    this.llEClick = llEClick;
    this.llEMeter = llEMeter;
    this.processNodeList = processNodeList;
    this.tvCarConfigName = tvCarConfigName;
    this.tvCarConfigValue = tvCarConfigValue;
    this.tvCheckBuyApply = tvCheckBuyApply;
    this.tvCommentInfo = tvCommentInfo;
    this.tvCommentSetup = tvCommentSetup;
    this.tvECheck = tvECheck;
    this.tvESub = tvESub;
    this.tvETitle = tvETitle;
    this.tvLabel = tvLabel;
    this.tvMore = tvMore;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderNumberValue = tvOrderNumberValue;
    this.tvRelationship = tvRelationship;
    this.tvRemark = tvRemark;
    this.tvRemarkValue = tvRemarkValue;
    this.tvSetup = tvSetup;
    this.tvSetupAddress = tvSetupAddress;
    this.tvSetupAddressStyle = tvSetupAddressStyle;
    this.tvSetupAddressStyleValue = tvSetupAddressStyleValue;
    this.tvSetupAddressValue = tvSetupAddressValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Meets the ViewBinding contract by returning the stored root, typed as NestedScrollView so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivitySetupChargingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it.
   */
  @NonNull
  public static ActivitySetupChargingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller wants the view attached. Given a
    // parent, LayoutInflater still builds layout params for the root from it. The call also
    // returns the inflated root rather than parent, and the root is the view bind needs.
    View root = inflater.inflate(R.layout.activity_setup_charging_info, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same result as attachToRoot true, while root
      // still refers to the layout's own top view.
      parent.addView(root);
    }
    // bind can still throw if a required ID is missing. When attachToParent is true, the view has
    // already been added to parent by that point.
    return bind(root);
  }

  @NonNull
  public static ActivitySetupChargingInfoBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // A break jumps past the return to the code after this block. Lookups run in field order and
    // stop at the first null, so only one view is reported even if several are missing. For
    // example, if con_apply is found but con_comment_service is not, the break happens while id
    // equals R.id.con_comment_service, and the exception names it.
    missingId: {
      id = R.id.con_apply;
      // findChildViewById searches below rootView and returns null when no view has the ID. The
      // result is converted to the declared type of the local variable.
      ConstraintLayout conApply = ViewBindings.findChildViewById(rootView, id);
      if (conApply == null) {
        break missingId;
      }

      id = R.id.con_comment_service;
      ConstraintLayout conCommentService = ViewBindings.findChildViewById(rootView, id);
      if (conCommentService == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_comment_icon;
      ImageView ivCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentIcon == null) {
        break missingId;
      }

      id = R.id.iv_image;
      RoundImageview ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.line_relating_car;
      View lineRelatingCar = ViewBindings.findChildViewById(rootView, id);
      if (lineRelatingCar == null) {
        break missingId;
      }

      id = R.id.line_relating_e;
      View lineRelatingE = ViewBindings.findChildViewById(rootView, id);
      if (lineRelatingE == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.line_view1;
      View lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.ll_e_click;
      RelativeLayout llEClick = ViewBindings.findChildViewById(rootView, id);
      if (llEClick == null) {
        break missingId;
      }

      id = R.id.ll_e_meter;
      LinearLayout llEMeter = ViewBindings.findChildViewById(rootView, id);
      if (llEMeter == null) {
        break missingId;
      }

      id = R.id.process_node_list;
      RecyclerView processNodeList = ViewBindings.findChildViewById(rootView, id);
      if (processNodeList == null) {
        break missingId;
      }

      id = R.id.tv_car_config_name;
      TextView tvCarConfigName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConfigName == null) {
        break missingId;
      }

      id = R.id.tv_car_config_value;
      TextView tvCarConfigValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConfigValue == null) {
        break missingId;
      }

      id = R.id.tv_check_buy_apply;
      TextView tvCheckBuyApply = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBuyApply == null) {
        break missingId;
      }

      id = R.id.tv_comment_info;
      TextView tvCommentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentInfo == null) {
        break missingId;
      }

      id = R.id.tv_comment_setup;
      MediumBoldTextView tvCommentSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentSetup == null) {
        break missingId;
      }

      id = R.id.tv_e_check;
      TextView tvECheck = ViewBindings.findChildViewById(rootView, id);
      if (tvECheck == null) {
        break missingId;
      }

      id = R.id.tv_e_sub;
      TextView tvESub = ViewBindings.findChildViewById(rootView, id);
      if (tvESub == null) {
        break missingId;
      }

      id = R.id.tv_e_title;
      MediumBoldTextView tvETitle = ViewBindings.findChildViewById(rootView, id);
      if (tvETitle == null) {
        break missingId;
      }

      id = R.id.tv_label;
      MediumBoldTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_number_value;
      TextView tvOrderNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberValue == null) {
        break missingId;
      }

      id = R.id.tv_relationship;
      MediumBoldTextView tvRelationship = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationship == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_value;
      TextView tvRemarkValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkValue == null) {
        break missingId;
      }

      id = R.id.tv_setup;
      MediumBoldTextView tvSetup = ViewBindings.findChildViewById(rootView, id);
      if (tvSetup == null) {
        break missingId;
      }

      id = R.id.tv_setup_address;
      TextView tvSetupAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupAddress == null) {
        break missingId;
      }

      id = R.id.tv_setup_address_style;
      TextView tvSetupAddressStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupAddressStyle == null) {
        break missingId;
      }

      id = R.id.tv_setup_address_style_value;
      TextView tvSetupAddressStyleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupAddressStyleValue == null) {
        break missingId;
      }

      id = R.id.tv_setup_address_value;
      TextView tvSetupAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupAddressValue == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The root itself is cast here, so a root of
      // another type fails with ClassCastException even though all child lookups passed.
      return new ActivitySetupChargingInfoBinding((NestedScrollView) rootView, conApply,
          conCommentService, ivComment, ivCommentIcon, ivImage, lineRelatingCar, lineRelatingE,
          lineView, lineView1, llEClick, llEMeter, processNodeList, tvCarConfigName,
          tvCarConfigValue, tvCheckBuyApply, tvCommentInfo, tvCommentSetup, tvECheck, tvESub,
          tvETitle, tvLabel, tvMore, tvOrderNumber, tvOrderNumberValue, tvRelationship, tvRemark,
          tvRemarkValue, tvSetup, tvSetupAddress, tvSetupAddressStyle, tvSetupAddressStyleValue,
          tvSetupAddressValue);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding; the missing view reaches the caller as this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
