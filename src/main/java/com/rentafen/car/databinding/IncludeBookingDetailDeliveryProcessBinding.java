/*
 * Binds the include_booking_detail_delivery_process layout, whose tree contains an
 * include_balanceInfo subtree that is itself bound with IncludeBalanceInfoBinding. inflate builds
 * and optionally attaches the tree, then bind finds each required child in order. For the subtree,
 * bind first finds its root by ID and then calls IncludeBalanceInfoBinding.bind on it, which runs
 * its own checks against that subtree only. A miss at either level throws before any binding is
 * returned, naming whichever ID was hit first.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.progressbar.CustomOrderNodeProgressScrollView;
import com.rentafen.car.R;

/**
 * 交付流程
 */
public final class IncludeBookingDetailDeliveryProcessBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clNodeInfo;

    @NonNull
    public final FrameLayout flNodeDetail;

    /**
     * A nested binding rather than a view; its own fields reach the balance-info children, and its
     * root is the view found under include_balanceInfo.
     */
    @NonNull
    public final IncludeBalanceInfoBinding includeBalanceInfo;

    @NonNull
    public final ImageView ivCarPosition;

    @NonNull
    public final CustomOrderNodeProgressScrollView pbOrder;

    @NonNull
    public final TextView tvNodeAction;

    @NonNull
    public final TextView tvNodeDesc;

    @NonNull
    public final TextView tvNodeTime;

    @NonNull
    public final TextView tvToDetail;

    /**
     * Stores references only; going through bind ensures each one, including the nested binding,
     * came from this tree.
     */
    public IncludeBookingDetailDeliveryProcessBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout clNodeInfo, @NonNull FrameLayout flNodeDetail,
        @NonNull IncludeBalanceInfoBinding includeBalanceInfo, @NonNull ImageView ivCarPosition,
        @NonNull CustomOrderNodeProgressScrollView pbOrder, @NonNull TextView tvNodeAction,
        @NonNull TextView tvNodeDesc, @NonNull TextView tvNodeTime, @NonNull TextView tvToDetail) {
        this.rootView = rootView;
        this.clNodeInfo = clNodeInfo;
        this.flNodeDetail = flNodeDetail;
        this.includeBalanceInfo = includeBalanceInfo;
        this.ivCarPosition = ivCarPosition;
        this.pbOrder = pbOrder;
        this.tvNodeAction = tvNodeAction;
        this.tvNodeDesc = tvNodeDesc;
        this.tvNodeTime = tvNodeTime;
        this.tvToDetail = tvToDetail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout stored at construction, the view bind was given.
        return rootView;
    }

    @NonNull
    public static IncludeBookingDetailDeliveryProcessBinding inflate(
        @NonNull LayoutInflater inflater) {
        // No parent means no container-derived layout params and no attachment; the caller adds
        // the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBookingDetailDeliveryProcessBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for the root's layout params here. When attachToParent is true it
        // must be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.include_booking_detail_delivery_process, parent,
            false);
        if (attachToParent) {
            // Attaching separately keeps the returned binding rooted at the inflated layout
            // instead of at parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeBookingDetailDeliveryProcessBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds that view's ID for the error message.
        int id;
        missingId: {
            // The first lookup to return null ends the block with id set to its own ID; later
            // views, including the nested subtree, are then not examined.
            id = R.id.cl_nodeInfo;
            ConstraintLayout clNodeInfo = ViewBindings.findChildViewById(rootView, id);
            if (clNodeInfo == null) {
                break missingId;
            }

            id = R.id.fl_nodeDetail;
            FrameLayout flNodeDetail = ViewBindings.findChildViewById(rootView, id);
            if (flNodeDetail == null) {
                break missingId;
            }

            // This finds only the include's root view; its children are checked in the next step
            // by the nested bind.
            id = R.id.include_balanceInfo;
            View includeBalanceInfo = ViewBindings.findChildViewById(rootView, id);
            if (includeBalanceInfo == null) {
                break missingId;
            }
            // Runs the nested checks in place. If the subtree lacks tv_transfer_info_copy, the
            // NullPointerException comes from IncludeBalanceInfoBinding.bind and names that ID,
            // not include_balanceInfo, and iv_carPosition and the later views are never looked up.
            IncludeBalanceInfoBinding binding_includeBalanceInfo = IncludeBalanceInfoBinding.bind(
                includeBalanceInfo);

            id = R.id.iv_carPosition;
            ImageView ivCarPosition = ViewBindings.findChildViewById(rootView, id);
            if (ivCarPosition == null) {
                break missingId;
            }

            id = R.id.pb_order;
            CustomOrderNodeProgressScrollView pbOrder = ViewBindings.findChildViewById(rootView, id);
            if (pbOrder == null) {
                break missingId;
            }

            id = R.id.tv_nodeAction;
            TextView tvNodeAction = ViewBindings.findChildViewById(rootView, id);
            if (tvNodeAction == null) {
                break missingId;
            }

            id = R.id.tv_nodeDesc;
            TextView tvNodeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvNodeDesc == null) {
                break missingId;
            }

            id = R.id.tv_nodeTime;
            TextView tvNodeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNodeTime == null) {
                break missingId;
            }

            id = R.id.tv_toDetail;
            TextView tvToDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvToDetail == null) {
                break missingId;
            }

            // Reached only when every outer lookup and the nested bind succeeded; the root must be
            // a ConstraintLayout for the cast.
            return new IncludeBookingDetailDeliveryProcessBinding((ConstraintLayout) rootView,
                clNodeInfo, flNodeDetail, binding_includeBalanceInfo, ivCarPosition, pbOrder,
                tvNodeAction, tvNodeDesc, tvNodeTime, tvToDetail);
        }
        // Reports the resource name of the first missing outer view; getResourceName throws
        // instead if the ID is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
