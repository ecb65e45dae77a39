/*
 * Declares typed references for one monitoring record list item: a content layout, a name text, a
 * nested binding for the child list layout, and description and title texts, plus a bindable group
 * name. The concrete subclass implements setGroupName. The static inflate and bind overloads all
 * resolve to R.layout.item_car_monitoring_record, using the default binding component unless one
 * is given.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public abstract class ItemCarMonitoringRecordBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout itemCarMonitoringRecordContent;
    @NonNull
    public final TextView itemCarMonitoringRecordName;
    /**
     * The included child list layout is exposed as its own binding object rather than as a plain
     * view, so its views are reached through that binding.
     */
    @NonNull
    public final ItemCarMonitoringRecordChildListBinding monitoringRecordChildList;
    @NonNull
    public final TextView monitoringRecordDescription;
    @NonNull
    public final TextView monitoringRecordTitle;
    /**
     * Set only through setGroupName in the subclass; getGroupName returns it as stored and may
     * return null.
     */
    @Bindable
    public String mGroupName;

    /**
     * _localFieldCount is the number of observable slots the concrete subclass tracks.
     */
    public ItemCarMonitoringRecordBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout itemCarMonitoringRecordContent,
            TextView itemCarMonitoringRecordName,
            ItemCarMonitoringRecordChildListBinding monitoringRecordChildList,
            TextView monitoringRecordDescription, TextView monitoringRecordTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemCarMonitoringRecordContent = itemCarMonitoringRecordContent;
        this.itemCarMonitoringRecordName = itemCarMonitoringRecordName;
        this.monitoringRecordChildList = monitoringRecordChildList;
        this.monitoringRecordDescription = monitoringRecordDescription;
        this.monitoringRecordTitle = monitoringRecordTitle;
    }

    public abstract void setGroupName(@Nullable String groupName);

    @Nullable
    public String getGroupName() {
        return mGroupName;
    }

    @NonNull
    public static ItemCarMonitoringRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCarMonitoringRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the list item layout, attaching it to root only when attachToRoot is true.
        return ViewDataBinding.<ItemCarMonitoringRecordBinding>inflateInternal(inflater, R.layout.item_car_monitoring_record, root, attachToRoot, component);
    }
    @NonNull
    public static ItemCarMonitoringRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCarMonitoringRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached item view with no parent layout params applied.
        return ViewDataBinding.<ItemCarMonitoringRecordBinding>inflateInternal(inflater, R.layout.item_car_monitoring_record, null, false, component);
    }
    public static ItemCarMonitoringRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCarMonitoringRecordBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an item view already inflated from this layout; the cast needs the view to come
        // from this layout.
        return (ItemCarMonitoringRecordBinding)bind(component, view, R.layout.item_car_monitoring_record);
    }
}
