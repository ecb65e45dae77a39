/*
 * Abstract bridge through which a Layer reaches its context, manager, owner and view containers.
 * Subclasses implement those plus the resume and pause callbacks, while the other hooks default to
 * no-ops.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayerHost {
    /**
     * @return 管理器
     */
    @NonNull
    public abstract LayerManagerImpl getLayerManager();

    @NonNull
    public abstract Context getContext();

    /**
     * @param id 根据容器id查找
     * @return 提供一个存放view的容器
     */
    @NonNull
    public abstract ViewGroup getContainer(@IdRes int id);

    @NonNull
    public abstract Owner getOwner();

    /**
     * The resume target may be null, but the pause target is always a Layer.
     */
    public abstract void onResume(@Nullable Layer target);

    public abstract void onPause(@NonNull Layer target);

    public void visible() {}

    public void gone() {}

    /**
     * LayerManager remove或者pop时回调
     */
    public void onLayerPop(@NonNull Layer target) {

    }

    public void onLayerAdd(@NonNull Layer target) {

    }

    public void onLayerResult(int request, int result, @Nullable Bundle data) {

    }

    public void onBackPressed() {

    }
}
