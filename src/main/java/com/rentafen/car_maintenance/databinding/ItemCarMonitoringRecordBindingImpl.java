package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ItemCarMonitoringRecordBindingImpl extends ItemCarMonitoringRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots: 0 is the root, 1 the name text bound to groupName, 2 the included child list,
        // and 3-5 the id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"item_car_monitoring_record_child_list"},
            new int[] {2},
            new int[] {R.layout.item_car_monitoring_record_child_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemCarMonitoringRecordContent, 3);
        sViewsWithIds.put(R.id.monitoringRecordTitle, 4);
        sViewsWithIds.put(R.id.monitoringRecordDescription, 5);
    }

    public ItemCarMonitoringRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCarMonitoringRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the included binding, watched for whole-binding changes.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.rentafen.car_maintenance.databinding.ItemCarMonitoringRecordChildListBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.itemCarMonitoringRecordName.setTag(null);
        setContainedBinding(this.monitoringRecordChildList);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        monitoringRecordChildList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (monitoringRecordChildList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.groupName == variableId) {
            setGroupName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupName(@Nullable String GroupName) {
        this.mGroupName = GroupName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.groupName);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        monitoringRecordChildList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMonitoringRecordChildList((com.rentafen.car_maintenance.databinding.ItemCarMonitoringRecordChildListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMonitoringRecordChildList(com.rentafen.car_maintenance.databinding.ItemCarMonitoringRecordChildListBinding MonitoringRecordChildList, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupName = mGroupName;

        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCarMonitoringRecordName, groupName);
        }
        executeBindingsOn(monitoringRecordChildList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): monitoringRecordChildList
        flag 1 (0x2L): groupName
        flag 2 (0x4L): null
    flag mapping end*/
}
