/*
 * Holds typed references to the views of the activity_after_sales_status layout, so callers can
 * reach each named child without doing their own lookups. Either inflate overload builds the view
 * tree from that layout resource and hands its root to bind. bind finds each of 76 child views by
 * resource id and stops at the first one that is absent. If all are found, it passes them with the
 * root to the constructor, and the object keeps them in public final fields and exposes the root
 * through getRoot. If a lookup fails, bind turns the failing id into its resource name and throws
 * a NullPointerException rather than returning a partly filled binding.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.customerview.ComplexTimeAxis;
import com.rentafen.car.R;

/**
 * Implements ViewBinding, so code that accepts any binding can get the root through getRoot.
 * Instances should come from inflate or bind, because only bind checks that every view exists
 * before the constructor runs. Each field is assigned once there and never reassigned.
 */
public final class ActivityAfterSalesStatusBinding implements ViewBinding {
  /**
   * The root of the inflated layout, typed as LinearLayout because bind casts the view it receives
   * to that class. getRoot returns this field. It is the view that inflate adds to a parent when
   * attachment is requested.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Both Switch fields are looked up with the Switch type. The layout must therefore hold views
   * with ids btn_delivery_switch and btn_switch that are Switch instances or subclasses. A view of
   * another class with one of those ids fails with a ClassCastException during bind, not with the
   * missing-view NullPointerException.
   */
  @NonNull
  public final Switch btnDeliverySwitch;

  @NonNull
  public final Switch btnSwitch;

  /**
   * Typed as ComplexTimeAxis from the shared UI module. bind resolves it by
   * R.id.complex_time_axis, and the view in the layout must be of that class for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final ComplexTimeAxis complexTimeAxis;

  @NonNull
  public final LinearLayout guaranteUserLayout;

  @NonNull
  public final ImageView ivDeliveryCall;

  @NonNull
  public final ImageView ivDeliveryMessage;

  @NonNull
  public final ImageView ivDeliveryProgressCall;

  /**
   * Four fields use the image loader library's CircleImageView class: this one, ivHeadHeader,
   * ivProgressHeadHeader and tvDeliveryJobAvatar. Each matching view in the layout has to be that
   * class or a subclass, or its lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivDeliveryProgressHeadHeader;

  @NonNull
  public final CircleImageView ivHeadHeader;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhoneCall;

  @NonNull
  public final ImageView ivProgressCall;

  @NonNull
  public final CircleImageView ivProgressHeadHeader;

  /**
   * The line-prefixed LinearLayout fields are containers found by their own ids, and bind requires
   * each one to exist. Removing one from the layout makes every bind throw. Code that only wants
   * to hide a container has to change its visibility instead.
   */
  @NonNull
  public final LinearLayout lineDeliveryCarInfo;

  @NonNull
  public final LinearLayout lineDeliveryCarInfoDes;

  @NonNull
  public final LinearLayout lineDeliveryCarNoSupport;

  @NonNull
  public final LinearLayout lineDeliveryCarSwitch;

  @NonNull
  public final LinearLayout lineDeliveryCarTitle;

  @NonNull
  public final LinearLayout lineDeliveryDriverInfo;

  @NonNull
  public final LinearLayout lineDeliveryProgressInfo;

  @NonNull
  public final LinearLayout lineDeliverySmsCode;

  @NonNull
  public final LinearLayout lineProgressDrive;

  @NonNull
  public final LinearLayout lineProgressInfo;

  @NonNull
  public final LinearLayout lineTakeCarInfo;

  @NonNull
  public final LinearLayout lineTakeCarInfoDes;

  @NonNull
  public final LinearLayout lineTakeCarSmsCode;

  @NonNull
  public final LinearLayout lineTakeCarSwitch;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llItems;

  /**
   * The scroll container is a descendant of the root, not the root itself. bind finds it by
   * R.id.scrollView like any other child, and it is stored as NestedScrollView, so the layout view
   * must be that class.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The TextView fields from here on are typed as the base TextView class. Any TextView subclass
   * in the layout satisfies their lookup in bind, unlike the MediumBoldTextView fields, which need
   * that exact class or a subclass.
   */
  @NonNull
  public final TextView tvAppointType;

  @NonNull
  public final TextView tvBeizhu;

  @NonNull
  public final TextView tvBuyStampsAct;

  @NonNull
  public final TextView tvBuyStampsAct2;

  @NonNull
  public final TextView tvCarMaintenancePlan;

  @NonNull
  public final TextView tvCarMaintenancePrice;

  @NonNull
  public final TextView tvCarid;

  @NonNull
  public final TextView tvCaridDes;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvDeliveryCarCodeCopy;

  @NonNull
  public final TextView tvDeliveryCarInfo;

  @NonNull
  public final TextView tvDeliveryCarInfoTag;

  @NonNull
  public final TextView tvDeliveryCarInfoTagValue;

  @NonNull
  public final TextView tvDeliveryCarProgressDesc;

  /**
   * Several title and code fields use MediumBoldTextView instead of TextView. bind looks each one
   * up with its declared type. Changing the class in the layout to a plain TextView would make
   * that lookup fail with a ClassCastException, and the field type here would have to change with
   * it.
   */
  @NonNull
  public final MediumBoldTextView tvDeliveryCarReceiveCode;

  @NonNull
  public final TextView tvDeliveryCarTicketCountUse;

  @NonNull
  public final MediumBoldTextView tvDeliveryCarTitle;

  /**
   * Typed as CircleImageView even though it carries the tv prefix used by the text fields. This
   * matches the class bind expects for R.id.tv_delivery_job_avatar.
   */
  @NonNull
  public final CircleImageView tvDeliveryJobAvatar;

  @NonNull
  public final TextView tvDeliveryJobHeader;

  @NonNull
  public final TextView tvDeliveryJobName;

  @NonNull
  public final TextView tvDeliveryProgressDetail;

  @NonNull
  public final TextView tvDeliveryProgressGuaranteName;

  @NonNull
  public final TextView tvDeliveryProgressGuaranteNum;

  @NonNull
  public final TextView tvDeliveryProgressStatusName;

  @NonNull
  public final TextView tvDeliveryProgressTime;

  @NonNull
  public final TextView tvItemsCount;

  @NonNull
  public final TextView tvJobNameHeader;

  @NonNull
  public final TextView tvMiddleDivider;

  @NonNull
  public final TextView tvNameHeader;

  @NonNull
  public final TextView tvNavigation;

  @NonNull
  public final TextView tvNavigationAddress;

  @NonNull
  public final MediumBoldTextView tvNavigationStore;

  @NonNull
  public final TextView tvNavigationTime;

  @NonNull
  public final TextView tvProgressGuaranteName;

  @NonNull
  public final TextView tvProgressGuaranteNum;

  @NonNull
  public final TextView tvProgressStatusName;

  @NonNull
  public final TextView tvProgressTime;

  @NonNull
  public final TextView tvTakeCarCodeCopy;

  @NonNull
  public final TextView tvTakeCarInfo;

  @NonNull
  public final TextView tvTakeCarInfoTag;

  @NonNull
  public final TextView tvTakeCarProgressDesc;

  @NonNull
  public final TextView tvTakeCarProgressDetail;

  @NonNull
  public final MediumBoldTextView tvTakeCarReceiveCode;

  @NonNull
  public final MediumBoldTextView tvTakeCarTitle;

  @NonNull
  public final TextView tvTicketCountUse;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ActivityAfterSalesStatusBinding(@NonNull LinearLayout rootView,
      @NonNull Switch btnDeliverySwitch, @NonNull Switch btnSwitch,
      @NonNull ComplexTimeAxis complexTimeAxis, @NonNull LinearLayout guaranteUserLayout,
      @NonNull ImageView ivDeliveryCall, @NonNull ImageView ivDeliveryMessage,
      @NonNull ImageView ivDeliveryProgressCall,
      @NonNull CircleImageView ivDeliveryProgressHeadHeader,
      @NonNull CircleImageView ivHeadHeader, @NonNull ImageView ivMessage,
      @NonNull ImageView ivPhoneCall, @NonNull ImageView ivProgressCall,
      @NonNull CircleImageView ivProgressHeadHeader, @NonNull LinearLayout lineDeliveryCarInfo,
      @NonNull LinearLayout lineDeliveryCarInfoDes,
      @NonNull LinearLayout lineDeliveryCarNoSupport, @NonNull LinearLayout lineDeliveryCarSwitch,
      @NonNull LinearLayout lineDeliveryCarTitle, @NonNull LinearLayout lineDeliveryDriverInfo,
      @NonNull LinearLayout lineDeliveryProgressInfo, @NonNull LinearLayout lineDeliverySmsCode,
      @NonNull LinearLayout lineProgressDrive, @NonNull LinearLayout lineProgressInfo,
      @NonNull LinearLayout lineTakeCarInfo, @NonNull LinearLayout lineTakeCarInfoDes,
      @NonNull LinearLayout lineTakeCarSmsCode, @NonNull LinearLayout lineTakeCarSwitch,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llItems,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvAppointType,
      @NonNull TextView tvBeizhu, @NonNull TextView tvBuyStampsAct,
      @NonNull TextView tvBuyStampsAct2, @NonNull TextView tvCarMaintenancePlan,
      @NonNull TextView tvCarMaintenancePrice, @NonNull TextView tvCarid,
      @NonNull TextView tvCaridDes, @NonNull TextView tvCommit,
      @NonNull TextView tvDeliveryCarCodeCopy, @NonNull TextView tvDeliveryCarInfo,
      @NonNull TextView tvDeliveryCarInfoTag, @NonNull TextView tvDeliveryCarInfoTagValue,
      @NonNull TextView tvDeliveryCarProgressDesc,
      @NonNull MediumBoldTextView tvDeliveryCarReceiveCode,
      @NonNull TextView tvDeliveryCarTicketCountUse, @NonNull MediumBoldTextView tvDeliveryCarTitle,
      @NonNull CircleImageView tvDeliveryJobAvatar, @NonNull TextView tvDeliveryJobHeader,
      @NonNull TextView tvDeliveryJobName, @NonNull TextView tvDeliveryProgressDetail,
      @NonNull TextView tvDeliveryProgressGuaranteName,
      @NonNull TextView tvDeliveryProgressGuaranteNum,
      @NonNull TextView tvDeliveryProgressStatusName, @NonNull TextView tvDeliveryProgressTime,
      @NonNull TextView tvItemsCount, @NonNull TextView tvJobNameHeader,
      @NonNull TextView tvMiddleDivider, @NonNull TextView tvNameHeader,
      @NonNull TextView tvNavigation, @NonNull TextView tvNavigationAddress,
      @NonNull MediumBoldTextView tvNavigationStore, @NonNull TextView tvNavigationTime,
      @NonNull TextView tvProgressGuaranteName, @NonNull TextView tvProgressGuaranteNum,
      @NonNull TextView tvProgressStatusName, @NonNull TextView tvProgressTime,
      @NonNull TextView tvTakeCarCodeCopy, @NonNull TextView tvTakeCarInfo,
      @NonNull TextView tvTakeCarInfoTag, @NonNull TextView tvTakeCarProgressDesc,
      @NonNull TextView tvTakeCarProgressDetail,
      @NonNull MediumBoldTextView tvTakeCarReceiveCode, @NonNull MediumBoldTextView tvTakeCarTitle,
      @NonNull TextView tvTicketCountUse, @NonNull MediumBoldTextView tvTitle) {
    // Plain field assignments. Their order has no effect, because none of them reads another
    // field.
    this.rootView = rootView;
    this.btnDeliverySwitch = btnDeliverySwitch;
    this.btnSwitch = btnSwitch;
    this.complexTimeAxis = complexTimeAxis;
    this.guaranteUserLayout = guaranteUserLayout;
    this.ivDeliveryCall = ivDeliveryCall;
    this.ivDeliveryMessage = ivDeliveryMessage;
    this.ivDeliveryProgressCall = ivDeliveryProgressCall;
    this.ivDeliveryProgressHeadHeader = ivDeliveryProgressHeadHeader;
    this.ivHeadHeader = ivHeadHeader;
    this.ivMessage = ivMessage;
    this.ivPhoneCall = ivPhoneCall;
    this.ivProgressCall = ivProgressCall;
    this.ivProgressHeadHeader = ivProgressHeadHeader;
    this.lineDeliveryCarInfo = lineDeliveryCarInfo;
    this.lineDeliveryCarInfoDes = lineDeliveryCarInfoDes;
    this.lineDeliveryCarNoSupport = lineDeliveryCarNoSupport;
    this.lineDeliveryCarSwitch = lineDeliveryCarSwitch;
    this.lineDeliveryCarTitle = lineDeliveryCarTitle;
    this.lineDeliveryDriverInfo = lineDeliveryDriverInfo;
    this.lineDeliveryProgressInfo = lineDeliveryProgressInfo;
    this.lineDeliverySmsCode = lineDeliverySmsCode;
    this.lineProgressDrive = lineProgressDrive;
    this.lineProgressInfo = lineProgressInfo;
    this.lineTakeCarInfo = lineTakeCarInfo;
    this.lineTakeCarInfoDes = lineTakeCarInfoDes;
    this.lineTakeCarSmsCode = lineTakeCarSmsCode;
    this.lineTakeCarSwitch = lineTakeCarSwitch;
    this.llBtn = llBtn;
    this.llItems = llItems;
    this.scrollView = scrollView;
    this.tvAppointType = tvAppointType;
    this.tvBeizhu = tvBeizhu;
    this.tvBuyStampsAct = tvBuyStampsAct;
    this.tvBuyStampsAct2 = tvBuyStampsAct2;
    this.tvCarMaintenancePlan = tvCarMaintenancePlan;
    this.tvCarMaintenancePrice = tvCarMaintenancePrice;
    this.tvCarid = tvCarid;
    this.tvCaridDes = tvCaridDes;
    this.tvCommit = tvCommit;
    this.tvDeliveryCarCodeCopy = tvDeliveryCarCodeCopy;
    this.tvDeliveryCarInfo = tvDeliveryCarInfo;
    this.tvDeliveryCarInfoTag = tvDeliveryCarInfoTag;
    this.tvDeliveryCarInfoTagValue = tvDeliveryCarInfoTagValue;
    this.tvDeliveryCarProgressDesc = tvDeliveryCarProgressDesc;
    this.tvDeliveryCarReceiveCode = tvDeliveryCarReceiveCode;
    this.tvDeliveryCarTicketCountUse = tvDeliveryCarTicketCountUse;
    this.tvDeliveryCarTitle = tvDeliveryCarTitle;
    this.tvDeliveryJobAvatar = tvDeliveryJobAvatar;
    this.tvDeliveryJobHeader = tvDeliveryJobHeader;
    this.tvDeliveryJobName = tvDeliveryJobName;
    this.tvDeliveryProgressDetail = tvDeliveryProgressDetail;
    this.tvDeliveryProgressGuaranteName = tvDeliveryProgressGuaranteName;
    this.tvDeliveryProgressGuaranteNum = tvDeliveryProgressGuaranteNum;
    this.tvDeliveryProgressStatusName = tvDeliveryProgressStatusName;
    this.tvDeliveryProgressTime = tvDeliveryProgressTime;
    this.tvItemsCount = tvItemsCount;
    this.tvJobNameHeader = tvJobNameHeader;
    this.tvMiddleDivider = tvMiddleDivider;
    this.tvNameHeader = tvNameHeader;
    this.tvNavigation = tvNavigation;
    this.tvNavigationAddress = tvNavigationAddress;
    this.tvNavigationStore = tvNavigationStore;
    this.tvNavigationTime = tvNavigationTime;
    this.tvProgressGuaranteName = tvProgressGuaranteName;
    this.tvProgressGuaranteNum = tvProgressGuaranteNum;
    this.tvProgressStatusName = tvProgressStatusName;
    this.tvProgressTime = tvProgressTime;
    this.tvTakeCarCodeCopy = tvTakeCarCodeCopy;
    this.tvTakeCarInfo = tvTakeCarInfo;
    this.tvTakeCarInfoTag = tvTakeCarInfoTag;
    this.tvTakeCarProgressDesc = tvTakeCarProgressDesc;
    this.tvTakeCarProgressDetail = tvTakeCarProgressDetail;
    this.tvTakeCarReceiveCode = tvTakeCarReceiveCode;
    this.tvTakeCarTitle = tvTakeCarTitle;
    this.tvTicketCountUse = tvTicketCountUse;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same LinearLayout passed to the constructor. It narrows ViewBinding's View return
   * type, so callers get the concrete root class without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, the usual form before handing the
   * root to an activity. With a null parent the inflater has no container to build layout params
   * for the root. The root's own layout_width and layout_height attributes are therefore not
   * turned into params at this point.
   */
  @NonNull
  public static ActivityAfterSalesStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent never reaches the
    // addView branch.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false,
   * because the true branch calls addView on it.
   */
  @NonNull
  public static ActivityAfterSalesStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attachToParent is true. Passing parent lets the
    // inflater create layout params for the root from its attributes. Leaving attachment off makes
    // inflate return the layout's own root rather than the parent, and that root is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_after_sales_status, parent, false);
    // Attachment happens by hand after inflation so that root stays the layout's own root view.
    // For example, inflate(inflater, container, true) adds the new LinearLayout to container. It
    // still returns a binding whose getRoot is that LinearLayout, not container.
    if (attachToParent) {
      // Appends root as the last child of parent, using the layout params the inflater built
      // against parent.
      parent.addView(root);
    }
    // bind runs after any attachment. A missing view therefore throws only after the root has
    // already been added to parent, and the root stays in parent when the exception propagates.
    return bind(root);
  }

  /**
   * Builds a binding over an existing view tree, such as one inflated elsewhere from the same
   * layout. rootView must be the layout's root LinearLayout. Each child is located beneath it, and
   * the cast on the final step requires that class.
   */
  @NonNull
  public static ActivityAfterSalesStatusBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step overwrites it before searching, so after a
    // break it names exactly the view that was not found.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return and landing on the
    // throw below. Control cannot fall off the end of the block, because the block ends in a
    // return. Example: if the tree lacks btn_switch, the first lookup succeeds and the second
    // returns null. id is then R.id.btn_switch, and the exception text names that id.
    missingId: {
      // ViewBindings.findChildViewById searches the views under rootView for this id and returns
      // null when none matches. Its generic result is assigned to the declared type. A match of
      // the wrong class therefore throws ClassCastException here instead of breaking out of the
      // block.
      id = R.id.btn_delivery_switch;
      Switch btnDeliverySwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnDeliverySwitch == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      Switch btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.complex_time_axis;
      ComplexTimeAxis complexTimeAxis = ViewBindings.findChildViewById(rootView, id);
      if (complexTimeAxis == null) {
        break missingId;
      }

      // This id constant is spelled guaranteUserLayout with inner capitals, while most ids here
      // use underscores. The constant must match the layout's spelling exactly, and the field name
      // must change with it if the id is renamed.
      id = R.id.guaranteUserLayout;
      LinearLayout guaranteUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (guaranteUserLayout == null) {
        break missingId;
      }

      id = R.id.iv_delivery_call;
      ImageView ivDeliveryCall = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryCall == null) {
        break missingId;
      }

      id = R.id.iv_delivery_message;
      ImageView ivDeliveryMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryMessage == null) {
        break missingId;
      }

      id = R.id.iv_delivery_progress_call;
      ImageView ivDeliveryProgressCall = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryProgressCall == null) {
        break missingId;
      }

      id = R.id.iv_delivery_progress_headHeader;
      CircleImageView ivDeliveryProgressHeadHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryProgressHeadHeader == null) {
        break missingId;
      }

      id = R.id.iv_headHeader;
      CircleImageView ivHeadHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadHeader == null) {
        break missingId;
      }

      id = R.id.iv_Message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_PhoneCall;
      ImageView ivPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCall == null) {
        break missingId;
      }

      id = R.id.iv_progress_call;
      ImageView ivProgressCall = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressCall == null) {
        break missingId;
      }

      id = R.id.iv_progress_headHeader;
      CircleImageView ivProgressHeadHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressHeadHeader == null) {
        break missingId;
      }

      // The container lookups start here. Each one is as strict as the image lookups above: an
      // absent container stops the whole bind before any text view is searched.
      id = R.id.line_delivery_car_info;
      LinearLayout lineDeliveryCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineDeliveryCarInfo == null) {
        break missingId;
      }

      id = R.id.line_delivery_car_info_des;
      LinearLayout lineDeliveryCarInfoDes = ViewBindings.findChildViewById(rootView, id);
      if (lineDeliveryCarInfoDes == null) {
        break missingId;
      }

      id = R.id.line_delivery_car_no_support;
      LinearLayout lineDeliveryCarNoSupport = ViewBindings.findChildViewById(rootView, id);
      if (lineDeliveryCarNoSupport == null) {
        break missingId;
      }

      id = R.id.line_delivery_car_switch;
      LinearLayout lineDeliveryCarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lineDeliveryCarSwitch == null) {
        break missingId;
      }

      id = R.id.line_delivery_car_title;
      LinearLayout lineDeliveryCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineDeliveryCarTitle == null) {
        break missingId;
      }

      id = R.id.line_delivery_driver_info;
      LinearLayout lineDeliveryDriverInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineDeliveryDriverInfo == null) {
        break missingId;
      }

      id = R.id.line_delivery_progress_info;
      LinearLayout lineDeliveryProgressInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineDeliveryProgressInfo == null) {
        break missingId;
      }

      id = R.id.line_delivery_sms_code;
      LinearLayout lineDeliverySmsCode = ViewBindings.findChildViewById(rootView, id);
      if (lineDeliverySmsCode == null) {
        break missingId;
      }

      id = R.id.line_progress_drive;
      LinearLayout lineProgressDrive = ViewBindings.findChildViewById(rootView, id);
      if (lineProgressDrive == null) {
        break missingId;
      }

      id = R.id.line_progress_info;
      LinearLayout lineProgressInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineProgressInfo == null) {
        break missingId;
      }

      id = R.id.line_take_car_info;
      LinearLayout lineTakeCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineTakeCarInfo == null) {
        break missingId;
      }

      id = R.id.line_take_car_info_des;
      LinearLayout lineTakeCarInfoDes = ViewBindings.findChildViewById(rootView, id);
      if (lineTakeCarInfoDes == null) {
        break missingId;
      }

      id = R.id.line_take_car_sms_code;
      LinearLayout lineTakeCarSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (lineTakeCarSmsCode == null) {
        break missingId;
      }

      id = R.id.line_take_car_switch;
      LinearLayout lineTakeCarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lineTakeCarSwitch == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_items;
      LinearLayout llItems = ViewBindings.findChildViewById(rootView, id);
      if (llItems == null) {
        break missingId;
      }

      // Lookups follow a fixed sequence. When several views are absent, only the first one in this
      // sequence is reported. The error message therefore does not list every missing id, and
      // fixing one may reveal the next.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_appoint_type;
      TextView tvAppointType = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointType == null) {
        break missingId;
      }

      id = R.id.tv_beizhu;
      TextView tvBeizhu = ViewBindings.findChildViewById(rootView, id);
      if (tvBeizhu == null) {
        break missingId;
      }

      id = R.id.tv_buy_stamps_act;
      TextView tvBuyStampsAct = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyStampsAct == null) {
        break missingId;
      }

      id = R.id.tv_buy_stamps_act2;
      TextView tvBuyStampsAct2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyStampsAct2 == null) {
        break missingId;
      }

      // This constant, like tvCarMaintenancePrice, tvCommit, tvJobNameHeader, tvMiddleDivider and
      // tvNameHeader, uses camel case where its neighbours use underscores. A spelling that
      // differs from the layout leaves no such constant in R, and the class will not compile.
      id = R.id.tvCarMaintenancePlan;
      TextView tvCarMaintenancePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvCarMaintenancePlan == null) {
        break missingId;
      }

      id = R.id.tvCarMaintenancePrice;
      TextView tvCarMaintenancePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCarMaintenancePrice == null) {
        break missingId;
      }

      id = R.id.tv_carid;
      TextView tvCarid = ViewBindings.findChildViewById(rootView, id);
      if (tvCarid == null) {
        break missingId;
      }

      id = R.id.tv_carid_des;
      TextView tvCaridDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCaridDes == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_delivery_car_code_copy;
      TextView tvDeliveryCarCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCarCodeCopy == null) {
        break missingId;
      }

      id = R.id.tv_delivery_car_info;
      TextView tvDeliveryCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCarInfo == null) {
        break missingId;
      }

      id = R.id.tv_delivery_car_info_tag;
      TextView tvDeliveryCarInfoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCarInfoTag == null) {
        break missingId;
      }

      id = R.id.tv_delivery_car_info_tag_value;
      TextView tvDeliveryCarInfoTagValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCarInfoTagValue == null) {
        break missingId;
      }

      id = R.id.tv_delivery_car_progress_desc;
      TextView tvDeliveryCarProgressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCarProgressDesc == null) {
        break missingId;
      }

      id = R.id.tv_delivery_car_receive_code;
      MediumBoldTextView tvDeliveryCarReceiveCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCarReceiveCode == null) {
        break missingId;
      }

      id = R.id.tv_delivery_car_ticket_count_use;
      TextView tvDeliveryCarTicketCountUse = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCarTicketCountUse == null) {
        break missingId;
      }

      id = R.id.tv_delivery_car_title;
      MediumBoldTextView tvDeliveryCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCarTitle == null) {
        break missingId;
      }

      // The tv prefix does not decide the type here. This lookup expects a CircleImageView, so the
      // view with id tv_delivery_job_avatar must be that class.
      id = R.id.tv_delivery_job_avatar;
      CircleImageView tvDeliveryJobAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryJobAvatar == null) {
        break missingId;
      }

      id = R.id.tv_delivery_job_header;
      TextView tvDeliveryJobHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryJobHeader == null) {
        break missingId;
      }

      id = R.id.tv_delivery_job_name;
      TextView tvDeliveryJobName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryJobName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_progress_detail;
      TextView tvDeliveryProgressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryProgressDetail == null) {
        break missingId;
      }

      id = R.id.tv_delivery_progress_guarante_name;
      TextView tvDeliveryProgressGuaranteName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryProgressGuaranteName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_progress_guarante_num;
      TextView tvDeliveryProgressGuaranteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryProgressGuaranteNum == null) {
        break missingId;
      }

      id = R.id.tv_delivery_progress_status_name;
      TextView tvDeliveryProgressStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryProgressStatusName == null) {
        break missingId;
      }

      id = R.id.tv_delivery_progress_time;
      TextView tvDeliveryProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryProgressTime == null) {
        break missingId;
      }

      id = R.id.tv_items_count;
      TextView tvItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemsCount == null) {
        break missingId;
      }

      id = R.id.tvJobNameHeader;
      TextView tvJobNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNameHeader == null) {
        break missingId;
      }

      id = R.id.tvMiddleDivider;
      TextView tvMiddleDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleDivider == null) {
        break missingId;
      }

      id = R.id.tvNameHeader;
      TextView tvNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHeader == null) {
        break missingId;
      }

      id = R.id.tv_navigation;
      TextView tvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigation == null) {
        break missingId;
      }

      id = R.id.tv_navigation_address;
      TextView tvNavigationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationAddress == null) {
        break missingId;
      }

      id = R.id.tv_navigation_store;
      MediumBoldTextView tvNavigationStore = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationStore == null) {
        break missingId;
      }

      id = R.id.tv_navigation_time;
      TextView tvNavigationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationTime == null) {
        break missingId;
      }

      id = R.id.tv_progress_guarante_name;
      TextView tvProgressGuaranteName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressGuaranteName == null) {
        break missingId;
      }

      id = R.id.tv_progress_guarante_num;
      TextView tvProgressGuaranteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressGuaranteNum == null) {
        break missingId;
      }

      id = R.id.tv_progress_status_name;
      TextView tvProgressStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressStatusName == null) {
        break missingId;
      }

      id = R.id.tv_progress_time;
      TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      id = R.id.tv_take_car_code_copy;
      TextView tvTakeCarCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCarCodeCopy == null) {
        break missingId;
      }

      id = R.id.tv_take_car_info;
      TextView tvTakeCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCarInfo == null) {
        break missingId;
      }

      id = R.id.tv_take_car_info_tag;
      TextView tvTakeCarInfoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCarInfoTag == null) {
        break missingId;
      }

      id = R.id.tv_take_car_progress_desc;
      TextView tvTakeCarProgressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCarProgressDesc == null) {
        break missingId;
      }

      id = R.id.tv_take_car_progress_detail;
      TextView tvTakeCarProgressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCarProgressDetail == null) {
        break missingId;
      }

      id = R.id.tv_take_car_receive_code;
      MediumBoldTextView tvTakeCarReceiveCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCarReceiveCode == null) {
        break missingId;
      }

      id = R.id.tv_take_car_title;
      MediumBoldTextView tvTakeCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCarTitle == null) {
        break missingId;
      }

      id = R.id.tv_ticket_count_use;
      TextView tvTicketCountUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketCountUse == null) {
        break missingId;
      }

      // Last of the 76 lookups. If only tv_title were absent, the 75 earlier steps would succeed
      // and the break here would leave id at R.id.tv_title.
      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view. The cast of rootView to LinearLayout
      // happens here, after all searches. A root of another class therefore fails with a
      // ClassCastException even when every child exists. Arguments must stay in the constructor's
      // parameter order.
      return new ActivityAfterSalesStatusBinding((LinearLayout) rootView, btnDeliverySwitch,
          btnSwitch, complexTimeAxis, guaranteUserLayout, ivDeliveryCall, ivDeliveryMessage,
          ivDeliveryProgressCall, ivDeliveryProgressHeadHeader, ivHeadHeader, ivMessage,
          ivPhoneCall, ivProgressCall, ivProgressHeadHeader, lineDeliveryCarInfo,
          lineDeliveryCarInfoDes, lineDeliveryCarNoSupport, lineDeliveryCarSwitch,
          lineDeliveryCarTitle, lineDeliveryDriverInfo, lineDeliveryProgressInfo,
          lineDeliverySmsCode, lineProgressDrive, lineProgressInfo, lineTakeCarInfo,
          lineTakeCarInfoDes, lineTakeCarSmsCode, lineTakeCarSwitch, llBtn, llItems, scrollView,
          tvAppointType, tvBeizhu, tvBuyStampsAct, tvBuyStampsAct2, tvCarMaintenancePlan,
          tvCarMaintenancePrice, tvCarid, tvCaridDes, tvCommit, tvDeliveryCarCodeCopy,
          tvDeliveryCarInfo, tvDeliveryCarInfoTag, tvDeliveryCarInfoTagValue,
          tvDeliveryCarProgressDesc, tvDeliveryCarReceiveCode, tvDeliveryCarTicketCountUse,
          tvDeliveryCarTitle, tvDeliveryJobAvatar, tvDeliveryJobHeader, tvDeliveryJobName,
          tvDeliveryProgressDetail, tvDeliveryProgressGuaranteName, tvDeliveryProgressGuaranteNum,
          tvDeliveryProgressStatusName, tvDeliveryProgressTime, tvItemsCount, tvJobNameHeader,
          tvMiddleDivider, tvNameHeader, tvNavigation, tvNavigationAddress, tvNavigationStore,
          tvNavigationTime, tvProgressGuaranteName, tvProgressGuaranteNum, tvProgressStatusName,
          tvProgressTime, tvTakeCarCodeCopy, tvTakeCarInfo, tvTakeCarInfoTag, tvTakeCarProgressDesc,
          tvTakeCarProgressDetail, tvTakeCarReceiveCode, tvTakeCarTitle, tvTicketCountUse, tvTitle);
    }
    // Reached only after a break from the labeled block. Converts the integer id into its resource
    // name in package:type/entry form, for example <package>:id/tv_title, so the message names the
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name appended. bind
    // never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
