/*
 * Lets the user swap the sensor positions of two tyres by tapping one position and then another.
 * The four TPMSChangeTyreViews are filled from the device on each onTyreDataChanged, and
 * mCheckedView holds the first tapped view until the second tap. Tapping the same view again
 * unchecks it. Tapping a different view sends both views' tyres to BleDispatcher.changeTyre and
 * clears the selection. The outcome arrives later through onTyreChange and is shown as a success
 * or failure toast. The title action opens a help popup, which is dismissed in onDestroyView.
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
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.dialogs.TPMSHelpPopupWindow;
import net.fennora.sytaren.system.view.custom.BleDeviceTitleView;
import net.fennora.sytaren.system.view.custom.TPMSChangeTyreView;
import net.fennora.sytaren.system.view.custom.TPMSSegmentationLineView;

/**
 * <p> 手动调轮胎位置</p>
 */
public class TPMSChangeTyreFragment extends BaseFragment implements OnTPMSListener {

    /**
     * Set in onAttach; the cast throws ClassCastException if the host activity is not a
     * BaseActivity.
     */
    private net.fennora.sytaren.common.base.BaseActivity mActivity;

    private BleDeviceTitleView mTitle;
    private TPMSChangeTyreView mLeftFront;
    private TPMSChangeTyreView mRightFront;
    private TPMSChangeTyreView mLeftBehind;
    private TPMSChangeTyreView mRightBehind;
    private TPMSSegmentationLineView mLineView;

    /**
     * First tapped view waiting for a partner; null means nothing is selected, and while it is
     * non-null that view is in the checked state.
     */
    @Nullable
    private TPMSChangeTyreView mCheckedView;
    @Nullable
    private TPMSHelpPopupWindow mHelpPopupWindow;
    private View mPopupWindowParent;

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tpms_change_tyre, container, false);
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
        mLeftFront = (TPMSChangeTyreView) view.findViewById(R.id.left_front);
        mRightFront = (TPMSChangeTyreView) view.findViewById(R.id.right_front);
        mLeftBehind = (TPMSChangeTyreView) view.findViewById(R.id.left_behind);
        mRightBehind = (TPMSChangeTyreView) view.findViewById(R.id.right_behind);
        mLineView = (TPMSSegmentationLineView) view.findViewById(R.id.line);
    }

    private void initListener() {
        mTitle.setActionListener(mTitleActionListener);
        // Each position forwards its own view to onItemClick, which holds the selection logic
        // shared by all four.
        mLeftFront.setOnClickListener(mLeftFrontClickListener);
        mRightFront.setOnClickListener(mRightFrontClickListener);
        mLeftBehind.setOnClickListener(mLeftBehindClickListener);
        mRightBehind.setOnClickListener(mRightBehindClickListener);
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
    private OnSingleClickListener mLeftFrontClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            onItemClick(mLeftFront);
        }
    };

    @NonNull
    private OnSingleClickListener mRightFrontClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            onItemClick(mRightFront);
        }
    };

    @NonNull
    private OnSingleClickListener mLeftBehindClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            onItemClick(mLeftBehind);
        }
    };

    @NonNull
    private OnSingleClickListener mRightBehindClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            onItemClick(mRightBehind);
        }
    };

    /**
     * Example: tap left front, then right behind. The first tap checks left front and stores it.
     * The second tap requests changeTyre(left front tyre, right behind tyre), unchecks left front
     * and clears the selection, so right behind is never shown as checked.
     */
    private void onItemClick(@NonNull TPMSChangeTyreView v) {
        if (mCheckedView == null) {
            mCheckedView = v;
            mCheckedView.setChecked(true);
        } else {
            if (mCheckedView.equals(v)) {
                // The stored view is always checked here, so toggle unchecks it.
                v.toggle();
                mCheckedView = null;
            } else {
                // Tyres are read from the views before the selection is cleared. The views
                // themselves are not changed here and are only refreshed through setTyreData.
                changeTyre(mCheckedView.getTyre(), v.getTyre());
                mCheckedView.toggle();
                mCheckedView = null;
            }
        }
    }

    /**
     * The argument order is the first selected tyre, then the second.
     */
    private void changeTyre(ITyre tyreA, ITyre tyreB) {
        BleDispatcher.get().changeTyre(tyreA, tyreB);
    }

    private void setTyreData(@Nullable ITPMSDevice device) {
        // A null device leaves the views showing their previous tyres.
        if (device != null) {
            mLeftFront.setTyre(device.leftFront);
            mRightFront.setTyre(device.rightFront);
            mLeftBehind.setTyre(device.leftBehind);
            mRightBehind.setTyre(device.rightBehind);
        }
    }

    private void showHelpPopupWindow() {
        // Does nothing while mHelpPopupWindow is null.
        if (mHelpPopupWindow != null) {
            mHelpPopupWindow.show(mPopupWindowParent, R.string.change_tyre_help, mPopupWindowActionListener);
        }
    }

    @Override
    public void onDestroyView() {
        if (mHelpPopupWindow != null) {
            mHelpPopupWindow.dismiss();
            mHelpPopupWindow = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onTyreDataChanged(ITPMSDevice device) {
        setTyreData(device);
    }

    /**
     * Study results are not shown on this screen.
     */
    @Override
    public void onTyreStudySuccess(ITPMSDevice device) {
    }

    @Override
    public void onTyreChange(boolean success) {
        // The toasts report that the sensor swap succeeded or failed; they do not say which tyres
        // were involved.
        if (success) {
            CToast.show("传感器位置对调成功");
        } else {
            CToast.show("传感器位置对调失败");
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "TPMSChangeTyreFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
