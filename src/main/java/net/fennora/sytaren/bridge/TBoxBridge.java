/*
 * Forwards every TBox call to an implementation that is loaded at construction by reflection, from
 * the class named after this one plus Impl. The single instance is created lazily under a class
 * lock. If loading fails, mImpl stays null: void calls do nothing and queries return null or
 * false. Callers therefore see missing data rather than an error.
 */
package net.fennora.sytaren.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

public class TBoxBridge implements TBoxBridgeInterface {
    
    private static final String TAG = "TboxBridge";
    private static TBoxBridge sInstance;
    /**
     * Null when the implementation class could not be loaded; it is never reassigned after
     * construction.
     */
    private TBoxBridgeInterface mImpl;

    public static TBoxBridge getImpl() {
        if (sInstance == null) {
            synchronized (TBoxBridge.class) {
                if (sInstance == null) {
                    sInstance = new TBoxBridge();
                }
            }
        }
        return sInstance;
    }

    private TBoxBridge() {
        // Resolves to net.fennora.sytaren.bridge.TBoxBridgeImpl and needs a public no-argument
        // constructor. Any exception, including a missing class, is reduced to a message passed to
        // L.e.
        String className = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (TBoxBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignored) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public void addOnTBoxStatusChangedListener(@NonNull OnTBoxStatusChangedListener listener) {
        if (mImpl != null) {
            mImpl.addOnTBoxStatusChangedListener(listener);
        }
    }

    @Override
    public void clear() {
        if (mImpl != null) {
            mImpl.clear();
        }
    }

    @Override
    @Nullable
    public String getDriverModel() {
        // Returns null both when no implementation is loaded and when the implementation returns
        // null, so null cannot tell the two apart.
        if (mImpl != null) {
            return mImpl.getDriverModel();
        }
        return null;
    }

    @Override
    public String getSimPayInfo() {
        if (mImpl != null) {
            return mImpl.getSimPayInfo();
        }
        return null;
    }

    @Override
    @Nullable
    public String getTBoxId() {
        if (mImpl != null) {
            return mImpl.getTBoxId();
        }
        return null;
    }

    @Override
    public boolean isBinded() {
        // False here means either not bound or no implementation loaded.
        if (mImpl != null) {
            return mImpl.isBinded();
        }
        return false;
    }

    @Override
    public void refreshBindStatus() {
        if (mImpl != null) {
            mImpl.refreshBindStatus();
        }
    }

    @Override
    public void refreshDriverModel() {
        if (mImpl != null) {
            mImpl.refreshDriverModel();
        }
    }

    @Override
    public void refreshModelImage() {
        if (mImpl != null) {
            mImpl.refreshModelImage();
        }
    }

    @Override
    public void refreshSimPayInfo() {
        if (mImpl != null) {
            mImpl.refreshSimPayInfo();
        }
    }

    @Override
    public void refreshTBoxId() {
        if (mImpl != null) {
            mImpl.refreshTBoxId();
        }
    }

    @Override
    public void removeOnTBoxStatusChangedListener(@NonNull OnTBoxStatusChangedListener listener) {
        if (mImpl != null) {
            mImpl.removeOnTBoxStatusChangedListener(listener);
        }
    }

    @Override
    public void setTBoxIdByPxc(@NonNull String dbusId) {
        if (mImpl != null) {
            mImpl.setTBoxIdByPxc(dbusId);
        }
    }

    @Override
    public void setTBoxIdByVinNO(@NonNull String code) {
        if (mImpl != null) {
            mImpl.setTBoxIdByVinNO(code);
        }
    }

    @Override
    public void unboundTbox() {
        if (mImpl != null) {
            mImpl.unboundTbox();
        }
    }

    @Override
    public void unboundTbox(boolean withoutNotify) {
        if (mImpl != null) {
            mImpl.unboundTbox(withoutNotify);
        }
    }
}
