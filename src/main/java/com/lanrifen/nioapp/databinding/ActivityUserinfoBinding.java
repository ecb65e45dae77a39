/*
 * Wraps the activity_userinfo layout in a typed holder for a LinearLayout root and thirteen
 * children. One child, the avatar area, is not a view but a nested binding for an included layout.
 * The inflate overloads build the tree and pass the root to bind. bind resolves each ID in a fixed
 * order, builds the nested binding from the included layout's root as soon as that view is found,
 * and returns the holder. On the first missing ID it throws with that ID's resource name.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.dalviren.community.databinding.IncludeMineAvatarBinding;

public final class ActivityUserinfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Held as a plain View, because bind only asks for View at this ID. Any widget type placed there
   * is accepted without a cast failure.
   */
  @NonNull
  public final View imageView5;

  @NonNull
  public final ImageView imgChangeAvatar;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final EditTextWithDelView personalProfileValue;

  @NonNull
  public final RadioButton radioBoy;

  @NonNull
  public final RadioButton radioGirl;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditTextWithDelView userName;

  @NonNull
  public final TextView userRegion;

  @NonNull
  public final LinearLayout userRegionItem;

  @NonNull
  public final TextView userinfoAddress;

  /**
   * A nested binding rather than a view: its own child views are reached through it. It is built
   * in bind from the view found at R.id.userinfo_avatar.
   */
  @NonNull
  public final IncludeMineAvatarBinding userinfoAvatar;

  @NonNull
  public final RadioGroup userinfoSex;

  /**
   * Stores references as given, with no null checks. Several parameters share a type, such as the
   * two RadioButtons and the two EditTextWithDelViews. A swapped argument would still compile, so
   * the order used in bind must match this list.
   */
  public ActivityUserinfoBinding(@NonNull LinearLayout rootView, @NonNull View imageView5,
      @NonNull ImageView imgChangeAvatar, @NonNull MultipleStatusView multipleStatusView,
      @NonNull EditTextWithDelView personalProfileValue, @NonNull RadioButton radioBoy,
      @NonNull RadioButton radioGirl, @NonNull TextView textView2,
      @NonNull EditTextWithDelView userName, @NonNull TextView userRegion,
      @NonNull LinearLayout userRegionItem, @NonNull TextView userinfoAddress,
      @NonNull IncludeMineAvatarBinding userinfoAvatar, @NonNull RadioGroup userinfoSex) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.imgChangeAvatar = imgChangeAvatar;
    this.multipleStatusView = multipleStatusView;
    this.personalProfileValue = personalProfileValue;
    this.radioBoy = radioBoy;
    this.radioGirl = radioGirl;
    this.textView2 = textView2;
    this.userName = userName;
    this.userRegion = userRegion;
    this.userRegionItem = userRegionItem;
    this.userinfoAddress = userinfoAddress;
    this.userinfoAvatar = userinfoAvatar;
    this.userinfoSex = userinfoSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserinfoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup. A break therefore leaves it at the first missing ID
    // in this order, and all later lookups are skipped.
    missingId: {
      id = R.id.imageView5;
      View imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.img_change_avatar;
      ImageView imgChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeAvatar == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.personalProfileValue;
      EditTextWithDelView personalProfileValue = ViewBindings.findChildViewById(rootView, id);
      if (personalProfileValue == null) {
        break missingId;
      }

      id = R.id.radio_boy;
      RadioButton radioBoy = ViewBindings.findChildViewById(rootView, id);
      if (radioBoy == null) {
        break missingId;
      }

      id = R.id.radio_girl;
      RadioButton radioGirl = ViewBindings.findChildViewById(rootView, id);
      if (radioGirl == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.user_name;
      EditTextWithDelView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_region;
      TextView userRegion = ViewBindings.findChildViewById(rootView, id);
      if (userRegion == null) {
        break missingId;
      }

      id = R.id.user_region_item;
      LinearLayout userRegionItem = ViewBindings.findChildViewById(rootView, id);
      if (userRegionItem == null) {
        break missingId;
      }

      id = R.id.userinfo_address;
      TextView userinfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (userinfoAddress == null) {
        break missingId;
      }

      id = R.id.userinfo_avatar;
      // Fetched as a plain View, since the included layout's contents are resolved by its own
      // binding in the next step.
      View userinfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoAvatar == null) {
        break missingId;
      }
      // Runs before userinfo_sex is checked. Any exception thrown inside this nested bind leaves
      // this method directly, bypassing the missingId message below, so it carries that binding's
      // own wording.
      IncludeMineAvatarBinding binding_userinfoAvatar = IncludeMineAvatarBinding.bind(userinfoAvatar);

      id = R.id.userinfo_sex;
      // Looked up on its own, separately from radio_boy and radio_girl. bind does not check that
      // the two buttons sit inside this group.
      RadioGroup userinfoSex = ViewBindings.findChildViewById(rootView, id);
      if (userinfoSex == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, goes into the holder. The root cast throws
      // ClassCastException if the layout's outermost view is not a LinearLayout.
      return new ActivityUserinfoBinding((LinearLayout) rootView, imageView5, imgChangeAvatar,
          multipleStatusView, personalProfileValue, radioBoy, radioGirl, textView2, userName,
          userRegion, userRegionItem, userinfoAddress, binding_userinfoAvatar, userinfoSex);
    }
    // Reached only by a break. It turns the last ID set into its package:type/entry name and
    // throws with that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
