package com.rentafen.car_maintenance.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentafen.car_maintenance.BR;
import com.rentafen.car_maintenance.R;

public class ActivityAuthorizedAcceptBindingImpl extends ActivityAuthorizedAcceptBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without binding expressions are looked up by id, in slots 4 to 6. Slots 0 to
        // 3 are bound views, which mapBindings finds by their tags.
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.topBarView, 5);
        sViewsWithIds.put(R.id.iv_car, 6);
    }
    @NonNull
    public final com.bigkoo.katafoundation.view.MediumBoldTextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;

    public ActivityAuthorizedAcceptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 for the root body, 1 to 3 for bound views, 4 to 6 for the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityAuthorizedAcceptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The CoordinatorLayout at slot 0 is the root and becomes the base's body field.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar) bindings[5]
            );
        // Bound views have their tags cleared after mapping, so the tags do not stay on the view
        // tree.
        this.body.setTag(null);
        this.ivHeader.setTag(null);
        this.mboundView2 = (com.bigkoo.katafoundation.view.MediumBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Tags the root so it can later be linked back to this binding object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the initial-bind bit, included in every mask in executeBindings, so the
                // first pass sets all three views.
                mDirtyFlags = 0x8L;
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
        // Casts to String without a check, so a non-String value for a known id throws
        // ClassCastException. Any other id is left untouched and returns false.
        if (BR.authTimeDesc == variableId) {
            setAuthTimeDesc((String) variable);
        }
        else if (BR.avator == variableId) {
            setAvator((String) variable);
        }
        else if (BR.nickname == variableId) {
            setNickname((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthTimeDesc(@Nullable String AuthTimeDesc) {
        this.mAuthTimeDesc = AuthTimeDesc;
        synchronized(this) {
            // Each setter ORs in its own bit under the lock, then requests a rebind. Several calls
            // before the next frame collapse into a single executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.authTimeDesc);
        super.requestRebind();
    }
    @Override
    public void setAvator(@Nullable String Avator) {
        this.mAvator = Avator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.avator);
        super.requestRebind();
    }
    @Override
    public void setNickname(@Nullable String Nickname) {
        this.mNickname = Nickname;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.nickname);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags inside the lock. A setter that runs during the bind then
            // sets a fresh bit rather than being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String authTimeDesc = mAuthTimeDesc;
        java.lang.String avator = mAvator;
        java.lang.String nickname = mNickname;
        java.lang.String nicknameText = null;

        // 0xc is nickname (0x4) plus initial (0x8). After only setNickname, dirty is 0x4: 0x4 &
        // 0xc is nonzero, so the text updates, but 0x4 & 0xa and 0x4 & 0x9 are zero, so the avatar
        // and time are skipped.
        if ((dirtyFlags & 0xcL) != 0) {
                // Java string concatenation turns a null nickname into the prefix followed by
                // "null".
                nicknameText = ("我是") + (nickname);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs for the avator or initial bit (0xa). It passes the default avatar drawable as a
            // placeholder and a fixed 25.0f argument to the shared adapter.
            com.lanrifen.commonui.databinding.CommonBindingAdaptersKt.bindImageView(this.ivHeader, avator, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivHeader.getContext(), R.drawable.ic_default_avatar), null, 25.0f);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, nicknameText);
        }
        // 0x9 is authTimeDesc (0x1) plus initial (0x8); a null value is passed straight to the
        // text adapter.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, authTimeDesc);
        }
    }
    // dirty flag: 0x1 authTimeDesc, 0x2 avator, 0x4 nickname, 0x8 initial bind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
