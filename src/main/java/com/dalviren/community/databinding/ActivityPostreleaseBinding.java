/*
 * Holds typed references to the views of the activity_postrelease layout, whose root must be a
 * RelativeLayout. The inflate overloads build the tree and pass it to bind. bind searches the
 * root's descendants for fourteen ids in a fixed order and builds the holder only when all are
 * found. Otherwise it throws with the resource name of the first missing id. getRoot returns the
 * same RelativeLayout that bind received.
 */
package com.dalviren.community.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.mentions.edit.MentionEditText;
import com.lanrifen.commonui.widget.SelectableFlowView;
import com.dalviren.community.R;
import com.dalviren.community.view.TopicOfConversationView;

public final class ActivityPostreleaseBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the fourteen other fields are views found
   * beneath it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TopicOfConversationView addSelectTopic;

  /**
   * carTypeLabelList and labelTypeList share the SelectableFlowView type but have separate ids, so
   * each is looked up and checked on its own.
   */
  @NonNull
  public final SelectableFlowView carTypeLabelList;

  @NonNull
  public final ConstraintLayout clCarType;

  @NonNull
  public final ConstraintLayout clLabelType;

  @NonNull
  public final MentionEditText etContent;

  @NonNull
  public final ImageView ivOpenAlbumTwo;

  @NonNull
  public final ImageView ivSelectAtUser;

  @NonNull
  public final SelectableFlowView labelTypeList;

  @NonNull
  public final LinearLayout llQaLabel;

  @NonNull
  public final RelativeLayout loBottomBar;

  @NonNull
  public final TopBarView topBarView;

  /**
   * tvCarType and tvLabelType are typed as MediumBoldTextView. bind's assignment fails with
   * ClassCastException if either id resolves to a view of another class.
   */
  @NonNull
  public final MediumBoldTextView tvCarType;

  @NonNull
  public final MediumBoldTextView tvLabelType;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Stores the fifteen references as given and checks nothing; only bind confirms that each view
   * exists.
   */
  public ActivityPostreleaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TopicOfConversationView addSelectTopic,
      @NonNull SelectableFlowView carTypeLabelList, @NonNull ConstraintLayout clCarType,
      @NonNull ConstraintLayout clLabelType, @NonNull MentionEditText etContent,
      @NonNull ImageView ivOpenAlbumTwo, @NonNull ImageView ivSelectAtUser,
      @NonNull SelectableFlowView labelTypeList, @NonNull LinearLayout llQaLabel,
      @NonNull RelativeLayout loBottomBar, @NonNull TopBarView topBarView,
      @NonNull MediumBoldTextView tvCarType, @NonNull MediumBoldTextView tvLabelType,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.addSelectTopic = addSelectTopic;
    this.carTypeLabelList = carTypeLabelList;
    this.clCarType = clCarType;
    this.clLabelType = clLabelType;
    this.etContent = etContent;
    this.ivOpenAlbumTwo = ivOpenAlbumTwo;
    this.ivSelectAtUser = ivSelectAtUser;
    this.labelTypeList = labelTypeList;
    this.llQaLabel = llQaLabel;
    this.loBottomBar = loBottomBar;
    this.topBarView = topBarView;
    this.tvCarType = tvCarType;
    this.tvLabelType = tvLabelType;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostreleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root keeps no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostreleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so inflate returns the layout's own RelativeLayout root rather than the
    // parent. The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_postrelease, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostreleaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so a break leaves id on the view that was
    // missing. For example, if etContent and tvSubmit are both absent, the break at etContent
    // fires first and only that id is reported.
    missingId: {
      id = R.id.addSelectTopic;
      TopicOfConversationView addSelectTopic = ViewBindings.findChildViewById(rootView, id);
      if (addSelectTopic == null) {
        break missingId;
      }

      id = R.id.carTypeLabelList;
      SelectableFlowView carTypeLabelList = ViewBindings.findChildViewById(rootView, id);
      if (carTypeLabelList == null) {
        break missingId;
      }

      id = R.id.cl_carType;
      ConstraintLayout clCarType = ViewBindings.findChildViewById(rootView, id);
      if (clCarType == null) {
        break missingId;
      }

      id = R.id.cl_labelType;
      ConstraintLayout clLabelType = ViewBindings.findChildViewById(rootView, id);
      if (clLabelType == null) {
        break missingId;
      }

      id = R.id.etContent;
      MentionEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivOpenAlbumTwo;
      ImageView ivOpenAlbumTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenAlbumTwo == null) {
        break missingId;
      }

      id = R.id.ivSelectAtUser;
      ImageView ivSelectAtUser = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAtUser == null) {
        break missingId;
      }

      id = R.id.labelTypeList;
      SelectableFlowView labelTypeList = ViewBindings.findChildViewById(rootView, id);
      if (labelTypeList == null) {
        break missingId;
      }

      id = R.id.ll_qa_label;
      LinearLayout llQaLabel = ViewBindings.findChildViewById(rootView, id);
      if (llQaLabel == null) {
        break missingId;
      }

      id = R.id.loBottomBar;
      RelativeLayout loBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (loBottomBar == null) {
        break missingId;
      }

      // The first null here stops the search, so tv_carType, tv_labelType and tvSubmit are then
      // never looked up.
      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tv_carType;
      MediumBoldTextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_labelType;
      MediumBoldTextView tvLabelType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelType == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Built only after all fourteen lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ActivityPostreleaseBinding((RelativeLayout) rootView, addSelectTopic,
          carTypeLabelList, clCarType, clLabelType, etContent, ivOpenAlbumTwo, ivSelectAtUser,
          labelTypeList, llQaLabel, loBottomBar, topBarView, tvCarType, tvLabelType, tvSubmit);
    }
    // The message carries the resource name of the failing id instead of its integer value.
    // getResourceName throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
