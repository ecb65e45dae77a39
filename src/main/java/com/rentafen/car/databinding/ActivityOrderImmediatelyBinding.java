/*
 * Holds typed references to the twenty-three child views of the activity_order_immediately layout
 * under a LinearLayout root, among them four EditTextWithDelView inputs, a CountDownView, a
 * TopBarView and a CheckBox. inflate builds the tree from that layout and passes it to bind, which
 * looks up each id in a fixed order. The first id not found makes bind throw a
 * NullPointerException carrying that id's resource name. Otherwise bind passes every found view to
 * the constructor, which stores each one in a public final field that is never reassigned.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownView;
import com.rentafen.car.R;

public final class ActivityOrderImmediatelyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up with R.id.DALVIREN_rules. The view at that id in this layout must be a CheckBox,
   * because the lookup result is assigned straight to this type.
   */
  @NonNull
  public final CheckBox DALVIRENRules;

  @NonNull
  public final TextView dalvirenIntent;

  @NonNull
  public final QMUILinearLayout shadowLayout;

  @NonNull
  public final LinearLayout storesItem;

  /**
   * Typed as plain View, so any widget class at stores_line satisfies the lookup, and only View
   * methods are reachable through this field.
   */
  @NonNull
  public final View storesLine;

  @NonNull
  public final TextView tvCompellationTitle;

  /**
   * One of four EditTextWithDelView inputs, along with tvIdCard, tvInvitationCodeValue and
   * tvPhoneValue. Each is a separate required view, and bind fails if any one is absent.
   */
  @NonNull
  public final EditTextWithDelView tvCompellationValue;

  /**
   * bind only locates this CountDownView; nothing here starts or configures it.
   */
  @NonNull
  public final CountDownView tvCountDown;

  @NonNull
  public final EditTextWithDelView tvIdCard;

  @NonNull
  public final TextView tvIdCardTitle;

  @NonNull
  public final TextView tvIdType;

  @NonNull
  public final TextView tvIdTypeTitle;

  @NonNull
  public final TextView tvInvitationCodeTitle;

  @NonNull
  public final EditTextWithDelView tvInvitationCodeValue;

  @NonNull
  public final TextView tvKeepLayout;

  @NonNull
  public final TextView tvOrderImmediately;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final EditTextWithDelView tvPhoneValue;

  @NonNull
  public final TopBarView tvTopBar;

  @NonNull
  public final MediumBoldTextView tvTopTips;

  @NonNull
  public final TextView tvTopTipsEnd;

  @NonNull
  public final TextView userCity;

  @NonNull
  public final TextView userStores;

  /**
   * Argument order must match the order bind uses when it calls this constructor. Many parameters
   * share the TextView or EditTextWithDelView type, so swapping two would still compile but would
   * store the wrong views in the fields.
   */
  public ActivityOrderImmediatelyBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox DALVIRENRules, @NonNull TextView dalvirenIntent,
      @NonNull QMUILinearLayout shadowLayout, @NonNull LinearLayout storesItem,
      @NonNull View storesLine, @NonNull TextView tvCompellationTitle,
      @NonNull EditTextWithDelView tvCompellationValue, @NonNull CountDownView tvCountDown,
      @NonNull EditTextWithDelView tvIdCard, @NonNull TextView tvIdCardTitle,
      @NonNull TextView tvIdType, @NonNull TextView tvIdTypeTitle,
      @NonNull TextView tvInvitationCodeTitle, @NonNull EditTextWithDelView tvInvitationCodeValue,
      @NonNull TextView tvKeepLayout, @NonNull TextView tvOrderImmediately,
      @NonNull TextView tvPhoneTitle, @NonNull EditTextWithDelView tvPhoneValue,
      @NonNull TopBarView tvTopBar, @NonNull MediumBoldTextView tvTopTips,
      @NonNull TextView tvTopTipsEnd, @NonNull TextView userCity, @NonNull TextView userStores) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.dalvirenIntent = dalvirenIntent;
    this.shadowLayout = shadowLayout;
    this.storesItem = storesItem;
    this.storesLine = storesLine;
    this.tvCompellationTitle = tvCompellationTitle;
    this.tvCompellationValue = tvCompellationValue;
    this.tvCountDown = tvCountDown;
    this.tvIdCard = tvIdCard;
    this.tvIdCardTitle = tvIdCardTitle;
    this.tvIdType = tvIdType;
    this.tvIdTypeTitle = tvIdTypeTitle;
    this.tvInvitationCodeTitle = tvInvitationCodeTitle;
    this.tvInvitationCodeValue = tvInvitationCodeValue;
    this.tvKeepLayout = tvKeepLayout;
    this.tvOrderImmediately = tvOrderImmediately;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvPhoneValue = tvPhoneValue;
    this.tvTopBar = tvTopBar;
    this.tvTopTips = tvTopTips;
    this.tvTopTipsEnd = tvTopTipsEnd;
    this.userCity = userCity;
    this.userStores = userStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderImmediatelyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params; the root is added with parent.addView
   * afterwards and only when attachToParent is true, so a null parent is allowed only with false.
   */
  @NonNull
  public static ActivityOrderImmediatelyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_immediately, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderImmediatelyBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Each failed check breaks out of the labeled block past the
    // constructor call to the shared error path below, with this value still set.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // earliest one. For example, a layout lacking both shadowLayout and user_city reports
      // shadowLayout.
      id = R.id.DALVIREN_rules;
      // findChildViewById returns the found view cast to the declared type without checking it. A
      // view of another class under this id fails with ClassCastException instead of the
      // missing-view error.
      CheckBox DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.dalvirenIntent;
      TextView dalvirenIntent = ViewBindings.findChildViewById(rootView, id);
      if (dalvirenIntent == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      QMUILinearLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.stores_item;
      LinearLayout storesItem = ViewBindings.findChildViewById(rootView, id);
      if (storesItem == null) {
        break missingId;
      }

      id = R.id.stores_line;
      View storesLine = ViewBindings.findChildViewById(rootView, id);
      if (storesLine == null) {
        break missingId;
      }

      id = R.id.tvCompellationTitle;
      TextView tvCompellationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompellationTitle == null) {
        break missingId;
      }

      id = R.id.tvCompellationValue;
      EditTextWithDelView tvCompellationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompellationValue == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      CountDownView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvIdCard;
      EditTextWithDelView tvIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCard == null) {
        break missingId;
      }

      id = R.id.tvIdCardTitle;
      TextView tvIdCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardTitle == null) {
        break missingId;
      }

      id = R.id.tvIdType;
      TextView tvIdType = ViewBindings.findChildViewById(rootView, id);
      if (tvIdType == null) {
        break missingId;
      }

      id = R.id.tvIdTypeTitle;
      TextView tvIdTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvInvitationCodeTitle;
      TextView tvInvitationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvInvitationCodeValue;
      EditTextWithDelView tvInvitationCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_keep_layout;
      TextView tvKeepLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepLayout == null) {
        break missingId;
      }

      id = R.id.tvOrderImmediately;
      TextView tvOrderImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderImmediately == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneValue;
      EditTextWithDelView tvPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneValue == null) {
        break missingId;
      }

      // Although the id has the tv_ prefix, the field is a TopBarView; the declared type, not the
      // id, decides what class the layout must provide here.
      id = R.id.tv_top_bar;
      TopBarView tvTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBar == null) {
        break missingId;
      }

      id = R.id.tv_top_tips;
      MediumBoldTextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      id = R.id.tv_top_tips_end;
      TextView tvTopTipsEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTipsEnd == null) {
        break missingId;
      }

      id = R.id.user_city;
      TextView userCity = ViewBindings.findChildViewById(rootView, id);
      if (userCity == null) {
        break missingId;
      }

      id = R.id.user_stores;
      TextView userStores = ViewBindings.findChildViewById(rootView, id);
      if (userStores == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The root cast then requires
      // a LinearLayout at the top of the layout, or it throws ClassCastException.
      return new ActivityOrderImmediatelyBinding((LinearLayout) rootView, DALVIRENRules, dalvirenIntent,
          shadowLayout, storesItem, storesLine, tvCompellationTitle, tvCompellationValue,
          tvCountDown, tvIdCard, tvIdCardTitle, tvIdType, tvIdTypeTitle, tvInvitationCodeTitle,
          tvInvitationCodeValue, tvKeepLayout, tvOrderImmediately, tvPhoneTitle, tvPhoneValue,
          tvTopBar, tvTopTips, tvTopTipsEnd, userCity, userStores);
    }
    // Runs only after a break, so id is the failing lookup. getResourceName turns that int into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
