/*
 * Binds the account manager screen's layout. inflate builds the tree from
 * R.layout.activity_account_manager and passes it to bind. bind looks up the top bar, a
 * LinearLayout container, four SwitchButton views and a text view by id, and keeps them with the
 * LinearLayout root as final fields. Binding fails with a NullPointerException that names the
 * first id it cannot find.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.nioapp.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityAccountManagerBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind; a root that is not a LinearLayout throws ClassCastException
   * there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBarView accountManagerTopbar;

  @NonNull
  public final LinearLayout layoutWeixin;

  @NonNull
  public final SwitchButton switchPush;

  @NonNull
  public final SwitchButton switchRec;

  @NonNull
  public final SwitchButton switchWeibo;

  @NonNull
  public final SwitchButton switchWeixin;

  @NonNull
  public final TextView tvLogOutAccount;

  /**
   * Plain assignment with no checks; inflate or bind give the null checks.
   */
  public ActivityAccountManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarView accountManagerTopbar, @NonNull LinearLayout layoutWeixin,
      @NonNull SwitchButton switchPush, @NonNull SwitchButton switchRec,
      @NonNull SwitchButton switchWeibo, @NonNull SwitchButton switchWeixin,
      @NonNull TextView tvLogOutAccount) {
    this.rootView = rootView;
    this.accountManagerTopbar = accountManagerTopbar;
    this.layoutWeixin = layoutWeixin;
    this.switchPush = switchPush;
    this.switchRec = switchRec;
    this.switchWeibo = switchWeibo;
    this.switchWeixin = switchWeixin;
    this.tvLogOutAccount = tvLogOutAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent and is not attached.
   */
  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent is, so the inflater returns the layout's
    // own root; a non-null parent still supplies layout params, and attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    // When true, this needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup leaves the unmatched id in id and jumps past the return with break.
    missingId: {
      id = R.id.account_manager_topbar;
      TopBarView accountManagerTopbar = ViewBindings.findChildViewById(rootView, id);
      if (accountManagerTopbar == null) {
        break missingId;
      }

      id = R.id.layout_weixin;
      LinearLayout layoutWeixin = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeixin == null) {
        break missingId;
      }

      id = R.id.switch_push;
      SwitchButton switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.switch_rec;
      SwitchButton switchRec = ViewBindings.findChildViewById(rootView, id);
      if (switchRec == null) {
        break missingId;
      }

      id = R.id.switch_weibo;
      SwitchButton switchWeibo = ViewBindings.findChildViewById(rootView, id);
      if (switchWeibo == null) {
        break missingId;
      }

      id = R.id.switch_weixin;
      SwitchButton switchWeixin = ViewBindings.findChildViewById(rootView, id);
      if (switchWeixin == null) {
        break missingId;
      }

      id = R.id.tv_log_out_account;
      TextView tvLogOutAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOutAccount == null) {
        break missingId;
      }

      return new ActivityAccountManagerBinding((LinearLayout) rootView, accountManagerTopbar,
          layoutWeixin, switchPush, switchRec, switchWeibo, switchWeixin, tvLogOutAccount);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, for example
    // one ending in id/switch_rec, so the message points at the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps every @NonNull field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
