/*
 * Gives typed access to the views of the one-click rescue home screen, each looked up once so
 * callers avoid repeated id searches. Either inflate overload inflates
 * R.layout.activity_one_click_rescue, optionally adds it to a parent, and hands the root to bind.
 * bind can also be called on a root that was inflated elsewhere. bind resolves eighteen child ids
 * in a fixed order and builds the holder only when every one is found; otherwise it throws, naming
 * the first id it could not find. All fields are final and set once by the constructor, so one
 * instance always points at one view tree.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.RescueDetailView;
import com.dalviren.map.view.HMapViewLayout;

/**
 * 一键救援首页页面
 *
 */
public final class ActivityOneClickRescueBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the view it receives to CoordinatorLayout, so a root of
     * another type fails with ClassCastException, and only after all lookups have succeeded.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivCarPic;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final LinearLayout llBtn;

    /**
     * Map layout found under R.id.mapView. This holder only keeps the reference and calls nothing
     * on it.
     */
    @NonNull
    public final HMapViewLayout mapView;

    //顶部标题栏
    @NonNull
    public final TopBarView topBar;

    //提交一键救援按钮
    @NonNull
    public final TextView tvApplyForRescue;

    //车牌号码
    @NonNull
    public final MediumBoldTextView tvCarLicense;

    //车系
    @NonNull
    public final TextView tvCarSeries;

    //关键点提示文字
    @NonNull
    public final TextView tvKeyPoint;

    //我的位置
    @NonNull
    public final MediumBoldTextView tvMyPosition;

    //注意
    @NonNull
    public final TextView tvNous;

    //救援电话
    @NonNull
    public final MediumBoldTextView tvRescuePhone;

    //电话呼叫
    @NonNull
    public final TextView tvRescuePhoneCall;

    //底部蒙版
    @NonNull
    public final View vBackground;

    //Bottom View
    @NonNull
    public final ConstraintLayout vBottomSheet;

    @NonNull
    public final ConstraintLayout vBottomView;

    //救援详细信息
    @NonNull
    public final RescueDetailView vDetail;

    public ActivityOneClickRescueBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivCarPic, @NonNull ImageView ivLocation, @NonNull LinearLayout llBtn,
            @NonNull HMapViewLayout mapView, @NonNull TopBarView topBar, @NonNull TextView tvApplyForRescue,
            @NonNull MediumBoldTextView tvCarLicense, @NonNull TextView tvCarSeries, @NonNull TextView tvKeyPoint,
            @NonNull MediumBoldTextView tvMyPosition, @NonNull TextView tvNous, @NonNull MediumBoldTextView tvRescuePhone,
            @NonNull TextView tvRescuePhoneCall, @NonNull View vBackground, @NonNull ConstraintLayout vBottomSheet,
            @NonNull ConstraintLayout vBottomView, @NonNull RescueDetailView vDetail) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivCarPic = ivCarPic;
        this.ivLocation = ivLocation;
        this.llBtn = llBtn;
        this.mapView = mapView;
        this.topBar = topBar;
        this.tvApplyForRescue = tvApplyForRescue;
        this.tvCarLicense = tvCarLicense;
        this.tvCarSeries = tvCarSeries;
        this.tvKeyPoint = tvKeyPoint;
        this.tvMyPosition = tvMyPosition;
        this.tvNous = tvNous;
        this.tvRescuePhone = tvRescuePhone;
        this.tvRescuePhoneCall = tvRescuePhoneCall;
        this.vBackground = vBackground;
        this.vBottomSheet = vBottomSheet;
        this.vBottomView = vBottomView;
        this.vDetail = vDetail;
    }

    /**
     * Returns the exact view handed to bind, narrowing the ViewBinding return type to
     * CoordinatorLayout.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's XML layout params are not resolved
     * against any container.
     */
    @NonNull
    public static ActivityOneClickRescueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneClickRescueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false while still passing parent, which lets the inflater
        // build layout params from it. Attaching is then done by hand, so bind receives the layout
        // root and not the parent. Passing attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_one_click_rescue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOneClickRescueBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // This block can be left without returning only through break, so the code after it runs
        // only on failure.
        missingId: {
            id = R.id.iv_bg;
            // findChildViewById returns null instead of throwing when no matching view exists
            // under rootView, and that null drives each break check.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_carPic;
            ImageView ivCarPic = ViewBindings.findChildViewById(rootView, id);
            if (ivCarPic == null) {
                break missingId;
            }

            id = R.id.iv_location;
            ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.ll_btn;
            LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
            if (llBtn == null) {
                break missingId;
            }

            id = R.id.mapView;
            HMapViewLayout mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_applyForRescue;
            TextView tvApplyForRescue = ViewBindings.findChildViewById(rootView, id);
            if (tvApplyForRescue == null) {
                break missingId;
            }

            id = R.id.tv_carLicense;
            MediumBoldTextView tvCarLicense = ViewBindings.findChildViewById(rootView, id);
            if (tvCarLicense == null) {
                break missingId;
            }

            id = R.id.tv_carSeries;
            TextView tvCarSeries = ViewBindings.findChildViewById(rootView, id);
            if (tvCarSeries == null) {
                break missingId;
            }

            id = R.id.tv_keyPoint;
            TextView tvKeyPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyPoint == null) {
                break missingId;
            }

            id = R.id.tv_myPosition;
            MediumBoldTextView tvMyPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvMyPosition == null) {
                break missingId;
            }

            id = R.id.tv_nous;
            TextView tvNous = ViewBindings.findChildViewById(rootView, id);
            if (tvNous == null) {
                break missingId;
            }

            id = R.id.tv_rescuePhone;
            MediumBoldTextView tvRescuePhone = ViewBindings.findChildViewById(rootView, id);
            if (tvRescuePhone == null) {
                break missingId;
            }

            id = R.id.tv_rescuePhoneCall;
            TextView tvRescuePhoneCall = ViewBindings.findChildViewById(rootView, id);
            if (tvRescuePhoneCall == null) {
                break missingId;
            }

            id = R.id.vBackground;
            View vBackground = ViewBindings.findChildViewById(rootView, id);
            if (vBackground == null) {
                break missingId;
            }

            id = R.id.vBottomSheet;
            ConstraintLayout vBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (vBottomSheet == null) {
                break missingId;
            }

            id = R.id.vBottomView;
            ConstraintLayout vBottomView = ViewBindings.findChildViewById(rootView, id);
            if (vBottomView == null) {
                break missingId;
            }

            id = R.id.vDetail;
            RescueDetailView vDetail = ViewBindings.findChildViewById(rootView, id);
            if (vDetail == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null. The cast of rootView is
            // not checked beforehand.
            return new ActivityOneClickRescueBinding((CoordinatorLayout) rootView, ivBg, ivCarPic, ivLocation,
                    llBtn, mapView, topBar, tvApplyForRescue, tvCarLicense, tvCarSeries, tvKeyPoint, tvMyPosition,
                    tvNous, tvRescuePhone, tvRescuePhoneCall, vBackground, vBottomSheet, vBottomView, vDetail);
        }
        // getResourceName turns the numeric id into its package:type/entry name. For example, if
        // iv_bg exists but iv_carPic does not, the lookups stop at iv_carPic and the message ends
        // in id/iv_carPic; no later view is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
