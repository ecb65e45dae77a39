/*
 * Layer that owns a nested LayerManagerImpl whose child containers are looked up inside this
 * layer's own view. Pause and resume are forwarded to the nested manager's top child, and
 * onDestroy releases the nested manager. The pendingResume flag, set in onViewCreate, makes the
 * first onResume after view creation skip that forwarding.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.ResourcesUtil;

public abstract class FragmentLayer extends Layer implements Owner {
    /**
     * Arguments key: class name of the child layer a fragment layer should open first, and the
     * key of that child's own argument bundle.
     */
    public static final String KEY_CHILD_CLASS_NAME = "KEY_CHILD_CLASS_NAME";
    public static final String KEY_ARGUMENTS = "KEY_ARGUMENTS";

    @NonNull
    private final LayerManagerImpl layerManager;
    private boolean pendingResume;

    public FragmentLayer() {
        // Built in the constructor, but getContainer calls getView(), so child layers can only be
        // placed once this layer's view exists.
        layerManager = new LayerManagerImpl(new LayerHost() {
            @NonNull
            @Override
            public ViewGroup getContainer(@IdRes int id) {
                View view = getView().findViewById(id);
                if (view instanceof ViewGroup) {
                    return (ViewGroup) view;
                } else if (view == null) {
                    // Missing ids raise NullPointerException and non-ViewGroup views raise
                    // IllegalArgumentException, so misplaced children fail immediately.
                    throw new NullPointerException("findViewById return is null id: " + ResourcesUtil.getIdName(id));
                } else {
                    throw new IllegalArgumentException("findViewById return not ViewGroup view: " + view);
                }
            }

            @NonNull
            @Override
            public Context getContext() {
                return FragmentLayer.this.getContext();
            }

            @NonNull
            @Override
            public LayerManagerImpl getLayerManager() {
                // Returns this layer's outer manager, not the nested one, so children reach the
                // nested manager through getFragmentLayerManager.
                return FragmentLayer.this.getLayerManager();
            }

            @NonNull
            @Override
            public Owner getOwner() {
                return FragmentLayer.this;
            }

            @Override
            public void onResume(@Nullable Layer target) {

            }

            @Override
            public void onPause(@NonNull Layer target) {

            }
        });
    }

    /**
     * @return 局部mirror管理器
     */
    @NonNull
    @Override
    public final LayerManagerImpl getFragmentLayerManager() {
        return layerManager;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy.
        layerManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        Layer layer = getFragmentLayerManager().getTop();
        if (layer != null) {
            layer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag on the first resume after onViewCreate without resuming a child; later
        // resumes reach the top child.
        if (pendingResume) {
            pendingResume = false;
        } else {
            Layer target = getFragmentLayerManager().getTop();
            if (target != null) {
                target.onResume();
            }
        }
    }

    @CallSuper
    @Override
    public void onViewCreate(@NonNull View view) {
        super.onViewCreate(view);
        pendingResume = true;
    }
}
