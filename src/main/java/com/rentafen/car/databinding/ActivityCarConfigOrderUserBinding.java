/*
 * Binds the activity_car_config_order_user layout to a LinearLayout root, an included user-info
 * block wrapped in its own binding, a QMUILinearLayout and four text views, two of them
 * MediumBoldTextView titles. The include uses the same binding class as
 * ActivityCarConfigModifyUserBinding, so both screens share that block's binding type. inflate
 * always inflates detached and calls bind. bind checks six child ids in order and throws naming
 * the first missing one.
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
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

public final class ActivityCarConfigOrderUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same binding type as includeCarConfigModifyUserInfo in ActivityCarConfigModifyUserBinding, but
   * found here under the id include_user_info.
   */
  @NonNull
  public final IncludeCarConfigModifyUserInfoBinding includeUserInfo;

  @NonNull
  public final QMUILinearLayout qlContact;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvModfiy;

  @NonNull
  public final MediumBoldTextView tvSecondTitle;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ActivityCarConfigOrderUserBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeCarConfigModifyUserInfoBinding includeUserInfo,
      @NonNull QMUILinearLayout qlContact, @NonNull TextView tvContent, @NonNull TextView tvModfiy,
      @NonNull MediumBoldTextView tvSecondTitle, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.includeUserInfo = includeUserInfo;
    this.qlContact = qlContact;
    this.tvContent = tvContent;
    this.tvModfiy = tvModfiy;
    this.tvSecondTitle = tvSecondTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarConfigOrderUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigOrderUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only lends layout params. When attachToParent is true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_car_config_order_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigOrderUserBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.include_user_info;
      // Looked up as a plain View and only wrapped after the null check. A missing include breaks
      // out before the nested bind runs.
      View includeUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeUserInfo == null) {
        break missingId;
      }
      IncludeCarConfigModifyUserInfoBinding binding_includeUserInfo = IncludeCarConfigModifyUserInfoBinding.bind(includeUserInfo);

      // From here each lookup overwrites id before searching. If ql_contact and tv_title are both
      // absent, the message names ql_contact.
      id = R.id.ql_contact;
      QMUILinearLayout qlContact = ViewBindings.findChildViewById(rootView, id);
      if (qlContact == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_modfiy;
      TextView tvModfiy = ViewBindings.findChildViewById(rootView, id);
      if (tvModfiy == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      MediumBoldTextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException after all six lookups succeeded.
      return new ActivityCarConfigOrderUserBinding((LinearLayout) rootView, binding_includeUserInfo,
          qlContact, tvContent, tvModfiy, tvSecondTitle, tvTitle);
    }
    // id names the failed lookup; getResourceName gives its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
