/*
 * Forwards each call of the activity-bridge interface to one implementation that is found and
 * created at run time by class name, so callers use one shared entry point with no compile-time
 * link to that implementation. getImpl creates the single ActivityBridge on first use, and its
 * constructor loads the implementation and keeps it in mImpl. Every method afterwards checks mImpl
 * and passes the same arguments on unchanged. If loading failed, mImpl stays null and each method
 * does nothing; getters then return null, 0, false or ProjectionType.STANDARD instead of throwing.
 */
package net.fennora.sytaren.bridge;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.common.inter.OnQrScanExecuteListener;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.utils.L;

/**
 * Holds no state of its own beyond the shared instance and its delegate, so each behaviour lives
 * in the loaded implementation.
 */
public class ActivityBridge implements ActivityBridgeInterface {
    private static final String TAG = "ActivityBridge";
    /**
     * Typed as the interface, so callers of getImpl see only interface methods; set only inside
     * getImpl.
     */
    private static ActivityBridgeInterface sInstance;
    /**
     * Assigned only in the constructor and never changed afterwards, so a failed lookup leaves the
     * shared bridge empty for as long as sInstance lives.
     */
    private ActivityBridgeInterface mImpl;

    /**
     * Private so that getImpl is the only way to create the bridge; the class lookup below runs
     * once per created instance.
     */
    private ActivityBridge() {
        try{
            // Builds the target name from the runtime class name plus "Impl". For this class that
            // is net.fennora.sytaren.bridge.ActivityBridgeImpl. Renaming or moving this class
            // changes the name that is looked up.
            String clazzName = String.format("%sImpl", this.getClass().getName());
            // Throws ClassNotFoundException when no class of that name is on the classpath; the
            // catch below turns that into a log line.
            Class<?> targetClass = Class.forName(clazzName);
            // Needs an accessible no-argument constructor, and the cast throws ClassCastException
            // if the loaded class does not implement ActivityBridgeInterface; both cases fall into
            // the catch and leave mImpl null.
            mImpl = (ActivityBridgeInterface) targetClass.newInstance();
        }catch (Exception e){
            // Logs the same name that was looked up and swallows the exception, so callers never
            // see the failure; they only get the empty fallbacks below.
            L.e(TAG, String.format("not support %s", String.format("%sImpl", this.getClass().getName())));
        }
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check under the
     * class lock keeps two threads that both saw null from each building a bridge.
     */
    public static ActivityBridgeInterface getImpl(){
        if(sInstance == null) {
            synchronized (ActivityBridge.class){
                if(sInstance == null) {
                    sInstance = new ActivityBridge();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void addDebugFragment() {
        // Every delegating method uses this same guard, so with no implementation loaded a call is
        // silently dropped rather than failing.
        if(mImpl != null){
            mImpl.addDebugFragment();
        }
    }

    @Override
    public void addFragment(@NonNull BaseFragment fragment) {
        if(mImpl != null){
            mImpl.addFragment(fragment);
        }
    }

    @Override
    public void addFragment(@NonNull BaseFragment fragment, @Nullable Bundle bundle) {
        if(mImpl != null){
            mImpl.addFragment(fragment, bundle);
        }
    }

    @Override
    public void addFragmentForResult(@NonNull BaseFragment startFragment, @NonNull BaseFragment requestFragment, int requestCode, @Nullable Bundle bundle) {
        if(mImpl != null){
            mImpl.addFragmentForResult(startFragment, requestFragment, requestCode, bundle);
        }
    }

    @Override
    public void enforceLandscapeOrPortrait(boolean isLandscape, int duration) {
        if(mImpl != null){
            mImpl.enforceLandscapeOrPortrait(isLandscape, duration);
        }
    }

    @Nullable
    @Override
    public BaseFragment getTopFragment() {
        // Returns null both when the implementation has no top fragment and when no implementation
        // is loaded, so callers cannot tell these apart.
        if(mImpl != null){
            return mImpl.getTopFragment();
        }
        return null;
    }

    @Override
    @Nullable
    public BaseFragment getTopFragmentExcludeSpeech() {
        if (mImpl != null) {
            return mImpl.getTopFragmentExcludeSpeech();
        }
        return null;
    }

    @Override
    @Nullable
    public List<BaseFragment> getStackFragments() {
        if(mImpl != null) {
            return mImpl.getStackFragments();
        }
        // Callers must null-check the list; a missing implementation gives null, not an empty
        // list.
        return null;
    }

    @Nullable
    @Override
    public Fragment findFragmentByTag(@Nullable String tag) {
        if(mImpl != null){
            return mImpl.findFragmentByTag(tag);
        }
        return null;
    }

    @Override
    public int getStackFragmentSize() {
        if(mImpl != null){
            return mImpl.getStackFragmentSize();
        }
        // Reports 0 when no implementation is loaded, so that case looks like an empty stack to
        // callers.
        return 0;
    }

    @Override
    public boolean isShowNiLockView() {
        if(mImpl != null){
            return mImpl.isShowNiLockView();
        }
        // A missing implementation reads as false, as if the view were not shown.
        return  false;
    }

    @Override
    public boolean isTopDangerFragment() {
        if(mImpl != null){
            return mImpl.isTopDangerFragment();
        }
        return false;
    }

    @Override
    public void moveTaskToBack(String fromKey, boolean backToLauncher) {
        if(mImpl != null){
            mImpl.moveTaskToBack(fromKey, backToLauncher);
        }
    }

    @Override
    public void onReadyRequestPermission() {
        if(mImpl != null){
            mImpl.onReadyRequestPermission();
        }
    }

    @Override
    public MirrorBasePresentation getPresentation() {
        if(mImpl != null){
            return mImpl.getPresentation();
        }
        // Not marked @Nullable, yet this returns null when no implementation is loaded.
        return null;
    }

    @Override
    public void onProjectionTypeChanged(@NonNull ProjectionType projectionType) {
        if(mImpl != null){
            mImpl.onProjectionTypeChanged(projectionType);
        }
    }

    @Nullable
    @Override
    public List<Fragment> getFragments() {
        if(mImpl != null){
            return mImpl.getFragments();
        }
        return null;
    }

    @Override
    public void popAllFragment() {
        if(mImpl != null){
            mImpl.popAllFragment();
        }
    }
    @Override
    public void popAllFragmentByReflect() {
        if(mImpl != null){
            mImpl.popAllFragmentByReflect();
        }
    }

    @Override
    public void popAllAMapFragment() {
        if(mImpl != null){
            mImpl.popAllAMapFragment();
        }
    }

    @Override
    public void popAllSpeechFragment() {
        if(mImpl != null){
            mImpl.popAllSpeechFragment();
        }
    }

    @Override
    public void popFragmentTo(@NonNull BaseFragment targetFragment) {
        if(mImpl != null){
            mImpl.popFragmentTo(targetFragment);
        }
    }

    @Override
    public void popTopFragment() {
        if(mImpl != null){
            mImpl.popTopFragment();
        }
    }

    @Override
    public void release() {
        if(mImpl != null){
            // Only forwards; sInstance and mImpl are kept, so later calls still reach the same
            // implementation.
            mImpl.release();
        }
    }

    @Override
    public void removeBackground(@NonNull BaseFragment fragment) {
        if(mImpl != null){
            mImpl.removeBackground(fragment);
        }
    }

    @Override
    public void replaceFragment(@NonNull BaseFragment fragment) {
        if(mImpl != null){
            mImpl.replaceFragment(fragment);
        }
    }

    @Override
    public void replaceFragment(@NonNull BaseFragment fragment, @Nullable Bundle bundle) {
        if(mImpl != null){
            mImpl.replaceFragment(fragment, bundle);
        }
    }

    @Override
    public void requestMirrorProjectionPermission() {
        if(mImpl != null){
            mImpl.requestMirrorProjectionPermission();
        }
    }

    @Override
    public void startMirrorProjectionPermission(ActivityResult activityResult) {
        if(mImpl != null){
            mImpl.startMirrorProjectionPermission(activityResult);
        }
    }

    @Override
    public void setFragmentActivity(FragmentActivity fragmentActivity, int containerViewId) {
        if(mImpl != null){
            // If no implementation is loaded the activity and container id are dropped, and later
            // page calls have no host to act on.
            mImpl.setFragmentActivity(fragmentActivity, containerViewId);
        }
    }


    @Override
    public void shortCutStartFragment(int stringId) {
        if(mImpl != null){
            mImpl.shortCutStartFragment(stringId);
        }
    }

    @NonNull
    @Override
    public ProjectionType getProjectionType() {
        if(mImpl != null){
            return mImpl.getProjectionType();
        }
        // Keeps the @NonNull contract of getProjectionType by falling back to STANDARD when there
        // is no implementation.
        return ProjectionType.STANDARD;
    }

    @Override
    public void showOperateOnPhone(Bundle bundle) {
        if(mImpl != null){
            mImpl.showOperateOnPhone(bundle);
        }
    }

    @Override
    public void showOwnActivityIfHidden() {
        if(mImpl != null){
            mImpl.showOwnActivityIfHidden();
        }
    }

    @Override
    public void showPageOnProjectionConnected(Runnable clearPageDo) {
        if(mImpl != null){
            // The Runnable is not run here; with no implementation it is dropped and never called.
            mImpl.showPageOnProjectionConnected(clearPageDo);
        }
    }


    @Override
    public void toCommonInfoLayer(Bundle bundle) {
        if(mImpl != null){
            mImpl.toCommonInfoLayer(bundle);
        }
    }

    @Override
    public void toEasyHelpFragment(int mirror, @NonNull String carId) {
        if(mImpl != null){
            mImpl.toEasyHelpFragment(mirror, carId);
        }
    }

    @Override
    public void toHudMainFragment(String from) {
        if(mImpl != null){
            mImpl.toHudMainFragment(from);
        }
    }

    @Override
    public void toLogin(Bundle bundle) {
        if(mImpl != null){
            mImpl.toLogin(bundle);
        }
    }

    @Override
    public void toLoginFragment(String fromSource) {
        if(mImpl != null){
            mImpl.toLoginFragment(fromSource);
        }
    }

    @Override
    public void toMapFragment(@Nullable Bundle bundle) {
        if(mImpl != null){
            mImpl.toMapFragment(bundle);
        }
    }

    @Override
    public void toNaviMapFragment(@Nullable Bundle bundle) {
        if(mImpl != null){
            mImpl.toNaviMapFragment(bundle);
        }
    }

    @Override
    public void toNaviSettingFragment(boolean isTbt, String fromSource) {
        if(mImpl != null){
            mImpl.toNaviSettingFragment(isTbt, fromSource);
        }
    }

    @Override
    public void toOfflineMapFragment(String cityName) {
        if(mImpl != null){
            mImpl.toOfflineMapFragment(cityName);
        }
    }

    @Override
    public void toOtaFragment() {
        if(mImpl != null){
            mImpl.toOtaFragment();
        }
    }

    @Override
    public void toQrFragment(String from) {
        if(mImpl != null){
            mImpl.toQrFragment(from);
        }
    }

    @Override
    public void toQrFragment(String from, OnQrScanExecuteListener onQrScanExecuteListener) {
        if(mImpl != null){
            // The listener is handed on as is; with no implementation it is never invoked.
            mImpl.toQrFragment(from, onQrScanExecuteListener);
        }
    }

    @Override
    public void toStatePageFragment(@Nullable Bundle bundle) {
        if(mImpl != null){
            mImpl.toStatePageFragment(bundle);
        }
    }

    @Override
    public void toTalkieInviteFriendFragment(String roomId, String pwd) {
        if(mImpl != null){
            mImpl.toTalkieInviteFriendFragment(roomId, pwd);
        }
    }

    @Override
    public void toTalkieJoinRoomFragment(String roomCode) {
        if(mImpl != null){
            mImpl.toTalkieJoinRoomFragment(roomCode);
        }
    }

    @Override
    public void toTalkieLayer(Bundle bundle) {
        if(mImpl != null){
            mImpl.toTalkieLayer(bundle);
        }
    }

    @Override
    public void toTalkieMainFragment() {
        if(mImpl != null){
            mImpl.toTalkieMainFragment();
        }
    }

    @Override
    public void toTalkieMainFragment(String roomId) {
        if(mImpl != null){
            mImpl.toTalkieMainFragment(roomId);
        }
    }

    @Override
    public void toTalkieSelectGroupFragment(String from, List<IRoomSnapshot> imRooms) {
        if(mImpl != null){
            // Passes the same list reference on without copying it.
            mImpl.toTalkieSelectGroupFragment(from, imRooms);
        }
    }

    @Override
    public void toTalkieSettingFragment(String roomId, String from) {
        if(mImpl != null){
            mImpl.toTalkieSettingFragment(roomId, from);
        }
    }

    @Override
    public void toWifiDirectFragment() {
        if(mImpl != null){
            // Like every other page call here, this does nothing and reports nothing when no
            // implementation was loaded.
            mImpl.toWifiDirectFragment();
        }
    }
}
