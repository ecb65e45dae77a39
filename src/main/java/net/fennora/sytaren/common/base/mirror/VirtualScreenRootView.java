/*
 * Base ConstraintLayout for a virtual screen's content view. It offers empty lifecycle, car key
 * and paging hooks for subclasses to override. Between onShow and onDismiss it is registered with
 * ThemeManager for theme changes, so each onShow needs a matching onDismiss.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.ThemeManager;

public abstract class VirtualScreenRootView extends ConstraintLayout implements OnThemeChangedListener {

    public VirtualScreenRootView(@NonNull Context context) {
        this(context,null);
    }

    public VirtualScreenRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VirtualScreenRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(){}

    @CallSuper
    public void onShow(){
        ThemeManager.get().addThemeChangeListener(getContext(),this);
    }

    @CallSuper
    public void onDismiss(){
        ThemeManager.get().removeThemeChangeListener(getContext(),this);
    }

    public void onDestroy(){

    }

    public void onCarHomePressed() {

    }

    /**
     * The default returns false; subclasses override it with their own result.
     */
    public boolean onCarBackPressed() {
        return false;
    }

    public void onExecuteAppPage(int toIndex, int pageIndex) {

    }

    public void onExecuteSlaverPage(int pageIndex) {

    }

    public void clearStack() {

    }

    /**
     * 返回当前的第几页，
     * -100 不属于当前Activity
     * @return index
     */
    public int getPageIndex(){
        return -100;
    }

    /**
     * 返回当前 总页数
     * -100 不属于当前Activity
     * @return int
     */
    public int getPageSize(){
        return -100;
    }

    @Nullable
    public MirrorDialog getCurrentDialog(){
        // Null by default, so no dialog is reported unless a subclass tracks one.
        return null;
    }
}
