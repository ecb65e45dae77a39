package com.rentafen.toolkit.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.toolkit.app.AppInfoManager;

import java.io.Serializable;

/**
 * Opens screens by their route path. Extras go with the route; the optional trailing {@code type}
 * is passed as the int extra {@link #KEY_TYPE}. Screens open from the application context.
 */
public class ARouterManager {

    public static final String KEY_TYPE = "type";
    private static final ARouterManager INSTANCE = new ARouterManager();

    public static ARouterManager getInstance() {
        return INSTANCE;
    }

    public void startARActivity(String path) {
        navigate(ARouter.getInstance().build(path));
    }

    public void startARActivity(String path, int type) {
        navigate(ARouter.getInstance().build(path).withInt(KEY_TYPE, type));
    }

    /**
     * Opens the route handing over an intent (or bundle): the target reads it as the parcelable
     * extra named by the path; its extras and flags also go with the route.
     */
    public void startARActivityPble(String path, Parcelable extras) {
        navigate(withParcel(ARouter.getInstance().build(path), path, extras));
    }

    public void startARActivityPble(String path, Parcelable extras, int type) {
        navigate(withParcel(ARouter.getInstance().build(path), path, extras).withInt(KEY_TYPE, type));
    }

    public void startARActivityBundle(String path, Bundle bundle) {
        navigate(ARouter.getInstance().build(path).with(bundle));
    }

    public void startARActivityWithString(String path, String key, String value) {
        navigate(ARouter.getInstance().build(path).withString(key, value));
    }

    public void startARActivityWithString(String path, String key, String value, int type) {
        navigate(ARouter.getInstance().build(path).withString(key, value).withInt(KEY_TYPE, type));
    }

    public void startARActivityWithInt(String path, String key, int value) {
        navigate(ARouter.getInstance().build(path).withInt(key, value));
    }

    public void startARActivityWithBoolean(String path, String key, boolean value) {
        navigate(ARouter.getInstance().build(path).withBoolean(key, value));
    }

    /** Opens the route with the intent's extras and the given flags. */
    public void startActivityWithFlag(String path, Intent intent, int flags) {
        navigate(withExtras(ARouter.getInstance().build(path), intent).withFlags(flags));
    }

    public void startActivityWithFlag(String path, String key, Object value, int flags) {
        navigate(withValue(ARouter.getInstance().build(path), key, value).withFlags(flags));
    }

    public void startActivityWithFlag(String path, String key, Object value, String key2, Object value2, int flags) {
        Postcard postcard = withValue(ARouter.getInstance().build(path), key, value);
        navigate(withValue(postcard, key2, value2).withFlags(flags));
    }

    /** Opens the route for a result delivered to the host (an activity or a fragment). */
    public void startActivityForResult(String path, Object host, int requestCode) {
        forResult(ARouter.getInstance().build(path), host, requestCode);
    }

    public void startActivityForResult(String path, Parcelable extras, Object host, int requestCode) {
        forResult(withParcel(ARouter.getInstance().build(path), path, extras), host, requestCode);
    }

    public void startActivityForResult(String path, String key, Object value, Object host, int requestCode) {
        forResult(withValue(ARouter.getInstance().build(path), key, value), host, requestCode);
    }

    private static Postcard withExtras(Postcard postcard, Object extras) {
        if (extras instanceof Intent) {
            Intent intent = (Intent) extras;
            if (intent.getExtras() != null) postcard.with(intent.getExtras());
            if (intent.getFlags() != 0) postcard.withFlags(intent.getFlags());
        } else if (extras instanceof Bundle) {
            postcard.with((Bundle) extras);
        }
        return postcard;
    }

    private static Postcard withParcel(Postcard postcard, String path, Parcelable extras) {
        // extras first: Postcard.with(Bundle) replaces the postcard's bundle, which would drop the parcelable
        return withExtras(postcard, extras).withParcelable(path, extras);
    }

    private static Postcard withValue(Postcard postcard, String key, Object value) {
        if (value instanceof String) {
            postcard.withString(key, (String) value);
        } else if (value instanceof Integer) {
            postcard.withInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            postcard.withBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            postcard.withLong(key, (Long) value);
        } else if (value instanceof Double) {
            postcard.withDouble(key, (Double) value);
        } else if (value instanceof Float) {
            postcard.withFloat(key, (Float) value);
        } else if (value instanceof Parcelable) {
            postcard.withParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            postcard.withSerializable(key, (Serializable) value);
        }
        return postcard;
    }

    private static void navigate(Postcard postcard) {
        Context context = AppInfoManager.getInstance().getContext();
        postcard.navigation(context);
    }

    private static void forResult(Postcard postcard, Object host, int requestCode) {
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(fragment.requireContext(), postcard.getDestination());
            intent.putExtras(postcard.getExtras());
            if (postcard.getFlags() != 0) intent.setFlags(postcard.getFlags());
            fragment.startActivityForResult(intent, requestCode);
        } else if (host instanceof Activity) {
            postcard.navigation((Activity) host, requestCode);
        } else {
            navigate(postcard);
        }
    }
}
