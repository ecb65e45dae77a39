/*
 * Binds the twelve counter views of include_layout_mine_card_new: four LinearLayout groups, each
 * with a count TextView and a unit TextView. Here the layout's views are inflated straight into a
 * parent the caller supplies, and that parent is what gets bound, so rootView is the parent itself
 * and there is only the two-argument inflate. bind looks up the ids in a fixed order and throws
 * naming the first one missing. It does no cast on the root, so any View type works as long as the
 * ids sit under it.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class IncludeLayoutMineCardNewBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the caller's parent, not a view the
   * layout created.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout myFans;

  @NonNull
  public final TextView myFansCount;

  @NonNull
  public final TextView myFansCountUnit;

  @NonNull
  public final LinearLayout myFocus;

  @NonNull
  public final TextView myFocusCount;

  @NonNull
  public final TextView myFocusCountUnit;

  @NonNull
  public final LinearLayout myPublish;

  @NonNull
  public final TextView myPublishCount;

  @NonNull
  public final TextView myPublishCountUnit;

  @NonNull
  public final LinearLayout myWonPraise;

  @NonNull
  public final TextView myWonPraiseCount;

  @NonNull
  public final TextView myWonPraiseCountUnit;

  /**
   * Stores the views as given with no checks; bind proves them non-null first.
   */
  public IncludeLayoutMineCardNewBinding(@NonNull View rootView, @NonNull LinearLayout myFans,
      @NonNull TextView myFansCount, @NonNull TextView myFansCountUnit,
      @NonNull LinearLayout myFocus, @NonNull TextView myFocusCount,
      @NonNull TextView myFocusCountUnit, @NonNull LinearLayout myPublish,
      @NonNull TextView myPublishCount, @NonNull TextView myPublishCountUnit,
      @NonNull LinearLayout myWonPraise, @NonNull TextView myWonPraiseCount,
      @NonNull TextView myWonPraiseCountUnit) {
    this.rootView = rootView;
    this.myFans = myFans;
    this.myFansCount = myFansCount;
    this.myFansCountUnit = myFansCountUnit;
    this.myFocus = myFocus;
    this.myFocusCount = myFocusCount;
    this.myFocusCountUnit = myFocusCountUnit;
    this.myPublish = myPublish;
    this.myPublishCount = myPublishCount;
    this.myPublishCountUnit = myPublishCountUnit;
    this.myWonPraise = myWonPraise;
    this.myWonPraiseCount = myWonPraiseCount;
    this.myWonPraiseCountUnit = myWonPraiseCountUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: the two-argument LayoutInflater.inflate attaches the inflated views to it,
   * and bind then searches that parent.
   */
  @NonNull
  public static IncludeLayoutMineCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is not kept: with a non-null parent the inflater attaches the layout and
    // returns the parent itself, so binding the parent covers the result.
    inflater.inflate(R.layout.include_layout_mine_card_new, parent);
    // bind searches the parent as a whole, so if the parent already held views with these ids,
    // each lookup returns the first match, which need not be a newly inflated view.
    return bind(parent);
  }

  @NonNull
  public static IncludeLayoutMineCardNewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Order decides the report: with myFans present but myFansCount and myFocus both absent, the
      // message names myFansCount.
      id = R.id.myFans;
      LinearLayout myFans = ViewBindings.findChildViewById(rootView, id);
      if (myFans == null) {
        break missingId;
      }

      id = R.id.myFansCount;
      TextView myFansCount = ViewBindings.findChildViewById(rootView, id);
      if (myFansCount == null) {
        break missingId;
      }

      id = R.id.myFansCountUnit;
      TextView myFansCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (myFansCountUnit == null) {
        break missingId;
      }

      id = R.id.myFocus;
      LinearLayout myFocus = ViewBindings.findChildViewById(rootView, id);
      if (myFocus == null) {
        break missingId;
      }

      id = R.id.myFocusCount;
      TextView myFocusCount = ViewBindings.findChildViewById(rootView, id);
      if (myFocusCount == null) {
        break missingId;
      }

      id = R.id.myFocusCountUnit;
      TextView myFocusCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (myFocusCountUnit == null) {
        break missingId;
      }

      id = R.id.myPublish;
      LinearLayout myPublish = ViewBindings.findChildViewById(rootView, id);
      if (myPublish == null) {
        break missingId;
      }

      id = R.id.myPublishCount;
      TextView myPublishCount = ViewBindings.findChildViewById(rootView, id);
      if (myPublishCount == null) {
        break missingId;
      }

      id = R.id.myPublishCountUnit;
      TextView myPublishCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (myPublishCountUnit == null) {
        break missingId;
      }

      id = R.id.myWonPraise;
      LinearLayout myWonPraise = ViewBindings.findChildViewById(rootView, id);
      if (myWonPraise == null) {
        break missingId;
      }

      id = R.id.myWonPraiseCount;
      TextView myWonPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (myWonPraiseCount == null) {
        break missingId;
      }

      id = R.id.myWonPraiseCountUnit;
      TextView myWonPraiseCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (myWonPraiseCountUnit == null) {
        break missingId;
      }

      // rootView is passed on uncast, which is why this binding's root field and getRoot use plain
      // View.
      return new IncludeLayoutMineCardNewBinding(rootView, myFans, myFansCount, myFansCountUnit,
          myFocus, myFocusCount, myFocusCountUnit, myPublish, myPublishCount, myPublishCountUnit,
          myWonPraise, myWonPraiseCount, myWonPraiseCountUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
