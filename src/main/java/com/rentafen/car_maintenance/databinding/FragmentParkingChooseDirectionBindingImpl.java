/*
 * Binds the parking direction-choice screen to CarMaintenanceParkingViewModel. Six ImageButtons
 * and two TextViews are driven by the integer in the view model's selectDirection LiveData, and
 * clicks on those views write a new integer back through updateDirection. setViewmodel, LiveData
 * change notices and invalidateAll each set one bit in mDirtyFlags and schedule a rebind.
 * executeBindings later takes and clears those bits, reads the current value and passes visibility
 * and selection flags to every button. The seven click listeners are built once in the constructor
 * and all lead to _internalCallbackOnClick, which reads the view model only when the click
 * happens.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

/**
 * Implements Listener so each of the seven OnClickListener objects can call back into
 * _internalCallbackOnClick with its own number.
 */
public class FragmentParkingChooseDirectionBindingImpl extends FragmentParkingChooseDirectionBinding  implements com.rentafen.car_maintenance.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title and car image are found by resource id and put at slots 9 and 10 of the
        // bindings array; mapBindings fills slots 0 to 8 from the layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.iv_car, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback17;
    @Nullable
    public final android.view.View.OnClickListener mCallback15;
    @Nullable
    public final android.view.View.OnClickListener mCallback13;
    /**
     * Each listener's number, passed in the constructor, is the sourceId that
     * _internalCallbackOnClick switches on: mCallback11 to mCallback17 carry 1 to 7.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback11;
    @Nullable
    public final android.view.View.OnClickListener mCallback16;
    @Nullable
    public final android.view.View.OnClickListener mCallback14;
    @Nullable
    public final android.view.View.OnClickListener mCallback12;

    public FragmentParkingChooseDirectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 11 covers slots 0 to 10: the root layout at 0, the six buttons at 1 to 6, the two
        // text views at 7 and 8, and the two views found by id at 9 and 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentParkingChooseDirectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; field 0 is the selectDirection LiveData that
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings read on each bound view; setRootTag then marks the root
        // so this binding can be found again from that view.
        this.ibtForward.setTag(null);
        this.ibtLeft.setTag(null);
        this.ibtLeftside.setTag(null);
        this.ibtRear.setTag(null);
        this.ibtRight.setTag(null);
        this.ibtRightside.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDetermineDirection.setTag(null);
        this.tvReChoose.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 7);
        mCallback15 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 5);
        mCallback13 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 6);
        mCallback14 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.rentafen.car_maintenance.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, because the first executeBindings sees bit 0x4 and
        // attaches them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits are replaced by 0x4, which passes
                // every 0x7 test in executeBindings, so nothing that was pending is skipped.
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
        boolean variableSet = true;
        // Only the viewmodel variable is known here; any other id returns false, so the caller can
        // tell that nothing was applied.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel Viewmodel) {
        // The field is written before the bit is set, so whichever executeBindings runs next reads
        // the new view model. Null is accepted; executeBindings then drops the LiveData observer
        // and the direction reads as 0.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding's viewmodel property, then schedules executeBindings to
        // handle bit 0x2.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only observed field, registered in executeBindings through
        // updateLiveDataRegistration(0, ...); any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelectDirection((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewmodelSelectDirection(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelSelectDirection, int fieldId) {
        // A LiveData change arrives as BR._all. Returning true makes the caller schedule a rebind,
        // and bit 0x1 records the reason; any other field id leaves the bits unchanged.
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
        // These defaults stand when the view model or its value is null; safeUnbox below turns a
        // missing value into 0.
        long dirtyFlags = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelSelectDirection = null;
        java.lang.Integer viewmodelSelectDirectionGetValue = null;
        int viewmodelSelectDirectionValue = 0;
        boolean viewmodelSelectDirectionEqualsOne = false;
        boolean viewmodelSelectDirectionEqualsTwo = false;
        boolean viewmodelSelectDirectionEqualsThree = false;
        boolean viewmodelSelectDirectionEqualsFour = false;
        boolean viewmodelSelectDirectionEqualsFive = false;
        boolean viewmodelSelectDirectionEqualsSix = false;
        boolean viewmodelSelectDirectionEqualsNegOne = false;
        boolean viewmodelSelectDirectionNotEqualsNegOne = false;
        boolean viewmodelSelectDirectionEqualsNegOneOrOne = false;
        boolean viewmodelSelectDirectionEqualsNegOneOrTwo = false;
        boolean viewmodelSelectDirectionEqualsNegOneOrThree = false;
        boolean viewmodelSelectDirectionEqualsNegOneOrFour = false;
        boolean viewmodelSelectDirectionEqualsNegOneOrFive = false;
        boolean viewmodelSelectDirectionEqualsNegOneOrSix = false;

        synchronized(this) {
            // Copies and clears the bits under the lock, so a change that arrives while the views
            // are being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel viewmodel = mViewmodel;

        // 0x7 matches any of the three bits: the value changed, the view model was replaced, or
        // everything was invalidated. Each of these needs the value read again.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewmodel != null) {
                // read viewmodel.selectDirection
                viewmodelSelectDirection = viewmodel.getSelectDirection();
            }
            // Called even when the LiveData is null, so the observer on a previous view model's
            // LiveData is dropped when the view model is cleared or replaced.
            updateLiveDataRegistration(0, viewmodelSelectDirection);

            if (viewmodelSelectDirection != null) {
                // read viewmodel.selectDirection.getValue()
                viewmodelSelectDirectionGetValue = viewmodelSelectDirection.getValue();
            }

            // safeUnbox turns a null Integer into 0. With no view model or no value yet the
            // direction is therefore 0. That matches none of 1 to 6 and is not -1, so no button
            // gets a true flag, while both text views get true from the != -1 test.
            viewmodelSelectDirectionValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelSelectDirectionGetValue);
            viewmodelSelectDirectionEqualsSix = (viewmodelSelectDirectionValue) == (6);
            viewmodelSelectDirectionEqualsTwo = (viewmodelSelectDirectionValue) == (2);
            viewmodelSelectDirectionEqualsFour = (viewmodelSelectDirectionValue) == (4);
            viewmodelSelectDirectionNotEqualsNegOne = (viewmodelSelectDirectionValue) != (-1);
            viewmodelSelectDirectionEqualsNegOne = (viewmodelSelectDirectionValue) == (-1);
            viewmodelSelectDirectionEqualsThree = (viewmodelSelectDirectionValue) == (3);
            viewmodelSelectDirectionEqualsFive = (viewmodelSelectDirectionValue) == (5);
            viewmodelSelectDirectionEqualsOne = (viewmodelSelectDirectionValue) == (1);
        }

        // Example: a value of 4 leaves every pair false except NegOneOrFour, so only ibtRight
        // receives true for invisibleUnless. A value of -1 makes all six pairs true.
        if ((dirtyFlags & 0x7L) != 0) {
                // -1 means no direction chosen yet: every button is shown, otherwise only the chosen one
                viewmodelSelectDirectionEqualsNegOneOrTwo = viewmodelSelectDirectionEqualsNegOne || viewmodelSelectDirectionEqualsTwo;
                viewmodelSelectDirectionEqualsNegOneOrThree = viewmodelSelectDirectionEqualsNegOne || viewmodelSelectDirectionEqualsThree;
                viewmodelSelectDirectionEqualsNegOneOrFour = viewmodelSelectDirectionEqualsNegOne || viewmodelSelectDirectionEqualsFour;
                viewmodelSelectDirectionEqualsNegOneOrSix = viewmodelSelectDirectionEqualsNegOne || viewmodelSelectDirectionEqualsSix;
                viewmodelSelectDirectionEqualsNegOneOrFive = viewmodelSelectDirectionEqualsNegOne || viewmodelSelectDirectionEqualsFive;
                viewmodelSelectDirectionEqualsNegOneOrOne = viewmodelSelectDirectionEqualsNegOne || viewmodelSelectDirectionEqualsOne;
        }
        // Listeners are attached only on a full invalidate (0x4). They are fixed objects that read
        // mViewmodel when clicked, so a new view model needs no re-attach.
        if ((dirtyFlags & 0x4L) != 0) {

            // Button to sourceId: forward 1, left 2, leftside 3, right 4, rightside 5, rear 6, and
            // the re-choose text 7.
            this.ibtForward.setOnClickListener(mCallback11);
            this.ibtLeft.setOnClickListener(mCallback12);
            this.ibtLeftside.setOnClickListener(mCallback13);
            this.ibtRear.setOnClickListener(mCallback16);
            this.ibtRight.setOnClickListener(mCallback14);
            this.ibtRightside.setOnClickListener(mCallback15);
            this.tvReChoose.setOnClickListener(mCallback17);
        }
        // Each button gets two flags: invisibleUnless receives "no choice yet, or this is the
        // choice", and selectView receives "this is the choice".
        if ((dirtyFlags & 0x7L) != 0) {

            // Forward pairs with value 3, the same value its click sends through
            // updateDirection(3). Left pairs with 1, leftside with 2, rear with 6, right with 4
            // and rightside with 5, matching their clicks in the same way.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.invisibleUnless(this.ibtForward, viewmodelSelectDirectionEqualsNegOneOrThree);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.selectView(this.ibtForward, viewmodelSelectDirectionEqualsThree);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.invisibleUnless(this.ibtLeft, viewmodelSelectDirectionEqualsNegOneOrOne);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.selectView(this.ibtLeft, viewmodelSelectDirectionEqualsOne);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.invisibleUnless(this.ibtLeftside, viewmodelSelectDirectionEqualsNegOneOrTwo);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.selectView(this.ibtLeftside, viewmodelSelectDirectionEqualsTwo);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.invisibleUnless(this.ibtRear, viewmodelSelectDirectionEqualsNegOneOrSix);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.selectView(this.ibtRear, viewmodelSelectDirectionEqualsSix);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.invisibleUnless(this.ibtRight, viewmodelSelectDirectionEqualsNegOneOrFour);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.selectView(this.ibtRight, viewmodelSelectDirectionEqualsFour);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.invisibleUnless(this.ibtRightside, viewmodelSelectDirectionEqualsNegOneOrFive);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.selectView(this.ibtRightside, viewmodelSelectDirectionEqualsFive);
            // Both text views use goneUnless with "value is not -1". So they get true once any
            // direction is set, and also for the 0 that comes from a null value.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.tvDetermineDirection, viewmodelSelectDirectionNotEqualsNegOne);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.tvReChoose, viewmodelSelectDirectionNotEqualsNegOne);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel viewmodel = mViewmodel;



        // Runs on a click. The view model is read at click time, and a null one makes the click do
        // nothing. sourceId picks the value written: 1 sends 3, 2 sends 1, 3 sends 2, 4 to 6 send
        // their own number, and 7 sends -1.
        switch(sourceId) {
            case 1: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.updateDirection(3);
                }
                break;
            }
            case 2: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.updateDirection(1);
                }
                break;
            }
            case 3: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.updateDirection(2);
                }
                break;
            }
            case 4: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.updateDirection(4);
                }
                break;
            }
            case 5: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.updateDirection(5);
                }
                break;
            }
            case 6: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.updateDirection(6);
                }
                break;
            }
            case 7: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    // Only the re-choose text sends -1, the one value that makes executeBindings
                    // pass true to every button's invisibleUnless and false to both goneUnless
                    // calls.
                    viewmodel.updateDirection(-1);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.selectDirection
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
