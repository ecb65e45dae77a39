/*
 * A process-wide front end that forwards layer-stack operations to one of two LayerManagerImpl
 * slots, a car one and a phone one, both filled from outside through setCarImpl and setPhoneImpl.
 * Nearly every operation uses the car impl whenever it is set, and uses the phone impl only when
 * the car slot is null. With neither slot set, commands do nothing and queries return null or 0.
 * Back handling is split: onBackPressed reaches only the car impl, and onPhoneBackPressed reaches
 * only the phone impl. The shorter overloads pass -1 and null to the full forms.
 */
package net.fennora.sytaren.common.base.mirror;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.utils.L;

public class LayerManager {

    /**
     * volatile, so a thread that sees a non-null instance also sees it fully constructed; the
     * double-checked locking in get() relies on this.
     */
    private static volatile LayerManager instance;

    private LayerManager() {

    }

    /**
     * The outer check skips locking once the instance exists; the inner check, made under the
     * class lock, stops two threads that both saw null from creating two instances.
     */
    public static LayerManager get() {
        if (instance == null) {
            synchronized (LayerManager.class) {
                if (instance == null) {
                    instance = new LayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes priority over phoneManagerImpl in every forwarding method except onPhoneBackPressed.
     */
    @Nullable
    private LayerManagerImpl carManagerImpl;

    /**
     * Consulted only while carManagerImpl is null, except in onPhoneBackPressed and
     * releasePhoneImpl, which act on it directly.
     */
    @Nullable
    private LayerManagerImpl phoneManagerImpl;

    public void add(@NonNull Class<? extends Layer> layerClass) {
        add(layerClass, -1, null);
    }

    public void add(@NonNull Class<? extends Layer> layerClass, int containerId,
                    @Nullable Bundle bundle) {
        L.ps("LayerManager",
                "add() " + "" + "layerClass: " + layerClass + ", containerId:"
                        + containerId + ", " + "mCarManagerImpl=" + carManagerImpl + ", "
                        + "mPhoneManagerImpl=" + phoneManagerImpl);
        // else-if: when both slots are set, only the car impl receives the layer and the phone
        // impl is left unchanged.
        if (carManagerImpl != null) {
            carManagerImpl.add(layerClass, containerId, bundle);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.add(layerClass, containerId, bundle);
        }
    }

    public void add(@NonNull Class<? extends Layer> layerClass, @Nullable Bundle bundle) {
        add(layerClass, -1, bundle);
    }

    public void add(@NonNull Layer layer) {
        add(layer, -1, null);
    }

    public void add(@NonNull Layer layer, int containerId, @Nullable Bundle bundle) {
        L.ps("LayerManager",
                "add() " + "" + "layer: " + layer + ", containerId:" + containerId
                        + ", mCarManagerImpl=" + carManagerImpl + ", mPhoneManagerImpl="
                        + phoneManagerImpl);
        if (carManagerImpl != null) {
            carManagerImpl.add(layer, containerId, bundle);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.add(layer, containerId, bundle);
        }
    }

    public void add(@NonNull Layer layer, @Nullable Bundle bundle) {
        add(layer, -1, bundle);
    }

    /**
     * Once the car impl is set, its result is returned even when that result is null, so a tag
     * present only in the phone impl is not found.
     */
    @Nullable
    public Layer findLayerByTag(String tag) {
        if (carManagerImpl != null) {
            return carManagerImpl.findLayerByTag(tag);
        }
        if (phoneManagerImpl != null) {
            return phoneManagerImpl.findLayerByTag(tag);
        }
        return null;
    }

    @Nullable
    public List<Layer> getAllLayer() {
        if (carManagerImpl != null) {
            return carManagerImpl.getAllLayer();
        }
        if (phoneManagerImpl != null) {
            return phoneManagerImpl.getAllLayer();
        }
        return null;
    }

    @Nullable
    public LayerManagerImpl getCarImpl() {
        return carManagerImpl;
    }

    /**
     * Returns 0 when neither slot is set, the same value as an empty stack, so callers cannot tell
     * the two cases apart from this result.
     */
    public int getLayerCount() {
        if (carManagerImpl != null) {
            return carManagerImpl.getLayerCount();
        }
        if (phoneManagerImpl != null) {
            return phoneManagerImpl.getLayerCount();
        }
        return 0;
    }

    @Nullable
    public LayerManagerImpl getPhoneImpl() {
        return phoneManagerImpl;
    }

    @Nullable
    public Layer getTop() {
        if (carManagerImpl != null) {
            return carManagerImpl.getTop();
        }
        if (phoneManagerImpl != null) {
            return phoneManagerImpl.getTop();
        }
        return null;
    }

    @Nullable
    public Layer getTopExcludeSpeech() {
        if (carManagerImpl != null) {
            return carManagerImpl.getTopExcludeSpeech();
        }
        if (phoneManagerImpl != null) {
            return phoneManagerImpl.getTopExcludeSpeech();
        }
        return null;
    }

    /**
     * Only the car impl is consulted; with just a phone impl set this returns false, and phone
     * back presses go through onPhoneBackPressed instead.
     */
    public boolean onBackPressed() {
        if (carManagerImpl != null) {
            return carManagerImpl.onBackPressed();
        }
        return false;
    }

    /**
     * Releases the car slot first, then the phone slot; each release method skips a slot that is
     * already null, so a second call releases nothing.
     */
    public void onDestroy() {
        releaseCarImpl();
        releasePhoneImpl();
    }

    public boolean onPhoneBackPressed() {
        if (phoneManagerImpl != null) {
            return phoneManagerImpl.onBackPressed();
        }
        return false;
    }

    /**
     * Same car-first routing as add: exactly one impl, or none, receives the pop.
     */
    public void pop() {
        if (carManagerImpl != null) {
            carManagerImpl.pop();
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.pop();
        }
    }

    public void popAll() {
        if (carManagerImpl != null) {
            carManagerImpl.popAll();
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.popAll();
        }
    }

    /**
     * The tag and Layer forms route the same way; what happens when no layer matches is left to
     * the impl, since nothing is checked here.
     */
    public void popTo(String tag) {
        if (carManagerImpl != null) {
            carManagerImpl.popTo(tag);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.popTo(tag);
        }
    }

    public void popTo(@NonNull Layer layer) {
        if (carManagerImpl != null) {
            carManagerImpl.popTo(layer);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.popTo(layer);
        }
    }

    /**
     * LayerInputTitleView's back icon calls this when that view has no back listener of its own.
     */
    public void pressMirrorBack() {
        L.ps("LayerManager", "pressMirrorBack: ");
        if (carManagerImpl != null) {
            carManagerImpl.pressMirrorBack();
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.pressMirrorBack();
        }
    }

    /**
     * release() is called while the impl is still referenced, and only then is the slot cleared;
     * after that, every car-first method falls through to the phone impl.
     */
    public void releaseCarImpl() {
        L.d("LayerManager", "releaseCarImpl: mCarManagerImpl:" + carManagerImpl);
        if (carManagerImpl != null) {
            carManagerImpl.release();
            carManagerImpl = null;
        }
    }

    public void releasePhoneImpl() {
        L.d("LayerManager", "releasePhoneImpl: mPhoneManagerImpl:" + phoneManagerImpl);
        if (phoneManagerImpl != null) {
            phoneManagerImpl.release();
            phoneManagerImpl = null;
        }
    }

    /**
     * Routed like pop: only the chosen impl removes the layer.
     */
    public void removeBackground(String tag) {
        if (carManagerImpl != null) {
            carManagerImpl.removeBackground(tag);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.removeBackground(tag);
        }
    }

    public void removeBackground(@NonNull Layer layer) {
        if (carManagerImpl != null) {
            carManagerImpl.removeBackground(layer);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.removeBackground(layer);
        }
    }

    public void replace(@NonNull Class<? extends Layer> layerClass) {
        replace(layerClass, -1, null);
    }

    /**
     * Same car-first routing as add; the -1 and null defaults arrive here from the shorter
     * overloads.
     */
    public void replace(@NonNull Class<? extends Layer> layerClass, int containerId,
                        @Nullable Bundle bundle) {
        L.ps("LayerManager",
                "replace() " + "" + "layerClass: " + layerClass + ", layerClass:"
                        + containerId + ", " + "mCarManagerImpl=" + carManagerImpl + "," + " "
                        + "mPhoneManagerImpl=" + phoneManagerImpl);
        if (carManagerImpl != null) {
            carManagerImpl.replace(layerClass, containerId, bundle);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.replace(layerClass, containerId, bundle);
        }
    }

    public void replace(@NonNull Class<? extends Layer> layerClass, @Nullable Bundle bundle) {
        replace(layerClass, -1, bundle);
    }

    public void replace(@NonNull Layer layer) {
        replace(layer, -1, null);
    }

    public void replace(@NonNull Layer layer, int containerId, @Nullable Bundle bundle) {
        L.ps("LayerManager",
                "replace() " + "" + "layer: " + layer + ", layerClass:" + containerId
                        + ", mCarManagerImpl=" + carManagerImpl + ", mPhoneManagerImpl"
                        + "=" + phoneManagerImpl);
        if (carManagerImpl != null) {
            carManagerImpl.replace(layer, containerId, bundle);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.replace(layer, containerId, bundle);
        }
    }

    public void replace(@NonNull Layer layer, @Nullable Bundle bundle) {
        replace(layer, -1, bundle);
    }

    public void replaceAll(@NonNull Class<? extends Layer> layerClass) {
        replaceAll(layerClass, -1, null);
    }

    /**
     * Routed like replace, with the same -1 and null defaults from the shorter overloads.
     */
    public void replaceAll(@NonNull Class<? extends Layer> layerClass, int containerId,
                           @Nullable Bundle bundle) {
        L.ps("LayerManager",
                "replaceAll() " + "" + "layerClass: " + layerClass + ", layerClass:"
                        + containerId + ", mCarManagerImpl=" + carManagerImpl + ", "
                        + "mPhoneManagerImpl=" + phoneManagerImpl);
        if (carManagerImpl != null) {
            carManagerImpl.replaceAll(layerClass, containerId, bundle);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.replaceAll(layerClass, containerId, bundle);
        }
    }

    public void replaceAll(@NonNull Class<? extends Layer> layerClass, @Nullable Bundle bundle) {
        replaceAll(layerClass, -1, bundle);
    }

    public void replaceAll(@NonNull Layer layer) {
        replaceAll(layer, -1, null);
    }

    public void replaceAll(@NonNull Layer layer, int containerId, @Nullable Bundle bundle) {
        L.ps("LayerManager",
                "replaceAll() " + "" + "layer: " + layer + ", layerClass:" + containerId
                        + ", mCarManagerImpl=" + carManagerImpl + ", mPhoneManagerImpl"
                        + "=" + phoneManagerImpl);
        if (carManagerImpl != null) {
            carManagerImpl.replaceAll(layer, containerId, bundle);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.replaceAll(layer, containerId, bundle);
        }
    }

    public void replaceAll(@NonNull Layer layer, @Nullable Bundle bundle) {
        replaceAll(layer, -1, bundle);
    }

    /**
     * Accepts null, which clears the slot without calling release() on the old impl, unlike
     * releaseCarImpl; any cleanup of a replaced impl is left to the caller.
     */
    public void setCarImpl(@Nullable LayerManagerImpl carImpl) {
        carManagerImpl = carImpl;
        L.d("LayerManager", "setCarImpl: " + carImpl);
    }

    /**
     * Overwrites any existing phone impl without releasing it.
     */
    public void setPhoneImpl(@NonNull LayerManagerImpl phoneImpl) {
        phoneManagerImpl = phoneImpl;
    }

    public void startForResult(@NonNull Class<? extends Layer> layerClass, int requestCode) {
        startForResult(layerClass, -1, null, requestCode);
    }

    /**
     * requestCode is forwarded unchanged to whichever impl is chosen.
     */
    public void startForResult(@NonNull Class<? extends Layer> layerClass, int containerId,
                               @Nullable Bundle bundle, int requestCode) {
        L.ps("LayerManager",
                "startForResult() " + "" + "layerClass: " + layerClass
                        + ", containerId:" + containerId + ", " + "mCarManagerImpl="
                        + carManagerImpl + ", " + "mPhoneManagerImpl=" + phoneManagerImpl);
        if (carManagerImpl != null) {
            carManagerImpl.startForResult(layerClass, containerId, bundle, requestCode);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.startForResult(layerClass, containerId, bundle, requestCode);
        }
    }

    public void startForResult(@NonNull Class<? extends Layer> layerClass, @Nullable Bundle bundle,
                               int requestCode) {
        startForResult(layerClass, -1, bundle, requestCode);
    }

    public void startForResult(@NonNull Layer layer, int requestCode) {
        startForResult(layer, -1, null, requestCode);
    }

    public void startForResult(@NonNull Layer layer, int containerId, @Nullable Bundle bundle,
                               int requestCode) {
        L.ps("LayerManager",
                "startForResult() " + "" + "layer: " + layer + ", containerId:" + containerId
                        + ", " + "mCarManagerImpl=" + carManagerImpl + ", "
                        + "mPhoneManagerImpl=" + phoneManagerImpl);
        if (carManagerImpl != null) {
            carManagerImpl.startForResult(layer, containerId, bundle, requestCode);
        } else if (phoneManagerImpl != null) {
            phoneManagerImpl.startForResult(layer, containerId, bundle, requestCode);
        }
    }

    public void startForResult(@NonNull Layer layer, @Nullable Bundle bundle, int requestCode) {
        startForResult(layer, -1, bundle, requestCode);
    }
}
