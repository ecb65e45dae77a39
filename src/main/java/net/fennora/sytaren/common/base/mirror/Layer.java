/*
 * Base for a screen unit stacked by LayerManagerImpl. Its host, container, view and arguments are
 * public fields assigned from outside before use. Subclasses supply TAG, containerId and
 * getLayoutId, and override no-op hooks for lifecycle, activity events, back presses and child
 * results. setResult stores a request code and data, with Integer.MAX_VALUE meaning no result set.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.mirror.anim.Anim;

public abstract class Layer {
    /** 请求码 */
    public int startRequestCode = Integer.MAX_VALUE;
    /** result码 */
    public int requestCode = Integer.MAX_VALUE;

    @NonNull
    public LayerHost host;
    @NonNull
    public ViewGroup container;
    @NonNull
    public View view;
    @Nullable
    public Bundle arguments;
    @Nullable
    public Bundle resultData;

    public abstract String TAG();

    @Nullable
    public Anim getEnterAnim() {
        return null;
    }

    @Nullable
    public Anim getExitAnim() {
        return null;
    }

    @IdRes
    public abstract int containerId();

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    /**
     * 容器已经add了, 此时一般用做做init动画等
     */
    public void onPostCreate() {

    }

    /**
     * 不应该同步调用mirror.remove或者mirror.push
     *
     * @param request 子layer请求
     * @param result  子layer结果
     * @param data    子layer返回数据
     */
    public void onLayerResult(int request, int result, @Nullable Bundle data) {

    }

    /** null means nothing */
    @Nullable
    public Bundle getArguments() {
        return arguments;
    }

    @LayoutRes
    public abstract int getLayoutId();

    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned without being added to container
        // here.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * return 是否继续往下返回
     */
    public boolean onBackPressed() {
        return false;
    }

    @NonNull
    public Context getContext() {
        return host.getContext();
    }

    /**
     * Reaches the nested manager only when this layer's owner is a FragmentLayer; in all other
     * cases returns null.
     */
    @Nullable
    public LayerManagerImpl getFragmentLayerManager() {
        if (getOwner() instanceof FragmentLayer) {
            return ((FragmentLayer) getOwner()).getFragmentLayerManager();
        } else {
            return null;
        }
    }

    @NonNull
    public final LayerManagerImpl getLayerManager() {
        return host.getLayerManager();
    }

    public final void setResult(int requestCode) {
        setResult(requestCode, null);
    }

    public final void setResult(int requestCode, @Nullable Bundle data) {
        // For example, setResult(1, data) stores 1 and data, while setResult(Integer.MAX_VALUE)
        // throws before anything changes.
        if (requestCode == Integer.MAX_VALUE) {
            throw new RuntimeException("not use Integer.MAX_VAULE to requestCode");
        }
        this.requestCode = requestCode;
        resultData = data;
    }

    @NonNull
    public Rect getContainerSize() {
        Rect result = new Rect();
        // Fills the rect with the visible part of the container in its own coordinates; a new Rect
        // is returned on each call.
        container.getLocalVisibleRect(result);
        return result;
    }

    public Owner getOwner() {
        return host.getOwner();
    }

    @NonNull
    public View getView() {
        return view;
    }

    public boolean goneTop() {
        return true;
    }

    public void visible() {
        view.setVisibility(View.VISIBLE);
    }

    public void gone() {
        view.setVisibility(View.GONE);
    }

    /**
     * 销毁Layer
     */
    public void finish() {
        // Delegates to the outer manager's pop rather than to the nested fragment manager.
        getLayerManager().pop();
    }

    @NonNull
    public Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 投屏service在啟動中
     */
    public void onSplitMirrorStart() {
    }

    /**
     * 投屏service已经停止
     */
    public void onSplitMirrorStop() {
    }

    public void onViewCreate(@NonNull View view) {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStart() {
    }

    public void onActivityStop() {
    }
}
