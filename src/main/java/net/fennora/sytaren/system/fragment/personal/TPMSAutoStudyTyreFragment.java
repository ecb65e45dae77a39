/*
 * Shows the four tyre positions (left and right front, left and right behind) and, as an
 * OnTPMSListener, fills them from the TPMS device each time tyre data changes or a study succeeds.
 * A study run is tied to a dialog. When the dialog displays, the chosen tyre is stored in
 * mStudyTyre and BleDispatcher is asked to auto-study it. Dismissing the dialog or destroying the
 * view cancels the study for the stored tyre and clears it. A successful study refreshes the
 * views, dismisses and drops the dialog, clears the stored tyre and shows a toast.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.ble.listener.OnTPMSListener;
import net.fennora.sytaren.bluetooth.bean.ITPMSDevice;
import net.fennora.sytaren.bluetooth.bean.ITyre;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.dialogs.TPMSHelpPopupWindow;
import net.fennora.sytaren.system.view.custom.BleDeviceTitleView;
import net.fennora.sytaren.system.view.custom.TPMSSegmentationLineView;
import net.fennora.sytaren.system.view.custom.TPMSTyreStudyView;

/**
 * <p> 自动学习轮胎</p>
 */
public class TPMSAutoStudyTyreFragment extends BaseFragment implements OnTPMSListener {

    /**
     * Set in onAttach; the cast throws ClassCastException if the host activity is not a
     * BaseActivity.
     */
    private net.fennora.sytaren.common.base.BaseActivity mActivity;

    private BleDeviceTitleView mTitle;
    private TPMSTyreStudyView mLeftFront;
    private TPMSTyreStudyView mRightFront;
    private TPMSTyreStudyView mLeftBehind;
    private TPMSTyreStudyView mRightBehind;
    private TPMSSegmentationLineView mLineView;

    /**
     * Tyre whose study is in progress: set when the study dialog displays, cleared on cancel or
     * success; cancelAutoStudy sends a cancel only while it is non-null.
     */
    @Nullable
    private ITyre mStudyTyre;
    @Nullable
    private TyreStudyDialog mStudyDialog;
    @Nullable
    private TPMSHelpPopupWindow mHelpPopupWindow;
    /**
     * Root view of this fragment, used as the anchor when the help popup is shown.
     */
    private View mPopupWindowParent;

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tpms_auto_study_tyre, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener dereferences the views that initView looks
        // up.
        initView(view);
        initListener();
    }

    private void initView(@NonNull final View view) {
        mTitle = (BleDeviceTitleView) view.findViewById(R.id.title);
        mPopupWindowParent = view;
        mLeftFront = (TPMSTyreStudyView) view.findViewById(R.id.left_front);
        mRightFront = (TPMSTyreStudyView) view.findViewById(R.id.right_front);
        mLeftBehind = (TPMSTyreStudyView) view.findViewById(R.id.left_behind);
        mRightBehind = (TPMSTyreStudyView) view.findViewById(R.id.right_behind);
        mLineView = (TPMSSegmentationLineView) view.findViewById(R.id.line);
    }

    private void initListener() {
        mTitle.setActionListener(mTitleActionListener);
        mLeftFront.setActionListener(mLeftFrontActionListener);
        mRightFront.setActionListener(mRightFrontActionListener);
        mLeftBehind.setActionListener(mLeftBehindActionListener);
        mRightBehind.setActionListener(mRightBehindActionListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    private BleDeviceTitleView.OnActionListener mTitleActionListener = new BleDeviceTitleView.OnActionListener() {
        @Override
        public void onActionClick(String action) {
            showHelpPopupWindow();
        }
    };

    @NonNull
    private TPMSHelpPopupWindow.OnActionListener mPopupWindowActionListener = new TPMSHelpPopupWindow.OnActionListener() {
        @Override
        public void onDismiss() {
        }
    };

    @NonNull
    private TPMSTyreStudyView.OnActionListener mLeftFrontActionListener = new TPMSTyreStudyView.OnActionListener() {
        @Override
        public void onBindClickListener() {
        }
    };

    @NonNull
    private TPMSTyreStudyView.OnActionListener mRightFrontActionListener = new TPMSTyreStudyView.OnActionListener() {
        @Override
        public void onBindClickListener() {
        }
    };

    @NonNull
    private TPMSTyreStudyView.OnActionListener mLeftBehindActionListener = new TPMSTyreStudyView.OnActionListener() {
        @Override
        public void onBindClickListener() {
        }
    };

    @NonNull
    private TPMSTyreStudyView.OnActionListener mRightBehindActionListener = new TPMSTyreStudyView.OnActionListener() {
        @Override
        public void onBindClickListener() {
        }
    };

    /**
     * Does nothing while mHelpPopupWindow is null.
     */
    private void showHelpPopupWindow() {
        if (mHelpPopupWindow != null) {
            mHelpPopupWindow.show(mPopupWindowParent, R.string.tyre_study_help, mPopupWindowActionListener);
        }
    }

    /**
     * A new dialog is built only when there is none or the previous one is no longer showing, so a
     * second call while a dialog is visible neither stacks dialogs nor restarts the study.
     */
    private void showStudyDialog(ITyre tyre) {
        if (mStudyDialog == null || !mStudyDialog.isShowing()) {
            mStudyDialog = VirtualDialogFactory.create(TyreStudyDialog.class);
            if (mStudyDialog != null) {
                mStudyDialog.setActionListener(new TyreStudyDialog.OnActionListener() {
                    @Override
                    public void onDisplay() {
                        // The tyre is recorded only once the dialog displays, so the study request
                        // goes out together with the visible dialog.
                        mStudyTyre = tyre;
                        autoStudy();
                    }

                    @Override
                    public void onDismiss() {
                        cancelAutoStudy();
                    }
                });
            }
            mStudyDialog.show();
        }
    }

    /**
     * No request is sent when no tyre is stored.
     */
    private void autoStudy() {
        if (mStudyTyre != null) {
            BleDispatcher.get().autoStudyTyre(mStudyTyre);
        }
    }

    /**
     * Clearing the tyre after the cancel means repeated calls send at most one cancel per study;
     * for example, a dialog dismiss followed by onDestroyView cancels only once.
     */
    private void cancelAutoStudy() {
        if (mStudyTyre != null) {
            BleDispatcher.get().cancelAutoStudyTyre(mStudyTyre);
            mStudyTyre = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (mHelpPopupWindow != null) {
            mHelpPopupWindow.dismiss();
            mHelpPopupWindow = null;
        }
        // Stops any study still pending so the device is not left studying after the view is gone.
        cancelAutoStudy();
        super.onDestroyView();
    }

    @Override
    public void onTyreDataChanged(@Nullable ITPMSDevice device) {
        // A null device leaves the views showing their previous tyres.
        if (device != null) {
            mLeftFront.setTyre(device.leftFront);
            mRightFront.setTyre(device.rightFront);
            mLeftBehind.setTyre(device.leftBehind);
            mRightBehind.setTyre(device.rightBehind);
        }
    }

    @Override
    public void onTyreStudySuccess(@Nullable ITPMSDevice device) {
        if (device != null) {
            mLeftFront.setTyre(device.leftFront);
            mRightFront.setTyre(device.rightFront);
            mLeftBehind.setTyre(device.leftBehind);
            mRightBehind.setTyre(device.rightBehind);
        }
        // Dropping the reference lets the next showStudyDialog build a fresh dialog.
        if (mStudyDialog != null) {
            if (mStudyDialog.isShowing()) {
                mStudyDialog.dismiss();
            }
            mStudyDialog = null;
        }
        // With the tyre cleared, a later cancelAutoStudy, such as the one in onDestroyView, sends
        // no cancel for a study that has already finished.
        if (mStudyTyre != null) {
            mStudyTyre = null;
        }
        // The toast text reports that the study succeeded.
        CToast.show("学习成功");
    }

    /**
     * Position swap results are not handled on this screen.
     */
    @Override
    public void onTyreChange(boolean success) {
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "TPMSAutoStudyTyreFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
