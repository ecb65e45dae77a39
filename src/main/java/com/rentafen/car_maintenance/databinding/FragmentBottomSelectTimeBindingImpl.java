/*
 * Drives the bottom time-picker layout from one LiveData<Long> holding a time value. setTime
 * stores the LiveData, registers it as observed local field 0 and sets dirty flag 0x1. A change in
 * that LiveData comes back through onFieldChange and onChangeTime, which set the same flag, while
 * invalidateAll sets flag 0x2. executeBindings reads and clears the flags under the lock, then
 * derives one condition, value greater than zero. That condition picks which of the two checkboxes
 * is checked and is passed to goneUnless for the group.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class FragmentBottomSelectTimeBindingImpl extends FragmentBottomSelectTimeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are listed here with their slot in the bindings array
        // that mapBindings fills; slots 0 to 3 are the root, cbTop, the second checkbox and the
        // group, which the constructor reads directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 4);
        sViewsWithIds.put(R.id.tv_left, 5);
        sViewsWithIds.put(R.id.tv_right, 6);
        sViewsWithIds.put(R.id.view_bg1, 7);
        sViewsWithIds.put(R.id.view_bg2, 8);
        sViewsWithIds.put(R.id.tv_desc, 9);
        sViewsWithIds.put(R.id.wheel_day, 10);
        sViewsWithIds.put(R.id.wheel_hour, 11);
        sViewsWithIds.put(R.id.wheel_min, 12);
        sViewsWithIds.put(R.id.v_stub, 13);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.CheckBox mboundView2;
    @NonNull
    public final androidx.constraintlayout.widget.Group mboundView3;

    public FragmentBottomSelectTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, one slot for each index 0 to 13 used in the
        // mapping and the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentBottomSelectTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, the time LiveData, registered at index 0
        // by setTime.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.rentafen.car_maintenance.view.wiget.time.FixWheelView) bindings[10]
            , (com.rentafen.car_maintenance.view.wiget.time.FixWheelView) bindings[11]
            , (com.rentafen.car_maintenance.view.wiget.time.FixWheelView) bindings[12]
            );
        // Each view read from the bindings array has its layout tag cleared after mapBindings has
        // used it to find the view.
        this.cbTop.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the views get their first values even
        // before setTime is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough here, because executeBindings tests
                // the mask 0x3, so flag 0x2 alone forces every value to be recomputed.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the BR.time id is accepted; any other id returns false without storing anything.
        if (BR.time == variableId) {
            setTime((LiveData<Long>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTime(@Nullable LiveData<Long> Time) {
        // Swapping the registration at index 0 stops observing the previous LiveData and starts
        // observing the new one, so stale updates do not mark this binding dirty.
        updateLiveDataRegistration(0, (LiveData<?>) Time);
        this.mTime = Time;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.time);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTime((LiveData<Long>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTime(LiveData<Long> Time, int fieldId) {
        // Only a BR._all notification, which a LiveData change reports, marks the time flag; any
        // other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a change that arrives during this
            // pass sets fresh flags and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Long> time = mTime;
        java.lang.Long timeGetValue = null;
        long timePrimitiveValue = 0;
        boolean trueCondition = false;
        boolean falseCondition = false;



        // Example: a null LiveData or a null value unboxes to 0, so trueCondition is false and
        // only cbTop is checked; a value of 5 makes trueCondition true, so the second checkbox is
        // checked and the group gets true.
        if ((dirtyFlags & 0x3L) != 0) {



                if (time != null) {
                    // read Time.getValue()
                    timeGetValue = time.getValue();
                }


                // read safeUnbox(Time.getValue())
                timePrimitiveValue = androidx.databinding.ViewDataBinding.safeUnbox(timeGetValue);
                // read safeUnbox(Time.getValue()) > 0L
                trueCondition = (timePrimitiveValue > 0L);
                // read !(safeUnbox(Time.getValue()) > 0L)
                falseCondition = (! trueCondition);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The two checkboxes always receive opposite states, so exactly one of them is checked
            // after each pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbTop, falseCondition);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, trueCondition);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.mboundView3, trueCondition);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): time
        flag 1 (0x2L): null
    flag mapping end*/
}
