/*
 * Builds the map binding from an inflated view tree. The static table gives fourteen view ids
 * slots 1 to 14, and mapBindings walks the tree from root into a fifteen-slot array. The second
 * constructor casts those slots into the base class's alphabetical parameter order and keeps slot
 * 0, the root RelativeLayout, in mboundView0. No variables or observed fields exist, so
 * invalidateAll only sets bit 0 and executeBindings only clears the flags.
 */
package com.rentafen.car_maintenance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.loading.LoadingView;
import com.rentafen.car_maintenance.R;
import com.dalviren.map.view.HMapViewLayout;

public class ActivityCarMaintenanceMapBindingImpl extends ActivityCarMaintenanceMapBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow table order: for example, R.id.map_layout is slot 1 and feeds mapLayout,
        // and R.id.tv_title is slot 5 and feeds tvTitle.
        sViewsWithIds.put(R.id.map_layout, 1);
        sViewsWithIds.put(R.id.carLocation, 2);
        sViewsWithIds.put(R.id.location, 3);
        sViewsWithIds.put(R.id.lMapMsg, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tvPositionDes, 6);
        sViewsWithIds.put(R.id.ll_car_navigation, 7);
        sViewsWithIds.put(R.id.ll_flashing_light, 8);
        sViewsWithIds.put(R.id.tv_car_flashing_light, 9);
        sViewsWithIds.put(R.id.av_open_flashing_light, 10);
        sViewsWithIds.put(R.id.lv_car_flashing_light, 11);
        sViewsWithIds.put(R.id.ll_car_whistle, 12);
        sViewsWithIds.put(R.id.tv_car_whistle, 13);
        sViewsWithIds.put(R.id.lv_car_whistle, 14);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public ActivityCarMaintenanceMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, made of the root plus the fourteen id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced mapping: the first parameter, avOpenFlashingLight, is slot 10, the tenth,
        // mapLayout, is slot 1, and the last, tvTitle, is slot 5.
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[10]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[3]
            , (LoadingView) bindings[11]
            , (LoadingView) bindings[14]
            , (HMapViewLayout) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (MediumBoldTextView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root has no base-class field, so its tag is cleared through mboundView0 before
        // setRootTag stores this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind as soon as the views are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the single dirty flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while the flag set by invalidateAll has not been cleared by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing it, since the map layout's binding reads no variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; view state is left to the code that holds
            // this binding.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
