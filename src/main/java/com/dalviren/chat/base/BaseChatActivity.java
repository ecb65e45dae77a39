/*
 * Abstract base activity for chat screens that styles the system bars from the day/night setting
 * and registers an IM event listener in onCreate, which is removed again in onDestroy. IM connect,
 * disconnect and forced-offline events reach subclasses through empty hook methods they can
 * override. HTTP observables given to onCallHttpRequest are bound to lifecycleSubject, which
 * receives DESTROY in onDestroy, so those subscriptions end with the screen. Static helpers store
 * the auto-login preference and request any missing runtime permissions.
 */
package com.dalviren.chat.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.utils.StatusBarUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.rx.MainThread;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.chat.R;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChatActivity extends BaseActivity {

    /**
     * Shared by checkPermission when it requests permissions and by onRequestPermissionsResult
     * when it matches the reply.
     */
    public static final int REQ_PERMISSION_CODE = 0x100;

    /**
     * On forced offline it shows a toast, stores auto-login as false and only then calls the
     * subclass hook. On an expired user signature it posts an event string on RxBus instead of
     * logging out.
     */
    public IMEventListener mIMEventListener = new IMEventListener() {
        public void onConnected() {
            super.onConnected();
            BaseChatActivity.this.onIMConnected();
        }

        public void onDisconnected(int code, String desc) {
            super.onDisconnected(code, desc);
            BaseChatActivity.this.onIMDisconnected();
        }

        public void onForceOffline() {
            ToastUtil.toastLongMessage("聊天已断开");
            BaseChatActivity.logout(AppInfoManager.getInstance().getAppContext(), false);
            BaseChatActivity.this.onIMonForceOffline();
        }

        public void onUserSigExpired() {
            Log.e(TAG, "onUserSigExpired post");
            BaseChatActivity.this.post("event_need_update_user_info_only");
        }
    };
    /**
     * The only value pushed here is DESTROY, from onDestroy, and onCallHttpRequest ends its
     * streams when that value arrives.
     */
    public final BehaviorSubject lifecycleSubject = BehaviorSubject.create();

    public BaseChatActivity() {
    }

    /**
     * Only the AUTO_LOGIN flag is written. commit() writes synchronously and returns only once the
     * value has been stored.
     */
    public static void logout(Context context,boolean autoLogin) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.USERINFO, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Constants.AUTO_LOGIN, autoLogin);
        editor.commit();
    }

    public void onIMConnected() {
    }

    public void onIMDisconnected() {
    }

    public void onIMonForceOffline() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(BaseChatActivity.this, true);
        BaseChatActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        BaseChatActivity.this.getWindow().setStatusBarColor(getResources().getColor(R.color.backgroundPlaceholder));
        BaseChatActivity.this.getWindow().setNavigationBarColor(getResources().getColor(R.color.backgroundPlaceholder));
        // Day mode sets the light-status-bar flag, which gives dark icons on the placeholder
        // colour. Night mode clears that flag.
        boolean lightStatusBar = !DayNightManager.isNightMode(BaseChatActivity.this);
        View decorView = BaseChatActivity.this.getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        vis = lightStatusBar ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (decorView.getSystemUiVisibility() != vis) {
            decorView.setSystemUiVisibility(vis);
        }
        BaseChatActivity.this.getWindow().getDecorView().setSystemUiVisibility(vis);
        // The listener holds a reference to this activity, so it must be removed in onDestroy to
        // stop events reaching a destroyed screen.
        TUIKit.addIMEventListener(mIMEventListener);
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        // A flag that is missing or false is explicitly written back as false.
        if (!getSharedPreferences(Constants.USERINFO, Context.MODE_PRIVATE).getBoolean(Constants.AUTO_LOGIN, false)){
            logout(AppInfoManager.getInstance().getAppContext(),false);
        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // DESTROY is emitted before super.onDestroy so that any request still bound through
        // onCallHttpRequest is ended while the activity still exists.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        TUIKit.removeIMEventListener(mIMEventListener);
        super.onDestroy();
    }

    /**
     * 权限检查，缺少的权限会被申请
     *
     * @param mActivity 用于申请权限的页面
     * @return 是否已全部授权
     */
    public static boolean checkPermission(Activity mActivity) {
        // Only permissions that are not yet granted are collected. When all five are already
        // granted, nothing is requested.
        List<String> permissions = new ArrayList();
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.CAMERA);
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.RECORD_AUDIO);
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        if (ContextCompat.checkSelfPermission(TUIKit.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissions.size() != 0) {
            // The list is never empty at this point, so toArray returns exactly its elements. For
            // example, with CAMERA and RECORD_AUDIO missing it returns a two-element array. The
            // answer arrives later in onRequestPermissionsResult, and false is returned right
            // away.
            ActivityCompat.requestPermissions(mActivity, permissions.toArray(new String[1]), REQ_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_PERMISSION_CODE:
                // An empty result array means the request was interrupted before the user
                // answered, so there is nothing to read.
                if (grantResults.length == 0) {
                    return;
                }
                int result = grantResults[0];
                break;
            default:
                // Request codes other than REQ_PERMISSION_CODE are left to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Events go to the RxBus singleton, so any subscriber in the app can receive them, not only
     * this screen.
     */
    public void post(Object eTag) {
        RxBus.getInstance().post(eTag);
    }

    /**
     * The apiObservable is first composed with the MainThread.io() transformer and then limited by
     * bindUntilEvent. It is subscribed only after both steps, so the observer stops receiving
     * events once DESTROY is emitted.
     */
    public void onCallHttpRequest(Observable apiObservable, Observer observer) {
        apiObservable.compose(MainThread.io())
                .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                .subscribe(observer);
    }
}
