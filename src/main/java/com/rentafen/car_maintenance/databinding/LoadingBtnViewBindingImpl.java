/*
 * Maps the status and data variables onto the button's views. Each setter stores its value, ORs in
 * a dirty bit under the object lock, notifies observers and requests a rebind; executeBindings
 * later takes and clears the bits and refreshes only the views whose inputs changed. When status
 * is exactly 1 the loading view is shown and the submit text is emptied; otherwise the text comes
 * from data.content, and the text size always follows data.textSize.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrifen.commonui.databinding.CommonBindingAdaptersKt;
import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.data.ui.LoadingBtnData;

public class LoadingBtnViewBindingImpl extends LoadingBtnViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LoadingBtnViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views into the array: index 0 is the root ConstraintLayout, 1
        // the submit TextView and 2 the loading view; with sIncludes and sViewsWithIds null,
        // nothing else is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public LoadingBtnViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.rentafen.car_maintenance.view.custom.loading.LoadingWhiteView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The layout tags used to find the views during mapping are cleared once the views are
        // held in fields.
        this.loading.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to refresh every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone matches the 0x7, 0x5 and 0x6 masks in
                // executeBindings, so all three view updates run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown variable id returns false; a value of the wrong type fails with a
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.status == variableId) {
            setStatus((Integer) variable);
        }
        else if (BR.data == variableId) {
            setData((com.rentafen.car_maintenance.data.ui.LoadingBtnData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable Integer Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.rentafen.car_maintenance.data.ui.LoadingBtnData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a setter called during binding sets
            // its bit again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer status = mStatus;
        LoadingBtnData data = mData;
        boolean statusInt1 = false;
        boolean statusIntNot1 = false;
        int dataTextSize = 0;
        java.lang.String dataContent = null;
        java.lang.String statusIntNot1DataContent = null;

        // safeUnbox turns a null status into 0, so null behaves like any value other than 1.
        if ((dirtyFlags & 0x7L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(status)
                int safeUnboxStatus = ViewDataBinding.safeUnbox(status);
                statusIntNot1 = safeUnboxStatus != 1;
            if((dirtyFlags & 0x7L) != 0) {
                if(statusIntNot1) {
                        // Bits 0x10 and 0x8 are set only on the local copy, to record which branch
                        // of the ternary applies; for example, status 2 sets 0x10 and data.content
                        // is read below, while status 1 sets 0x8 and it is not.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                    // read status == 1
                    statusInt1 = safeUnboxStatus == 1;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With null data the text size stays 0 and the content stays null.
                if (data != null) {
                    // read data.textSize
                    dataTextSize = data.getTextSize();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // the text is cleared while loading (status == 1)
                statusIntNot1DataContent = ((statusIntNot1) ? (dataContent) : (""));
        }
        if ((dirtyFlags & 0x5L) != 0) {
                CommonBindingAdaptersKt.goneUnless(this.loading, statusInt1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // The text depends on both variables, so a change to either one rewrites it.
                TextViewBindingAdapter.setText(this.tvSubmit, statusIntNot1DataContent);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                TextViewBindingAdapter.setTextSize(this.tvSubmit, dataTextSize);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): data
        flag 2 (0x3L): null
        flag 3 (0x4L): status != 1 ? data.content : "" == false
        flag 4 (0x5L): status != 1 ? data.content : "" == true
    flag mapping end*/
}
