/*
 * Declares the operations the bridge exposes: adding, replacing, popping and looking up fragments
 * on a stack, orientation and projection handling, permission steps, and opening specific pages,
 * mostly with optional Bundle arguments or plain identifiers. ActivityBridge implements it by
 * delegation and hands callers this type from getImpl, and the class it loads by name must
 * implement it too or its cast fails. The nullability annotations mark which results a caller has
 * to check.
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

/**
 * ActivityBridge is a concrete implementer, so any method added here needs a matching delegate
 * there as well as in the loaded implementation.
 */
public interface ActivityBridgeInterface {

    void addDebugFragment();

    void addFragment(@NonNull BaseFragment fragment);

    void addFragment(@NonNull BaseFragment fragment, @Nullable Bundle bundle);

    void addFragmentForResult(@NonNull BaseFragment startFragment, @NonNull BaseFragment requestFragment, int requestCode, @Nullable Bundle bundle);

    void enforceLandscapeOrPortrait(boolean isLandscape, int duration);

    /**
     * ActivityBridge also returns null here when no implementation is loaded.
     */
    @Nullable
    BaseFragment getTopFragment();

    /**
     * The top fragment when the speech fragment is left out (the one under it if speech is on
     * top). May be null like getTopFragment.
     */
    @Nullable
    BaseFragment getTopFragmentExcludeSpeech();

    @Nullable
    List<BaseFragment> getStackFragments();

    /**
     * The tag itself may be null; the parameter name differs from the one in ActivityBridge, which
     * does not affect overriding.
     */
    @Nullable
    Fragment findFragmentByTag(@Nullable String fragmentTag);

    /**
     * Through ActivityBridge this is 0 when no implementation is loaded.
     */
    int getStackFragmentSize();

    boolean isShowNiLockView();

    boolean isTopDangerFragment();

    void moveTaskToBack(String fromKey, boolean backToLauncher);

    void onReadyRequestPermission();

    /**
     * Carries no nullability annotation, but ActivityBridge can return null.
     */
    MirrorBasePresentation getPresentation();

    void onProjectionTypeChanged(@NonNull ProjectionType projectionType);

    @Nullable
    List<Fragment> getFragments();

    void popAllFragment();

    void popAllFragmentByReflect();

    void popAllAMapFragment();

    void popAllSpeechFragment();

    void popFragmentTo(@NonNull BaseFragment targetFragment);

    void popTopFragment();

    void release();

    void removeBackground(@NonNull BaseFragment fragment);

    void replaceFragment(@NonNull BaseFragment fragment);

    void replaceFragment(@NonNull BaseFragment fragment, @Nullable Bundle bundle);

    void requestMirrorProjectionPermission();

    /**
     * Named result here and activityResult in ActivityBridge; only the type matters for the
     * override.
     */
    void startMirrorProjectionPermission(ActivityResult result);

    void setFragmentActivity(FragmentActivity fragmentActivity, int containerViewId);

    void shortCutStartFragment(int stringId);

    /**
     * Must not return null; ActivityBridge meets this with ProjectionType.STANDARD when it has no
     * delegate.
     */
    @NonNull
    ProjectionType getProjectionType();

    void showOperateOnPhone(Bundle bundle);

    void showOwnActivityIfHidden();

    void showPageOnProjectionConnected(Runnable clearPageDo);

    void toCommonInfoLayer(Bundle bundle);

    void toEasyHelpFragment(int mirror, @NonNull String carId);

    void toHudMainFragment(String from);

    void toLogin(Bundle bundle);

    void toLoginFragment(String fromSource);

    void toMapFragment(@Nullable Bundle bundle);

    void toNaviMapFragment(@Nullable Bundle bundle);

    void toNaviSettingFragment(boolean isTbt, String fromSource);

    void toOfflineMapFragment(String cityName);

    void toOtaFragment();

    void toQrFragment(String from);

    void toQrFragment(String from, OnQrScanExecuteListener onQrScanExecuteListener);

    void toStatePageFragment(@Nullable Bundle bundle);

    void toTalkieInviteFriendFragment(String roomId, String pwd);

    void toTalkieJoinRoomFragment(String roomCode);

    void toTalkieLayer(Bundle bundle);

    void toTalkieMainFragment();

    void toTalkieMainFragment(String roomId);

    void toTalkieSelectGroupFragment(String from, List<IRoomSnapshot> imRooms);

    void toTalkieSettingFragment(String roomId, String from);

    void toWifiDirectFragment();
}
