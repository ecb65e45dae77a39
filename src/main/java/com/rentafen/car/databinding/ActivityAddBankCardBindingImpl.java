/*
 * Provides the concrete data binding for activity_add_bank_card. Two static tables tell
 * mapBindings which views to collect into 20 slots: one records which container views host the two
 * included layouts, the other maps view ids to slots. The constructor casts those slots into the
 * base class fields and registers both nested bindings. It then invalidates everything so a first
 * bind is scheduled. The binding has no expressions of its own, so dirty tracking, pending checks
 * and execution all forward to the two nested bindings.
 */
package com.rentafen.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car.BR;
import com.rentafen.car.R;

public class ActivityAddBankCardBindingImpl extends ActivityAddBankCardBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (bankCardView) hosts the include whose binding lands in slot 3 (layoutBank), and
        // slot 2 (identityView) hosts slot 4 (layoutUserInfo). The size of 20 covers slots 0 to
        // 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"include_layout_add_bankcard"},
            new int[] {3},
            new int[] {R.layout.include_layout_add_bankcard});
        sIncludes.setIncludes(2, 
            new String[] {"include_layout_bank_card_userinfo"},
            new int[] {4},
            new int[] {R.layout.include_layout_bank_card_userinfo});
        // Maps each view with an id to its slot, 5 to 19. Slots 0 to 4 (root, the two host
        // containers and the two includes) are found by mapBindings through the include table and
        // the views' tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBarView, 5);
        sViewsWithIds.put(R.id.nested_scroll_view, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.tv_fail_reason, 8);
        sViewsWithIds.put(R.id.tv_tips, 9);
        sViewsWithIds.put(R.id.bank_card_item, 10);
        sViewsWithIds.put(R.id.tv_bank_card_name, 11);
        sViewsWithIds.put(R.id.tv_bank_card_no, 12);
        sViewsWithIds.put(R.id.cl_bank, 13);
        sViewsWithIds.put(R.id.iv_bank_card, 14);
        sViewsWithIds.put(R.id.cl_id_font, 15);
        sViewsWithIds.put(R.id.iv_idCardFrontAdd, 16);
        sViewsWithIds.put(R.id.iv_idCardFrontAddHint, 17);
        sViewsWithIds.put(R.id.iv_id_front, 18);
        sViewsWithIds.put(R.id.tv_submit, 19);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityAddBankCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills a 20-element array from both tables; the other
        // constructor then only casts slots by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public ActivityAddBankCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: layoutUserInfo is local field 0 and layoutBank is 1,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (com.rentafen.car.databinding.IncludeLayoutAddBankcardBinding) bindings[3]
            , (com.rentafen.car.databinding.IncludeLayoutBankCardUserinfoBinding) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[7]
            , (com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags these views were located by during mapping, leaving their tag slot free
        // for the app.
        this.bankCardView.setTag(null);
        this.identityView.setTag(null);
        // Makes each nested binding report changes to this one, which is how they reach
        // onFieldChange.
        setContainedBinding(this.layoutBank);
        setContainedBinding(this.layoutUserInfo);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit; the nested bindings keep their own flags,
                // so they are invalidated separately below.
                mDirtyFlags = 0x4L;
        }
        layoutBank.invalidateAll();
        layoutUserInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock; the nested bindings are then asked outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBank.hasPendingBindings()) {
            return true;
        }
        if (layoutUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutBank.setLifecycleOwner(lifecycleOwner);
        layoutUserInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Dispatches on the local field ids fixed by the order of registration: 0 for
                // layoutUserInfo and 1 for layoutBank.
                return onChangeLayoutUserInfo((com.rentafen.car.databinding.IncludeLayoutBankCardUserinfoBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBank((com.rentafen.car.databinding.IncludeLayoutAddBankcardBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLayoutUserInfo(com.rentafen.car.databinding.IncludeLayoutBankCardUserinfoBinding LayoutUserInfo, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit dirty and reports the change as
        // handled; notifications for specific fields return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLayoutBank(com.rentafen.car.databinding.IncludeLayoutAddBankcardBinding LayoutBank, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before executing, so a change that arrives during the nested binds
            // sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutBank);
        executeBindingsOn(layoutUserInfo);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports every variable id as handled.
        return true;
    }
    // bit 0x1: layoutUserInfo, bit 0x2: layoutBank, bit 0x4: full invalidation
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
