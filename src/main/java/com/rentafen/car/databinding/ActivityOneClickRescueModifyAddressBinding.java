/*
 * Gives typed access to the views of the rescue location fine-tuning screen, built from
 * R.layout.activity_one_click_rescue_modify_address. inflate creates the layout unattached,
 * optionally adds it to the given parent, then calls bind. bind resolves nine child ids in order
 * and constructs the holder only when all are present; otherwise it throws with the name of the
 * first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;
import com.dalviren.map.view.HMapViewLayout;

/**
 * 一键救援位置微调页面
 *
 */
public final class ActivityOneClickRescueModifyAddressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    //辅助线
    @NonNull
    public final View guideline;

    /**
     * Resolved only within this binding's own root, even though the rescue home layout uses the
     * same id name.
     */
    @NonNull
    public final ImageView ivLocation;

    /**
     * Map layout under R.id.mapView, held as a plain reference; nothing in this class drives it.
     */
    @NonNull
    public final HMapViewLayout mapView;

    //确定按钮
    @NonNull
    public final TextView tvConfirm;

    //当前地址
    @NonNull
    public final MediumBoldTextView tvMyAddress;

    //搜索组件
    @NonNull
    public final TextView tvSearch;

    //目标位置
    @NonNull
    public final MediumBoldTextView tvTarget;

    //地址搜索
    @NonNull
    public final LinearLayout vAddress;

    //搜索目标
    @NonNull
    public final LinearLayout vPosition;

    /**
     * No null checks run here; fields are certain to be non-null only when the instance comes from
     * bind.
     */
    public ActivityOneClickRescueModifyAddressBinding(@NonNull ConstraintLayout rootView,
            @NonNull View guideline, @NonNull ImageView ivLocation, @NonNull HMapViewLayout mapView,
            @NonNull TextView tvConfirm, @NonNull MediumBoldTextView tvMyAddress, @NonNull TextView tvSearch,
            @NonNull MediumBoldTextView tvTarget, @NonNull LinearLayout vAddress, @NonNull LinearLayout vPosition) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivLocation = ivLocation;
        this.mapView = mapView;
        this.tvConfirm = tvConfirm;
        this.tvMyAddress = tvMyAddress;
        this.tvSearch = tvSearch;
        this.tvTarget = tvTarget;
        this.vAddress = vAddress;
        this.vPosition = vPosition;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOneClickRescueModifyAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneClickRescueModifyAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed false so that root is the layout's own root view for bind. With
        // attachToParent true the add happens afterwards, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_one_click_rescue_modify_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOneClickRescueModifyAddressBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The block is left without returning only via break, so the throw after it runs only when
        // a lookup failed.
        missingId: {
            id = R.id.guideline;
            // guideline is typed as plain View, so a view of any class with this id satisfies the
            // lookup.
            View guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_location;
            ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.mapView;
            HMapViewLayout mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_myAddress;
            MediumBoldTextView tvMyAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvMyAddress == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_target;
            MediumBoldTextView tvTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            id = R.id.vAddress;
            LinearLayout vAddress = ViewBindings.findChildViewById(rootView, id);
            if (vAddress == null) {
                break missingId;
            }

            id = R.id.vPosition;
            LinearLayout vPosition = ViewBindings.findChildViewById(rootView, id);
            if (vPosition == null) {
                break missingId;
            }

            // Runs once all nine lookups succeed. A root that is not a ConstraintLayout fails here
            // with ClassCastException.
            return new ActivityOneClickRescueModifyAddressBinding((ConstraintLayout) rootView, guideline, ivLocation,
                    mapView, tvConfirm, tvMyAddress, tvSearch, tvTarget, vAddress, vPosition);
        }
        // Converts the int id into its resource name. For example, if everything through
        // tv_confirm exists but tv_myAddress does not, the message ends in id/tv_myAddress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
