/*
 * Pushes CarMaintenanceMapG06ViewModel state onto the map screen's control row. It decides which
 * entries are shown, sets the padding and gravity of the whistle and flashing-light buttons, and
 * picks the icon and label of the send-position entry. The constructor maps the layout's views
 * into an array, clears their tags and calls invalidateAll. setViewmodel and invalidateAll set
 * bits in mDirtyFlags and request a rebind; executeBindings later snapshots and clears those bits
 * under the lock, queries the view model and writes the derived values to the views. No observable
 * fields are watched, so the views change only when the view model is set again or everything is
 * invalidated.
 */
package com.rentafen.car_maintenance.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanrifen.commonui.databinding.CommonBindingAdaptersKt;
import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMapG06ViewModel;

public class ActivityCarMaintenanceMapG06BindingImpl extends ActivityCarMaintenanceMapG06Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get slots 9 to 14 of the 15-slot array that
        // mapBindings fills. Slots 0 to 8 hold the views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_layout, 9);
        sViewsWithIds.put(R.id.location, 10);
        sViewsWithIds.put(R.id.lMapMsg, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.tv_gps_weak, 13);
        sViewsWithIds.put(R.id.tvPositionDes, 14);
    }
    /**
     * Views with expressions but no id are held only in this subclass: slot 0 is the root, and
     * slots 4, 5 and 6 are the send-position icon, its label, and a view that is shown or hidden
     * together with llSendPosition.
     */
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final ImageView mboundView4;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final View mboundView6;

    public ActivityCarMaintenanceMapG06BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 15 slots, which matches the highest index (14) used by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityCarMaintenanceMapG06BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order; for example, carLocation comes from slot 2 and
        // llCarNavigation from slot 1. Reordering these casts would put views into the wrong
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (com.dalviren.map.view.HMapViewLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[12]
            );
        // Clears the tags that let mapBindings locate these views in the layout.
        this.carLocation.setTag(null);
        this.llCarNavigation.setTag(null);
        this.llCarWhistle.setTag(null);
        this.llFlashingLight.setTag(null);
        this.llSendPosition.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        // Tags the root with this binding so it can later be looked up from the root view.
        setRootTag(root);
        // Even with no view model the first pass sets values. With null, every query stays false,
        // which leads to notG06A true: carLocation and llCarNavigation are passed false, send
        // position is passed true with the position icon and send_position2car text, and the two
        // buttons get dimen_15 padding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 means a full refresh, and executeBindings tests
                // 0x3, so either bit makes it recompute every view.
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
        // Only BR.viewmodel is accepted; any other id returns false and changes nothing.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceMapG06ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceMapG06ViewModel Viewmodel) {
        // The model is stored before the dirty bit is set, so a pass that sees bit 0x1 reads the
        // new model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for the @Bindable viewmodel property, separately from the
        // view rebind requested next.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the base was given a local field count of 0, so nothing here is
        // observed.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setViewmodel that arrives during the
        // pass then marks fresh work for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelIsG05 = false;
        boolean viewmodelIsG06A = false;
        boolean notG05 = false;
        boolean notG06A = false;
        boolean viewmodelNeedShowFindCartBtn = false;
        boolean viewmodelHaveVehicleLocationPermissions = false;
        boolean showSendPosition = false;
        float llCarWhistlePaddingStart = 0f;
        float llFlashingLightPaddingStart = 0f;
        int gravity = 0;
        Drawable sendPositionIcon = null;
        String sendPositionText = null;
        CarMaintenanceMapG06ViewModel viewmodel = mViewmodel;

        // 0x3 covers both the viewmodel bit and the invalidateAll bit. With a null model, the
        // three queries keep their false defaults.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewmodel != null) {
                    viewmodelIsG05 = viewmodel.isG05();
                    viewmodelNeedShowFindCartBtn = viewmodel.needShowFindCartBtn();
                    viewmodelHaveVehicleLocationPermissions = viewmodel.haveVehicleLocationPermissions();
                }

            if(viewmodelIsG05) {
                    // These higher bits live only in the local copy. They record which branch was
                    // taken so that later steps can skip work, and they are never written back to
                    // mDirtyFlags.
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            if(viewmodelHaveVehicleLocationPermissions) {
                    dirtyFlags |= 0x200L;
                dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x100L;
                dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x4000L;
            }

                notG05 = !viewmodelIsG05;
                // With the vehicle-location permission, the whistle and flashing-light buttons get
                // dimen_0 start padding. Without it they get dimen_15, paired with the gravity
                // choice below.
                llCarWhistlePaddingStart = viewmodelHaveVehicleLocationPermissions ?
                    llCarWhistle.getResources().getDimension(R.dimen.dimen_0) : llCarWhistle.getResources().getDimension(R.dimen.dimen_15);
                // 1 = Gravity.CENTER_HORIZONTAL, 3 = Gravity.LEFT
                gravity = viewmodelHaveVehicleLocationPermissions ? 1 : 3;
                llFlashingLightPaddingStart = viewmodelHaveVehicleLocationPermissions ?
                    llFlashingLight.getResources().getDimension(R.dimen.dimen_0) : llFlashingLight.getResources().getDimension(R.dimen.dimen_15);
            if(notG05) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
        // Both 0x40 and 0x20000 are set only when the model is not G05, so isG06A is queried only
        // for non-G05 models. For G05 it stays false here and is overridden below.
        if ((dirtyFlags & 0x20040L) != 0) {
                if (viewmodel != null) {
                    viewmodelIsG06A = viewmodel.isG06A();
                }
            if((dirtyFlags & 0x20000L) != 0) {
                notG06A = !viewmodelIsG06A;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // G05 uses the same navigation entry as G06A
                viewmodelIsG06A = viewmodelIsG05 ? true : viewmodelIsG06A;
                // For example, a G05 model gives isG06A true and notG06A false, so
                // showSendPosition equals the permission flag. A model that is neither G05 nor
                // G06A gives notG06A true, so send position is always shown, with the position
                // icon and send_position2car text.
                notG06A = notG05 ? notG06A : false;
            if(viewmodelIsG06A) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
            }
            if(notG06A) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
                // Whenever the find-car icon is chosen, the nav_car label is chosen too, because
                // both choices hang on the same flag.
                sendPositionIcon = viewmodelIsG06A ?
                    AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.icon_location_findcar) : AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.icon_carcontrol_position);
                sendPositionText = viewmodelIsG06A ?
                    mboundView5.getResources().getString(R.string.nav_car) : mboundView5.getResources().getString(R.string.send_position2car);
                showSendPosition = notG06A || viewmodelHaveVehicleLocationPermissions;
        }

        // The same 0x3 test as the computation above. Without it, the views would receive the
        // false, null and zero defaults on a pass where neither bit was set.
        if ((dirtyFlags & 0x3L) != 0) {
            CommonBindingAdaptersKt.goneUnless(this.carLocation, viewmodelHaveVehicleLocationPermissions);
            CommonBindingAdaptersKt.goneUnless(this.llCarNavigation, viewmodelNeedShowFindCartBtn);
            this.llCarWhistle.setGravity(gravity);
            ViewBindingAdapter.setPaddingStart(this.llCarWhistle, llCarWhistlePaddingStart);
            this.llFlashingLight.setGravity(gravity);
            ViewBindingAdapter.setPaddingStart(this.llFlashingLight, llFlashingLightPaddingStart);
            CommonBindingAdaptersKt.goneUnless(this.llSendPosition, showSendPosition);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, sendPositionIcon);
            TextViewBindingAdapter.setText(this.mboundView5, sendPositionText);
            // Given the same flag as llSendPosition, so this view and the send-position entry are
            // always passed the same value.
            CommonBindingAdaptersKt.goneUnless(this.mboundView6, showSendPosition);
        }
    }
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 0x2. Every
     * method in this class reads or writes it only inside synchronized(this).
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
