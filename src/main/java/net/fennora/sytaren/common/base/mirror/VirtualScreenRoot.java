/*
 * Base for a screen shown on a virtual display during phone projection. It keeps the display's
 * context, a parent FrameLayout, and one content view that it places into that parent. onAttach
 * must run first, because setContentView, reCreate, onDismiss and onDestroy all rely on the parent
 * and context it stores. onShow and onDismiss forward to onResume and onPause, which subclasses
 * override while still calling super.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

/**
 * 手机投屏虚拟根类
 */
@SuppressWarnings("unused")
public abstract class VirtualScreenRoot {
    private static final String TAG = "VirtualScreenRoot";
    public static final String KEY_SUPPORT_TWINSPACE = "KEY_support_twinspace";

    private Context virtualContext;
    private FrameLayout contentParent;
    private View contentView;

    public final void onAttach(Context virtualContext, FrameLayout contentParent){
        this.virtualContext = virtualContext;
        this.contentParent = contentParent;
        L.d(TAG,"onAttach() virtualContext:"+virtualContext+", contentParent:"+contentParent);
    }

    public final void onDismiss(){
        // The content view is detached before pausing, but the field still holds it, so a later
        // reCreate can put the same view back.
        contentParent.removeAllViews();
        onPause();
    }

    public final void onShow(){
        onResume();
    }

    @CallSuper
    public void onResume(){

    }

    @CallSuper
    public void onPause(){

    }

    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState){
        L.d(TAG, "onCreate() ");
    }

    @CallSuper
    public void onDestroy(){
        contentParent.removeAllViews();
    }

    @Nullable
    public final View getContentView(){
        return contentView;
    }

    public final Context getContext(){
        return virtualContext;
    }


    @CallSuper
    public void onCarHomePressed() {

    }

    @CallSuper
    public void onCarBackPressed() {

    }

    public final void setContentView(@NonNull View view){
        contentView = view;
        reCreate();
    }

    public final void setContentView(@LayoutRes int layoutResId){
        // attachToRoot is false, so inflate returns the new view itself and uses the parent only
        // for layout params; reCreate then does the single add.
        contentView = LayoutInflater.from(virtualContext).inflate(layoutResId,contentParent,false);
        reCreate();
    }

    /**
     * Returns null while no content view has been set.
     */
    public final <T extends View> T findViewById(@IdRes int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    /**
     * The parent is cleared first, so it only ever holds the current content view.
     */
    public final void reCreate(){
        contentParent.removeAllViews();
        contentParent.addView(contentView);
    }


}
