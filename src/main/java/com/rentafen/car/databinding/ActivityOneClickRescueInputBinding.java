/*
 * Gives typed access to the views of the rescue information entry screen, built from
 * R.layout.activity_one_click_rescue_input. The inflate overloads inflate the layout unattached,
 * optionally add it to a parent, and then call bind. bind resolves ten child ids in order and
 * builds the holder only if each one exists. A failed lookup ends in a NullPointerException naming
 * the missing id, and the root is always cast to ConstraintLayout.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.loading.LoadingWhiteView;
import com.rentafen.car.R;

/**
 * 信息录入页面
 *
 */
public final class ActivityOneClickRescueInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LoadingWhiteView btnLoading;

    //电话
    @NonNull
    public final EditText etPhone;

    //备注
    @NonNull
    public final EditText etRemark;

    //故障类型列表
    @NonNull
    public final RecyclerView rvTypeList;

    //顶部标题栏
    @NonNull
    public final TopBarView topBarView;

    //按钮
    @NonNull
    public final TextView tvCommit;

    //当前位置
    @NonNull
    public final TextView tvMyAddress;

    //门店名称
    @NonNull
    public final TextView tvStore;

    @NonNull
    public final TextView tvTips;

    //门店Layout
    @NonNull
    public final LinearLayout vStore;

    /**
     * Assigns references without checks. Only an instance built by bind is sure to have every
     * field non-null.
     */
    public ActivityOneClickRescueInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull LoadingWhiteView btnLoading, @NonNull EditText etPhone, @NonNull EditText etRemark,
            @NonNull RecyclerView rvTypeList, @NonNull TopBarView topBarView, @NonNull TextView tvCommit,
            @NonNull TextView tvMyAddress, @NonNull TextView tvStore, @NonNull TextView tvTips,
            @NonNull LinearLayout vStore) {
        this.rootView = rootView;
        this.btnLoading = btnLoading;
        this.etPhone = etPhone;
        this.etRemark = etRemark;
        this.rvTypeList = rvTypeList;
        this.topBarView = topBarView;
        this.tvCommit = tvCommit;
        this.tvMyAddress = tvMyAddress;
        this.tvStore = tvStore;
        this.tvTips = tvTips;
        this.vStore = vStore;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, matching the cast done in bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with a null parent and no attach, so the root's XML layout params are
     * not applied against a container.
     */
    @NonNull
    public static ActivityOneClickRescueInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneClickRescueInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the layout's own root for bind. When
        // attachToParent is true the view is added afterwards, and a null parent in that case
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_one_click_rescue_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOneClickRescueInputBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Control leaves this block without returning only through break, so the lines after it
        // run only when some view is missing.
        missingId: {
            id = R.id.btnLoading;
            LoadingWhiteView btnLoading = ViewBindings.findChildViewById(rootView, id);
            if (btnLoading == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_remark;
            EditText etRemark = ViewBindings.findChildViewById(rootView, id);
            if (etRemark == null) {
                break missingId;
            }

            id = R.id.rv_typeList;
            // Only the reference is located here; this class attaches no adapter to the list.
            RecyclerView rvTypeList = ViewBindings.findChildViewById(rootView, id);
            if (rvTypeList == null) {
                break missingId;
            }

            id = R.id.topBarView;
            TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
            if (topBarView == null) {
                break missingId;
            }

            id = R.id.tv_commit;
            TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
            if (tvCommit == null) {
                break missingId;
            }

            id = R.id.tv_myAddress;
            TextView tvMyAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvMyAddress == null) {
                break missingId;
            }

            id = R.id.tv_store;
            TextView tvStore = ViewBindings.findChildViewById(rootView, id);
            if (tvStore == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.vStore;
            LinearLayout vStore = ViewBindings.findChildViewById(rootView, id);
            if (vStore == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed. The ConstraintLayout cast fails with
            // ClassCastException if bind is given a root of another type.
            return new ActivityOneClickRescueInputBinding((ConstraintLayout) rootView, btnLoading, etPhone, etRemark,
                    rvTypeList, topBarView, tvCommit, tvMyAddress, tvStore, tvTips, vStore);
        }
        // Builds the message from the resource name. For example, if et_phone is found but
        // et_remark is missing, the message ends in id/et_remark.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
