/*
 * Binds one authorized-person list row from a PersonsAuthorizedCar item. It copies the item's
 * name, description and head URL into the row's views and colours the two texts by the item's
 * failure state. It also decides the remote and Bluetooth icons from the item's authorConfigId
 * list. setItem and invalidateAll set bits in mDirtyFlags under the object's lock and call
 * requestRebind. executeBindings later takes and clears those bits, adds branch bits while it
 * evaluates, and writes all the views in one pass. No observable field is registered, so only a
 * new item or a full invalidation causes work.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class AuthorizedPersonItemViewBindingImpl extends AuthorizedPersonItemViewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only icon_back is found by its id, at slot 6; slot 0 is the root and slots 1 to 5 hold
        // the views that carry binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_back, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AuthorizedPersonItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array, indices 0 to 6, which the three-argument
        // constructor then casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AuthorizedPersonItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.lanrifen.commonui.textview.CountDownTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view's tag is cleared once mapBindings has used it to locate the view.
        this.iconBletooth.setTag(null);
        this.iconRemote.setTag(null);
        this.ivHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesc.setTag(null);
        this.tvName.setTag(null);
        // setRootTag links the root view to this binding, and the invalidateAll that follows
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the initial all-ones value, so only the full-invalidation
                // bit is pending; 0x2 passes every 0x3 test in executeBindings, so every view is
                // written.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit from setItem (0x1) or invalidateAll (0x2) means executeBindings has not
            // yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.item, and any other id leaves the binding unchanged; a non-null
        // value of another type for BR.item makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar Item) {
        // The field is stored before the flag, so the scheduled pass reads the new item; bit 0x1
        // passes every 0x3 test, so all five views are rewritten.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable reports here, so each call returns false and never
        // asks for a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setItem arriving mid-pass sets
        // fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar item = mItem;
        java.lang.String itemDataPersionDescribe = null;
        int tvDescTextColor = 0;
        java.lang.String itemDataHeadUrl = null;
        int tvNameTextColor = 0;
        java.lang.String itemDataPersionName = null;
        java.util.List<java.lang.Integer> itemDataAuthorConfigId = null;
        boolean itemDataIs_failure = false;
        boolean itemNotFailure = false;
        boolean hasAuthorConfigId = false;
        boolean authorConfigIdContains1 = false;
        boolean authorConfigIdContains2 = false;
        boolean authorConfigIdContains4 = false;
        boolean authorConfigIdContains5 = false;
        boolean remoteAuthorized = false;
        boolean bluetoothAuthorized = false;
        boolean visibilityIconRemote = false;
        boolean visibilityIconBletooth = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item keeps the defaults: null texts and URL, and is_failure false, so the
                // texts get the non-failure colours and the icons end up hidden because no list is
                // read.
                if (item != null) {
                    // read item.persionDescribe
                    itemDataPersionDescribe = item.getPersion_describe();
                    // read item.is_failure
                    itemDataIs_failure = item.is_failure();
                    // read item.headUrl
                    itemDataHeadUrl = item.getHead_url();
                    // read item.persionName
                    itemDataPersionName = item.getPersion_name();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x8 and 0x800 record a failed item, 0x4 and 0x400 a live one.
                if(itemDataIs_failure) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }

                // read item.is_failure ? @color/contentLight : @color/contentSub
                tvDescTextColor = ((itemDataIs_failure) ? (getColorFromResource(tvDesc, R.color.contentLight)) : (getColorFromResource(tvDesc, R.color.contentSub)));
                // read !item.is_failure
                itemNotFailure = !itemDataIs_failure;
                // read item.is_failure ? @color/contentLight : @color/contentTitle
                tvNameTextColor = ((itemDataIs_failure) ? (getColorFromResource(tvName, R.color.contentLight)) : (getColorFromResource(tvName, R.color.contentTitle)));
            // Bit 0x20 is set only for a live item and is what lets the next block read
            // authorConfigId; a failed item gets 0x10 instead, and its list is never read.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemNotFailure) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // hasAuthorConfigId becomes true for any non-null list, including an empty one.
        if ((dirtyFlags & 0x20L) != 0) {

                if (item != null) {
                    // read item.authorConfigId
                    itemDataAuthorConfigId = item.getAuthorConfigId();
                }

                // read item.authorConfigId != null
                hasAuthorConfigId = itemDataAuthorConfigId != null;
        }
        // A failed item forces hasAuthorConfigId to false, which later hides both icons whatever
        // its list holds.
        if ((dirtyFlags & 0x3L) != 0) {

                // read !item.is_failure ? item.authorConfigId != null : false
                hasAuthorConfigId = ((itemNotFailure) ? (hasAuthorConfigId) : (false));
            if((dirtyFlags & 0x3L) != 0) {
                // 0x8000 gates the remote check and 0x80 the Bluetooth check below; both are set
                // only for a live item with a list.
                if(hasAuthorConfigId) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // Runs only when hasAuthorConfigId was true, that is, for a live item whose list was
        // non-null.
        if ((dirtyFlags & 0x8080L) != 0) {

                if (item != null) {
                    // read item.authorConfigId
                    itemDataAuthorConfigId = item.getAuthorConfigId();
                }
            if((dirtyFlags & 0x8000L) != 0) {

                    if (itemDataAuthorConfigId != null) {
                        // read item.authorConfigId.contains(1)
                        authorConfigIdContains1 = itemDataAuthorConfigId.contains(1);
                    }
                // A 1 settles the remote icon and sets 0x200; without it 0x100 sends control to
                // the check for 4.
                if(authorConfigIdContains1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x80L) != 0) {

                    if (itemDataAuthorConfigId != null) {
                        // read item.authorConfigId.contains(2)
                        authorConfigIdContains2 = itemDataAuthorConfigId.contains(2);
                    }
                // A 2 settles the Bluetooth icon and sets 0x2000; without it 0x1000 leads to the
                // check for 5.
                if(authorConfigIdContains2) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Reached only when the list lacks 2, so contains(5) is called just when it can change the
        // result.
        if ((dirtyFlags & 0x1000L) != 0) {

            if (itemDataAuthorConfigId != null) {
                // read item.authorConfigId.contains(5)
                authorConfigIdContains5 = itemDataAuthorConfigId.contains(Integer.valueOf(5));
            }
        }
        // Reached only when the list lacks 1.
        if ((dirtyFlags & 0x100L) != 0) {

            if (itemDataAuthorConfigId != null) {
                // read item.authorConfigId.contains(4)
                authorConfigIdContains4 = itemDataAuthorConfigId.contains(Integer.valueOf(4));
            }
        }
        // Example: a live item with authorConfigId [2, 4] has no 1, so 0x100 leads to contains(4),
        // which is true, making remoteAuthorized true; contains(2) is true, so bluetoothAuthorized
        // is true without a check for 5.
        if ((dirtyFlags & 0x8000L) != 0) {

            // read item.authorConfigId.contains(1) || item.authorConfigId.contains(4)
            remoteAuthorized = ((authorConfigIdContains1) ? (true) : (authorConfigIdContains4));
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // read item.authorConfigId.contains(2) || item.authorConfigId.contains(5)
            bluetoothAuthorized = ((authorConfigIdContains2) ? (true) : (authorConfigIdContains5));
        }
        // Both flags stay false unless the item is live and has a list; an empty list also gives
        // false for both, because no contains call succeeds.
        if ((dirtyFlags & 0x3L) != 0) {

            visibilityIconRemote = ((hasAuthorConfigId) ? (remoteAuthorized) : (false));
            visibilityIconBletooth = ((hasAuthorConfigId) ? (bluetoothAuthorized) : (false));
        }
        // All writes sit under 0x3, so any item change rewrites the icons, the header image and
        // both texts with their colours; the header gets R.drawable.touxiang_yuan alongside the
        // head URL.
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.iconBletooth, visibilityIconBletooth);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.goneUnless(this.iconRemote, visibilityIconRemote);
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindImageView(this.ivHeader, itemDataHeadUrl, AppCompatResources.getDrawable(ivHeader.getContext(), R.drawable.touxiang_yuan), null, 20f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, itemDataPersionDescribe);
            this.tvDesc.setTextColor(tvDescTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemDataPersionName);
            this.tvName.setTextColor(tvNameTextColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
