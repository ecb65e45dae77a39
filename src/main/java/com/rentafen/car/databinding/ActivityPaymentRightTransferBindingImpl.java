/*
 * Concrete binding for the payment-right-transfer layout. A static table maps each view id to a
 * slot in an Object array. The public constructor has mapBindings fill a 34-slot array from the
 * root view; the second constructor casts slots 1 to 33 into the superclass fields and keeps slot
 * 0, a LinearLayout, for itself. No variables or observable fields are bound, so the only state is
 * mDirtyFlags. invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it,
 * each under the object's lock.
 */
package com.rentafen.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car.R;

public class ActivityPaymentRightTransferBindingImpl extends ActivityPaymentRightTransferBinding {

    /**
     * Null because this layout has no included layouts to bind.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Key is the view id and value is its slot in the bindings array; slot 0 is left out of
        // the table and is read as the LinearLayout in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBarView, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_title_tips, 3);
        sViewsWithIds.put(R.id.gl_name, 4);
        sViewsWithIds.put(R.id.tv_name_title, 5);
        sViewsWithIds.put(R.id.et_userName, 6);
        sViewsWithIds.put(R.id.gl_city, 7);
        sViewsWithIds.put(R.id.tv_city_title, 8);
        sViewsWithIds.put(R.id.tv_city, 9);
        sViewsWithIds.put(R.id.iv_city_right, 10);
        sViewsWithIds.put(R.id.gl_shop, 11);
        sViewsWithIds.put(R.id.tv_shop_title, 12);
        sViewsWithIds.put(R.id.tv_service_stores, 13);
        sViewsWithIds.put(R.id.iv_shop_right, 14);
        sViewsWithIds.put(R.id.ql_certificate, 15);
        sViewsWithIds.put(R.id.gl_certificate, 16);
        sViewsWithIds.put(R.id.tv_certificate_title, 17);
        sViewsWithIds.put(R.id.tv_certificate, 18);
        sViewsWithIds.put(R.id.iv_certificate_right, 19);
        sViewsWithIds.put(R.id.ql_certificate_num, 20);
        sViewsWithIds.put(R.id.gl_certificate_num, 21);
        sViewsWithIds.put(R.id.tv_certificate_num_title, 22);
        sViewsWithIds.put(R.id.et_certificate_number, 23);
        sViewsWithIds.put(R.id.gl_phone, 24);
        sViewsWithIds.put(R.id.tvPhoneTitle, 25);
        sViewsWithIds.put(R.id.et_phone, 26);
        sViewsWithIds.put(R.id.guideline, 27);
        sViewsWithIds.put(R.id.tvInvitationCodeTitle, 28);
        sViewsWithIds.put(R.id.etInvitationCodeValue, 29);
        sViewsWithIds.put(R.id.tvCountDown, 30);
        // Slot 31 is read first in the constructor cast list. It feeds the DALVIRENRules parameter,
        // which is the first view parameter.
        sViewsWithIds.put(R.id.DALVIREN_rules, 31);
        sViewsWithIds.put(R.id.tv_dalviren_contact, 32);
        sViewsWithIds.put(R.id.tvOrderImmediately, 33);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityPaymentRightTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the array size: slot 0 plus the 33 ids in sViewsWithIds (slots 1 to 33). Adding an
        // id to the table means raising this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    public ActivityPaymentRightTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example,
        // etCertificateNumber comes from slot 23, etUserName from slot 6 and topBarView from slot
        // 1. The 0 before them is the count of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[31]
            , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[23]
            , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[29]
            , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[26]
            , (com.lanrifen.commonui.edittext.EditTextWithDelView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.bigkoo.katafoundation.view.topbar.TopBarView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.lanrifen.commonui.textview.CountDownView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is kept in this class rather than passed up to the superclass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears any tag the inflated layout left on this view before the root is tagged with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only dirty bit this binding sets; any nonzero value makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block; only the flag write needs the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is handled, so nothing is stored whatever id is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never calls for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only clears the flags, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
