/*
 * Wraps a balance-and-transfer-info view tree in one object whose final fields give typed access
 * to its child views, so callers read them without repeated lookups. The two inflate overloads
 * build the tree from R.layout.include_balance_info and pass the root to bind. bind is also the
 * entry point when the tree already exists, as when this layout sits inside a larger one. bind
 * looks up each required child by ID in a fixed order, stops at the first one absent, and throws
 * with that ID's resource name; only when all are found does it call the constructor. The nested
 * lineSaveToView binding is built in that same pass, so one call yields both objects, and no field
 * is reassigned afterwards.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * 余额信息
 */
public final class IncludeBalanceInfoBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts the passed view to FrameLayout, so a layout whose root is
     * another type fails there with ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout conBalanceMoney;

    @NonNull
    public final View ivTransferAccountBankLine;

    @NonNull
    public final QMUILinearLayout lineBalanceInfoQmu;

    @NonNull
    public final LinearLayout lineBankInfo;

    /**
     * Holds a binding object rather than a view: bind finds line_save_to_view and passes it to
     * ViewSavePayInfoBinding.bind, so that subtree's children are reached through this field.
     */
    @NonNull
    public final ViewSavePayInfoBinding lineSaveToView;

    @NonNull
    public final TextView saveInfoToPhoto;

    @NonNull
    public final TextView transferPayTag;

    @NonNull
    public final TextView tvBalanceMoneyName;

    /**
     * Declared as MediumBoldTextView, so the view under tv_balance_money_value must be of that
     * class or the lookup in bind fails on assignment.
     */
    @NonNull
    public final MediumBoldTextView tvBalanceMoneyValue;

    @NonNull
    public final MediumBoldTextView tvBalanceName;

    @NonNull
    public final TextView tvTransferAccountBankCount;

    @NonNull
    public final TextView tvTransferAccountBankCountCopy;

    @NonNull
    public final TextView tvTransferAccountBankName;

    @NonNull
    public final TextView tvTransferAccountBankNameCopy;

    @NonNull
    public final TextView tvTransferAccountName;

    @NonNull
    public final TextView tvTransferAccountNameCopy;

    @NonNull
    public final TextView tvTransferInfo;

    @NonNull
    public final TextView tvTransferInfoCopy;

    /**
     * Only stores references and checks nothing. The NonNull annotations are not enforced at run
     * time, so a caller using this directly instead of bind must supply the matching, non-null
     * views itself.
     */
    public IncludeBalanceInfoBinding(@NonNull FrameLayout rootView,
        @NonNull ConstraintLayout conBalanceMoney, @NonNull View ivTransferAccountBankLine,
        @NonNull QMUILinearLayout lineBalanceInfoQmu, @NonNull LinearLayout lineBankInfo,
        @NonNull ViewSavePayInfoBinding lineSaveToView, @NonNull TextView saveInfoToPhoto,
        @NonNull TextView transferPayTag, @NonNull TextView tvBalanceMoneyName,
        @NonNull MediumBoldTextView tvBalanceMoneyValue, @NonNull MediumBoldTextView tvBalanceName,
        @NonNull TextView tvTransferAccountBankCount,
        @NonNull TextView tvTransferAccountBankCountCopy,
        @NonNull TextView tvTransferAccountBankName,
        @NonNull TextView tvTransferAccountBankNameCopy, @NonNull TextView tvTransferAccountName,
        @NonNull TextView tvTransferAccountNameCopy, @NonNull TextView tvTransferInfo,
        @NonNull TextView tvTransferInfoCopy) {
        this.rootView = rootView;
        this.conBalanceMoney = conBalanceMoney;
        this.ivTransferAccountBankLine = ivTransferAccountBankLine;
        this.lineBalanceInfoQmu = lineBalanceInfoQmu;
        this.lineBankInfo = lineBankInfo;
        this.lineSaveToView = lineSaveToView;
        this.saveInfoToPhoto = saveInfoToPhoto;
        this.transferPayTag = transferPayTag;
        this.tvBalanceMoneyName = tvBalanceMoneyName;
        this.tvBalanceMoneyValue = tvBalanceMoneyValue;
        this.tvBalanceName = tvBalanceName;
        this.tvTransferAccountBankCount = tvTransferAccountBankCount;
        this.tvTransferAccountBankCountCopy = tvTransferAccountBankCountCopy;
        this.tvTransferAccountBankName = tvTransferAccountBankName;
        this.tvTransferAccountBankNameCopy = tvTransferAccountBankNameCopy;
        this.tvTransferAccountName = tvTransferAccountName;
        this.tvTransferAccountNameCopy = tvTransferAccountNameCopy;
        this.tvTransferInfo = tvTransferInfo;
        this.tvTransferInfoCopy = tvTransferInfoCopy;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root stored at construction: the freshly inflated view when built by
        // inflate, or the exact view passed to bind.
        return rootView;
    }

    @NonNull
    public static IncludeBalanceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes get no container to produce
        // layout params from, and the view is not attached; the caller must add it somewhere
        // before it can be shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBalanceInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent while leaving attachment to the next step. parent must be non-null
        // whenever attachToParent is true, since addView is called on it directly.
        View root = inflater.inflate(R.layout.include_balance_info, parent, false);
        if (attachToParent) {
            // Attaching here instead of through the inflater keeps the returned binding rooted at
            // the inflated layout; inflating with attachToRoot true would have returned the
            // parent.
            parent.addView(root);
        }
        // bind runs in both cases, so a layout lacking a required ID fails right after inflation,
        // before any caller holds the binding.
        return bind(root);
    }

    @NonNull
    public static IncludeBalanceInfoBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds that view's ID for the error message.
        int id;
        // Lookups run in this fixed order and the first miss wins. If con_balance_money and
        // iv_transfer_account_bank_line are found but line_balance_info_qmu is not, the third
        // break exits with id still set to R.id.line_balance_info_qmu, and the views after it are
        // never searched.
        missingId: {
            id = R.id.con_balance_money;
            // findChildViewById searches only below rootView, not rootView itself, so an ID placed
            // on the root would be reported missing. The result takes its type from the
            // assignment, so a view of the wrong class fails here with ClassCastException.
            ConstraintLayout conBalanceMoney = ViewBindings.findChildViewById(rootView, id);
            if (conBalanceMoney == null) {
                break missingId;
            }

            id = R.id.iv_transfer_account_bank_line;
            View ivTransferAccountBankLine = ViewBindings.findChildViewById(rootView, id);
            if (ivTransferAccountBankLine == null) {
                break missingId;
            }

            id = R.id.line_balance_info_qmu;
            QMUILinearLayout lineBalanceInfoQmu = ViewBindings.findChildViewById(rootView, id);
            if (lineBalanceInfoQmu == null) {
                break missingId;
            }

            id = R.id.line_bank_info;
            LinearLayout lineBankInfo = ViewBindings.findChildViewById(rootView, id);
            if (lineBankInfo == null) {
                break missingId;
            }

            id = R.id.line_save_to_view;
            // Fetched as a plain View because it is only handed on to the nested binding.
            View lineSaveToView = ViewBindings.findChildViewById(rootView, id);
            if (lineSaveToView == null) {
                break missingId;
            }
            // Nothing here catches an exception from ViewSavePayInfoBinding.bind, so a failure
            // inside that subtree ends this bind as well, before the remaining lookups run.
            ViewSavePayInfoBinding binding_lineSaveToView = ViewSavePayInfoBinding.bind(lineSaveToView);

            id = R.id.save_info_to_photo;
            TextView saveInfoToPhoto = ViewBindings.findChildViewById(rootView, id);
            if (saveInfoToPhoto == null) {
                break missingId;
            }

            id = R.id.transfer_pay_tag;
            TextView transferPayTag = ViewBindings.findChildViewById(rootView, id);
            if (transferPayTag == null) {
                break missingId;
            }

            id = R.id.tv_balance_money_name;
            TextView tvBalanceMoneyName = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceMoneyName == null) {
                break missingId;
            }

            id = R.id.tv_balance_money_value;
            MediumBoldTextView tvBalanceMoneyValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceMoneyValue == null) {
                break missingId;
            }

            id = R.id.tv_balance_name;
            MediumBoldTextView tvBalanceName = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceName == null) {
                break missingId;
            }

            id = R.id.tv_transfer_account_bank_count;
            TextView tvTransferAccountBankCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferAccountBankCount == null) {
                break missingId;
            }

            id = R.id.tv_transfer_account_bank_count_copy;
            TextView tvTransferAccountBankCountCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferAccountBankCountCopy == null) {
                break missingId;
            }

            id = R.id.tv_transfer_account_bank_name;
            TextView tvTransferAccountBankName = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferAccountBankName == null) {
                break missingId;
            }

            id = R.id.tv_transfer_account_bank_name_copy;
            TextView tvTransferAccountBankNameCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferAccountBankNameCopy == null) {
                break missingId;
            }

            id = R.id.tv_transfer_account_name;
            TextView tvTransferAccountName = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferAccountName == null) {
                break missingId;
            }

            id = R.id.tv_transfer_account_name_copy;
            TextView tvTransferAccountNameCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferAccountNameCopy == null) {
                break missingId;
            }

            id = R.id.tv_transfer_info;
            TextView tvTransferInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferInfo == null) {
                break missingId;
            }

            id = R.id.tv_transfer_info_copy;
            TextView tvTransferInfoCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferInfoCopy == null) {
                break missingId;
            }

            // Reached only after every lookup above returned non-null. The cast requires the
            // layout's root to be a FrameLayout.
            return new IncludeBalanceInfoBinding((FrameLayout) rootView, conBalanceMoney,
                ivTransferAccountBankLine, lineBalanceInfoQmu, lineBankInfo, binding_lineSaveToView,
                saveInfoToPhoto, transferPayTag, tvBalanceMoneyName, tvBalanceMoneyValue,
                tvBalanceName, tvTransferAccountBankCount, tvTransferAccountBankCountCopy,
                tvTransferAccountBankName, tvTransferAccountBankNameCopy, tvTransferAccountName,
                tvTransferAccountNameCopy, tvTransferInfo, tvTransferInfoCopy);
        }
        // Converts the numeric ID into its full resource name so the message is readable.
        // getResourceName throws Resources.NotFoundException if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
