/*
 * Wraps an optional implementation of the registration, authorization and sharing interface behind
 * a lazily created singleton. When the Config check in the constructor is true, loading is
 * skipped. Otherwise the constructor uses reflection to load the class named after itself plus
 * Impl. With no implementation, every call is a no-op and queries return null or false. release()
 * drops both the implementation and the singleton, so the next getImpl() builds a new bridge and
 * loads a fresh implementation.
 */
package net.fennora.sytaren.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

public class UmengBridge implements UmengBridgeInterface {

    private static final String TAG = "UmengBridge";
    private static UmengBridgeInterface sInstance;
    /**
     * Null when the Config check skipped loading, when loading failed, or after release().
     */
    private UmengBridgeInterface mImpl;

    public static UmengBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized (UmengBridge.class) {
                if (sInstance == null) {
                    sInstance = new UmengBridge();
                }
            }
        }
        return sInstance;
    }

    private UmengBridge() {
        String className = String.format("%sImpl", getClass().getName());
        // Returns before any reflection, leaving mImpl null for the life of this instance.
        if (Config.isFord()) {
            L.e(TAG, String.format("not support %s", className));
            return;
        }
        try {
            // Resolves to net.fennora.sytaren.bridge.UmengBridgeImpl and needs a public
            // no-argument constructor.
            mImpl = (UmengBridgeInterface) Class.forName(className).newInstance();
        } catch (Exception ignored) {
            L.e(TAG, String.format("not support %s", className));
        }
    }

    @Override
    public void preInit(Application app) {
        if (mImpl != null) {
            mImpl.preInit(app);
        }
    }

    @Override
    public void init(Application app) {
        if (mImpl != null) {
            mImpl.init(app);
        }
    }

    @Override
    public void manufacturerRegister(Application app) {
        if (mImpl != null) {
            mImpl.manufacturerRegister(app);
        }
    }

    @Override
    public void uploadUmengToken(String token) {
        if (mImpl != null) {
            mImpl.uploadUmengToken(token);
        }
    }

    @Override
    @Nullable
    public String getRegistrationId() {
        // Null here also covers the case where no implementation is loaded.
        if (mImpl != null) {
            return mImpl.getRegistrationId();
        }
        return null;
    }

    @Override
    public boolean isInstall(@NonNull Activity activity, @NonNull SharePlatform platform) {
        // Reports false when no implementation is loaded, so callers treat the platform as not
        // installed.
        if (mImpl != null) {
            return mImpl.isInstall(activity, platform);
        }
        return false;
    }

    @Override
    public void getPlatformInfo(@NonNull Activity activity, @NonNull SharePlatform platform, @NonNull UmengAuthListener listener) {
        if (mImpl != null) {
            mImpl.getPlatformInfo(activity, platform, listener);
        }
    }

    @Override
    public void doOauthVerify(@NonNull Activity activity, @NonNull SharePlatform platform, @NonNull UmengAuthListener listener) {
        if (mImpl != null) {
            mImpl.doOauthVerify(activity, platform, listener);
        }
    }

    @Override
    public void deleteOauth(@NonNull Activity activity, @NonNull SharePlatform platform, @NonNull UmengAuthListener listener) {
        if (mImpl != null) {
            mImpl.deleteOauth(activity, platform, listener);
        }
    }

    @Override
    public void share(
            @NonNull Activity activity,
            @NonNull String title,
            @NonNull String content,
            @NonNull String url,
            @NonNull SharePlatform sharePlatform,
            @NonNull UmengShareListener listener) {
        if (mImpl != null) {
            mImpl.share(activity, title, content, url, sharePlatform, listener);
        }
    }

    @Override
    public void release() {
        // The implementation is released before the references are cleared. A caller still holding
        // this bridge afterwards gets no-op calls, while getImpl() creates a new bridge with a new
        // implementation.
        if (mImpl != null) {
            mImpl.release();
            mImpl = null;
        }
        sInstance = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mImpl != null) {
            mImpl.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 应用启动
     */
    @Override
    public void onAppStart() {
        if (mImpl != null) {
            mImpl.onAppStart();
        }
    }
}
