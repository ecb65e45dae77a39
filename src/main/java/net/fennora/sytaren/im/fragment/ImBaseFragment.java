/*
 * Gives IM fragments a fixed lifecycle template. onCreateView inflates the subclass's layout,
 * onViewCreated calls initView, initListener and initViewParams in that order, and
 * onActivityCreated passes the arguments to initBundleArguments before initPresenter. These
 * callbacks are final, so subclasses customize only through the hooks. onAttach keeps the host as
 * a BaseActivity, which the string-resource progress dialog needs.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public abstract class ImBaseFragment extends BaseFragment {

    public BaseActivity mActivity;

    /**
     * when view created, and handle initView function
     *
     * @param rootView rootView
     */
    @Override
    public final void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // initView runs before initListener and initViewParams, so those hooks can use the views
        // it sets up.
        initView(rootView);
        initListener();
        initViewParams();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is null for a fragment created without arguments, so overrides must
        // accept null. Arguments are read before initPresenter so the presenter can use them.
        initBundleArguments(getArguments());
        initPresenter();
        if (isSupportWrcTurnPage()) {
            new ImBaseFragmentHandler(this, Looper.getMainLooper());
        }
    }

    @Override
    public void onDestroyView() {
        // The hook runs before the superclass tears down the view, so it can still reach its
        // views.
        onViewDestroy();
        super.onDestroyView();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getRootViewLayoutId(), container, false);
    }

    /**
     * alter view params
     */
    public void initViewParams() {

    }

    public abstract int getRootViewLayoutId();

    public abstract void initView(View rootView);

    public abstract void initListener();


    public void initPresenter() {

    }

    public void initBundleArguments(Bundle arguments) {

    }

    public void onViewDestroy() {
    }

    /**
     * Returning true makes onActivityCreated create an ImBaseFragmentHandler on the main looper.
     */
    public boolean isSupportWrcTurnPage() {
        return false;
    }

    @Override
    public final void onAttach(Activity context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    public void showProgressDialog(String progressDialogMessage) {
        SytarenDialogUtil.show();
    }

    public void showProgressDialog(@StringRes int progressDialogMessage) {
        SytarenDialogUtil.show(mActivity.getString(progressDialogMessage));
    }

    public void dismissProgressDialog() {
        SytarenDialogUtil.dismiss();
    }


    /**
     * 弱引用Handler
     */
    public static class ImBaseFragmentHandler extends WeakReferenceHandler<ImBaseFragment> {
        public ImBaseFragmentHandler(ImBaseFragment instance, Looper mainLooper) {
            super(instance, mainLooper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the fragment has been garbage collected are dropped.
            ImBaseFragment instance = mWeakReferenceInstance.get();
            if (instance != null ) {
                // A message 1 arriving while a 2 is queued removes that 2 and queues nothing;
                // otherwise it queues a 2 after 500 ms. So two 1s sent 300 ms apart leave nothing
                // pending. Messages 3 and 4 pair the same way, and other values are ignored.
                switch (msg.what) {
                    case 0x01:
                        if (hasMessages(0x02)) {
                            removeMessages(0x02);
                            return;
                        }
                        sendEmptyMessageDelayed(0x02, 500);
                        break;
                    case 0x03:
                        if (hasMessages(0x04)) {
                            removeMessages(0x04);
                            return;
                        }
                        sendEmptyMessageDelayed(0x04, 500);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
