/*
 * Binds the dialog_bottom_pre_pay layout, whose LinearLayout root holds three RadioButtons, three
 * RelativeLayouts, two ImageViews and several texts. inflate builds the tree and passes its root
 * to bind. bind resolves thirteen child IDs in a fixed order and takes the root as
 * layoutBottomList. It throws a NullPointerException naming the first ID it cannot find. Every
 * field is final and set once by the private constructor, so callers read and configure the views
 * but cannot swap them.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.R;

public final class DialogBottomPrePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * aliPay, bankPay and wxPay are exposed as separate fields; this class adds no grouping or
   * listeners between them.
   */
  @NonNull
  public final RadioButton aliPay;

  @NonNull
  public final RelativeLayout aliPayLayout;

  @NonNull
  public final RadioButton bankPay;

  @NonNull
  public final RelativeLayout bankPayLayout;

  @NonNull
  public final ImageView imgIntegral;

  /**
   * The root LinearLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  /**
   * The lookup is typed to MediumBoldTextView, so a view of another class under textView29 fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final MediumBoldTextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvFreeMsg;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final MediumBoldTextView tvPreMoney;

  @NonNull
  public final RadioButton wxPay;

  @NonNull
  public final RelativeLayout wxPayLayout;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling.
   */
  private DialogBottomPrePayBinding(@NonNull LinearLayout rootView, @NonNull RadioButton aliPay,
      @NonNull RelativeLayout aliPayLayout, @NonNull RadioButton bankPay,
      @NonNull RelativeLayout bankPayLayout, @NonNull ImageView imgIntegral,
      @NonNull LinearLayout layoutBottomList, @NonNull MediumBoldTextView textView29,
      @NonNull TextView textView30, @NonNull ImageView tvClose, @NonNull TextView tvFreeMsg,
      @NonNull TextView tvPay, @NonNull MediumBoldTextView tvPreMoney, @NonNull RadioButton wxPay,
      @NonNull RelativeLayout wxPayLayout) {
    this.rootView = rootView;
    this.aliPay = aliPay;
    this.aliPayLayout = aliPayLayout;
    this.bankPay = bankPay;
    this.bankPayLayout = bankPayLayout;
    this.imgIntegral = imgIntegral;
    this.layoutBottomList = layoutBottomList;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.tvClose = tvClose;
    this.tvFreeMsg = tvFreeMsg;
    this.tvPay = tvPay;
    this.tvPreMoney = tvPreMoney;
    this.wxPay = wxPay;
    this.wxPayLayout = wxPayLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPrePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPrePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView afterwards, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_pre_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPrePayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      id = R.id.ali_pay;
      RadioButton aliPay = ViewBindings.findChildViewById(rootView, id);
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.ali_pay_layout;
      RelativeLayout aliPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliPayLayout == null) {
        break missingId;
      }

      id = R.id.bank_pay;
      RadioButton bankPay = ViewBindings.findChildViewById(rootView, id);
      if (bankPay == null) {
        break missingId;
      }

      id = R.id.bank_pay_layout;
      RelativeLayout bankPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankPayLayout == null) {
        break missingId;
      }

      id = R.id.img_integral;
      ImageView imgIntegral = ViewBindings.findChildViewById(rootView, id);
      if (imgIntegral == null) {
        break missingId;
      }

      // Taken by casting the root after five child lookups, so a root that is not a LinearLayout
      // throws ClassCastException here only if those five IDs exist.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.textView29;
      MediumBoldTextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_free_msg;
      TextView tvFreeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMsg == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pre_money;
      MediumBoldTextView tvPreMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPreMoney == null) {
        break missingId;
      }

      id = R.id.wx_pay;
      RadioButton wxPay = ViewBindings.findChildViewById(rootView, id);
      if (wxPay == null) {
        break missingId;
      }

      id = R.id.wx_pay_layout;
      RelativeLayout wxPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxPayLayout == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutBottomList.
      return new DialogBottomPrePayBinding((LinearLayout) rootView, aliPay, aliPayLayout, bankPay,
          bankPayLayout, imgIntegral, layoutBottomList, textView29, textView30, tvClose, tvFreeMsg,
          tvPay, tvPreMoney, wxPay, wxPayLayout);
    }
    // getResourceName yields the package:type/entry form. For example, if only wx_pay_layout is
    // missing, the twelve earlier lookups pass and the message ends with that ID's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
