/*
 * Base for pages pushed by BaseActivity.addFragment, which files each one under getSelfTag in the
 * back stack. It logs lifecycle steps under that tag. Unless useThemeBySelf returns true, it
 * listens for phone theme changes from onActivityCreated until onDestroyView. Resume, pause and
 * setUserVisibleHint become onVisibilityChangedToUser calls. A page can send a result back when
 * its caller sets fromFragment and a nonzero requestCode: setResult calls the source's
 * onFragmentResult, and setFramgentResult also goes back.
 */
package net.fennora.sytaren.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.inter.OnImPlayingListener;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;

public abstract class BaseFragment extends Fragment implements OnImPlayingListener, OnThemeChangedListener {
    public static final int FRAGMENT_RESET = -1;
    public static final int FRAGMENT_ADD_NONE = -999;
    public static final int FRAGMENT_ADD_DANGERPERMISSION = -100;
    public static final int FRAGMENT_TO_VIVO = -500;

    /**
     * Set in onAttach and read by onDetach, setResult and setFramgentResult; null before
     * attachment.
     */
    public Activity mActivity;
    /**
     * 0 means no result is expected: setResult and setFramgentResult skip onFragmentResult while
     * it is 0.
     */
    private int requestCode = 0;
    private BaseFragment fromFragment;

    public void _onPause() {
    }

    public void _onResume() {
    }

    /**
     * Delegates to ActivityBridge.popTopFragment instead of removing this instance directly.
     */
    public final void finish() {
        ActivityBridge.getImpl().popTopFragment();
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Serves as the fragment tag and back-stack entry name in BaseActivity and as the log tag
     * here; it is called from onCreate onward.
     */
    public abstract String getSelfTag();

    public boolean isBackgroundTransparent() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the removal in onDestroyView; both are skipped when useThemeBySelf returns
        // true.
        if (!useThemeBySelf()) ThemeManager.get().addPhoneThemeChangeListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public boolean onBackPressed() {
        return false;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(getSelfTag(), "onCreate()->>");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d(getSelfTag(), "onCreateView()->>");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(getSelfTag(), "onDestroy()->>");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.d(getSelfTag(), "onDestroyView()->>");
        if (!useThemeBySelf()) ThemeManager.get().removePhoneThemeChangeListener(this);
    }

    @Override
    public void onDetach() {
        // Clears Glide memory before the detach completes, while mActivity is still set.
        GeneralUtil.onClearGlideMemory(mActivity);
        super.onDetach();
    }

    public void onEasyConnect(boolean oldECConnected) {
    }

    /**
     * @param requestCode 来源标识
     * @param resultCode  结果标识
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {

    }

    public void onPXCConnectStateChange(boolean connected) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only fragments whose user-visible hint is true report visibility here, with
        // isInvokeSystem false to mark the lifecycle as the source.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    @Override
    public void onPlayImEnd() {
    }

    @Override
    public void onPlayImPause() {
    }

    @Override
    public void onPlayImStart(String speakerStrRes) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.d(getSelfTag(), "onViewCreated()->>");
    }

    /**
     * @param isVisibleToUser 是否是呈现给用户，可能是切换Tab的前后台显示
     * @param isInvokeSystem  是否调用了系统的Fragment.setUserVisibleHint（）
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isInvokeSystem) {
        // Both tag branches are empty, so the base does nothing for any tag.
        if ("LaunchPageFragment".equals(getSelfTag())) {

        } else if ("WelcomePageFragment".equals(getSelfTag())) {

        }
    }

    public void onWifiDirectChange(boolean connected) {
    }

    public final void processBack() {
        // Goes through the host activity's back handling; does nothing once detached, when
        // getActivity returns null.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Like setResult but also presses back on the host. With no fromFragment or no attached
     * activity it neither delivers nor goes back, and with requestCode 0 it goes back without
     * delivering.
     */
    public void setFramgentResult(int resultCode, Bundle args) {
        if (fromFragment != null && mActivity != null) {
            if (requestCode != 0) {
                fromFragment.onFragmentResult(requestCode, resultCode, args);
            }
            mActivity.onBackPressed();
        }
    }

    public void setFromFragment(BaseFragment fromFragment) {
        this.fromFragment = fromFragment;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Delivers to fromFragment without leaving the page; it needs fromFragment, mActivity and a
     * nonzero requestCode.
     */
    public void setResult(int resultCode, Bundle args) {
        if (fromFragment != null && mActivity != null) {
            if (requestCode != 0) {
                fromFragment.onFragmentResult(requestCode, resultCode, args);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The platform hint is stored only while a FragmentManager is present, but the visibility
        // callback fires whenever the fragment is resumed, with isInvokeSystem true.
        if (getFragmentManager() != null) {
            super.setUserVisibleHint(isVisibleToUser);
        }
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    /**
     * Returning true makes the base neither add nor remove this fragment as a phone theme
     * listener.
     */
    public boolean useThemeBySelf() {
        return false;
    }
}
