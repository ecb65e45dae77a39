/*
 * Binds the view_cloud_room_home layout, whose LinearLayout root also serves as the conCloudRoom
 * container. inflate builds the tree and passes it to bind. bind takes the root for both rootView
 * and conCloudRoom, then looks up eight children by id in a fixed order and builds the binding
 * from them. If any id is absent, bind stops at the first one and throws with its resource name,
 * so a caller never gets a binding with a null field. getRoot returns the same view that bind
 * received.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.recycleview.CustomRecyclerView;
import com.rentafen.car.R;

public final class ViewCloudRoomHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout conCloudRoom;

  @NonNull
  public final ImageView ivCloudCover;

  @NonNull
  public final ImageView ivShow;

  /**
   * Only the reference is held here; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final CustomRecyclerView recyclerViewCloud;

  @NonNull
  public final GlideImageView roImageView;

  @NonNull
  public final TextView tvCloudRemark;

  @NonNull
  public final TextView tvCloudSubTitle;

  @NonNull
  public final MediumBoldTextView tvCloudTitle;

  @NonNull
  public final MediumBoldTextView tvDetail;

  public ViewCloudRoomHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout conCloudRoom, @NonNull ImageView ivCloudCover,
      @NonNull ImageView ivShow, @NonNull CustomRecyclerView recyclerViewCloud,
      @NonNull GlideImageView roImageView, @NonNull TextView tvCloudRemark,
      @NonNull TextView tvCloudSubTitle, @NonNull MediumBoldTextView tvCloudTitle,
      @NonNull MediumBoldTextView tvDetail) {
    this.rootView = rootView;
    this.conCloudRoom = conCloudRoom;
    this.ivCloudCover = ivCloudCover;
    this.ivShow = ivShow;
    this.recyclerViewCloud = recyclerViewCloud;
    this.roImageView = roImageView;
    this.tvCloudRemark = tvCloudRemark;
    this.tvCloudSubTitle = tvCloudSubTitle;
    this.tvCloudTitle = tvCloudTitle;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudRoomHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudRoomHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself rather than the parent; the
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.view_cloud_room_home, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudRoomHomeBinding bind(@NonNull View rootView) {
    // The root layout itself is the cloud room container.
    LinearLayout conCloudRoom = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when every child exists.
    int id;
    // Lookups run from iv_cloud_cover to tvDetail, and the first null stops the block with id
    // still set for that lookup. For example, a layout missing only tv_cloud_title reports that
    // id, and tvDetail is never checked.
    missingId: {
      id = R.id.iv_cloud_cover;
      ImageView ivCloudCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudCover == null) {
        break missingId;
      }

      id = R.id.ivShow;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.recycler_view_cloud;
      CustomRecyclerView recyclerViewCloud = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCloud == null) {
        break missingId;
      }

      id = R.id.roImageView;
      GlideImageView roImageView = ViewBindings.findChildViewById(rootView, id);
      if (roImageView == null) {
        break missingId;
      }

      id = R.id.tv_cloud_remark;
      TextView tvCloudRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudRemark == null) {
        break missingId;
      }

      id = R.id.tv_cloud_sub_title;
      TextView tvCloudSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud_title;
      MediumBoldTextView tvCloudTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTitle == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      MediumBoldTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      return new ViewCloudRoomHomeBinding((LinearLayout) rootView, conCloudRoom, ivCloudCover,
          ivShow, recyclerViewCloud, roImageView, tvCloudRemark, tvCloudSubTitle, tvCloudTitle,
          tvDetail);
    }
    // Builds the message from the resource name, for example com.rentafen.car:id/tvDetail, and
    // throws NullPointerException instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
