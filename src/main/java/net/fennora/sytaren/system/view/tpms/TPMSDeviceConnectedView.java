/*
 * Shows the four tyres of one connected TPMS device, one TPMSConnectedTyreView per wheel, plus a
 * divider line. After inflating its layout, the constructor looks up the child views and then
 * attaches one shared tyre listener to all four wheels. setDevice pushes each wheel's data from
 * the device into the matching child. An error tap on any wheel is forwarded through the outer
 * OnActionListener as onTyreErrorClick, and orientation changes are passed only to the divider
 * line.
 */
package net.fennora.sytaren.system.view.tpms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bluetooth.bean.ITyre;
import net.fennora.sytaren.common.entity.TPMSDevice;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.view.custom.TPMSConnectedTyreView;
import net.fennora.sytaren.system.view.custom.TPMSSegmentationLineView;

public class TPMSDeviceConnectedView extends FrameLayout {

    private TPMSConnectedTyreView mLeftFront;
    private TPMSConnectedTyreView mRightFront;
    private TPMSConnectedTyreView mLeftBehind;
    private TPMSConnectedTyreView mRightBehind;
    private TPMSSegmentationLineView mLineView;

    public TPMSDeviceConnectedView(@NonNull Context context) {
        this(context, null);
    }

    public TPMSDeviceConnectedView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as mTyreActionListener run right after super(...) returns, so the
     * shared listener already exists when initListener runs. initView must come before
     * initListener because the wheel fields stay null until it has run.
     */
    public TPMSDeviceConnectedView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_tpms_device_connected, this);
        initView();
        initListener();
    }

    private void initView() {
        mLeftFront = (TPMSConnectedTyreView) findViewById(R.id.left_front);
        mRightFront = (TPMSConnectedTyreView) findViewById(R.id.right_front);
        mLeftBehind = (TPMSConnectedTyreView) findViewById(R.id.left_behind);
        mRightBehind = (TPMSConnectedTyreView) findViewById(R.id.right_behind);
        mLineView = (TPMSSegmentationLineView) findViewById(R.id.line);
    }

    private void initListener() {
        mLeftFront.setActionListener(mTyreActionListener);
        mRightFront.setActionListener(mTyreActionListener);
        mLeftBehind.setActionListener(mTyreActionListener);
        mRightBehind.setActionListener(mTyreActionListener);
    }

    /**
     * A null device is ignored, so the wheels keep whatever tyres were set last.
     */
    public void setDevice(@Nullable TPMSDevice device) {
        if (device != null) {
            mLeftFront.setTyre(device.leftFront);
            mRightFront.setTyre(device.rightFront);
            mLeftBehind.setTyre(device.leftBehind);
            mRightBehind.setTyre(device.rightBehind);
        }
    }

    public void onOrientationChanged(boolean isLandscape) {
        if (mLineView != null) {
            mLineView.onOrientationChanged(isLandscape);
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    private OnActionListener mActionListener;

    public interface OnActionListener {

        void onTyreErrorClick(ITyre tyre);
    }

    @Nullable
    private TPMSConnectedTyreView.OnActionListener mTyreActionListener = new TPMSConnectedTyreView.OnActionListener() {

        @Override
        public void onErrorClick(ITyre tyre) {
            if (mActionListener != null) {
                mActionListener.onTyreErrorClick(tyre);
            }
        }
    };
}
