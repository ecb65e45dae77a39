/*
 * Shows one tyre's orientation and sensor id with a bind button. setTyre stores and renders the
 * tyre, and a tap on the button is forwarded to an OnActionListener without arguments, so the
 * listener reads the tyre back through getTyre.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.ITyre;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;

public class TPMSTyreStudyView extends LinearLayout {

    private TextView mOrientation;
    private TextView mId;
    private Button mBindAction;
    private ITyre mTyre;
    private OnActionListener mActionListener;

    public TPMSTyreStudyView(Context context) {
        this(context, null);
    }

    public TPMSTyreStudyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPMSTyreStudyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.tpms_tyre_study_view, this);
        initView();
        initListener();
    }

    private void initView() {
        mOrientation = findViewById(R.id.tv_orientation);
        mId = findViewById(R.id.tv_id);
        mBindAction = findViewById(R.id.btn_bind);
    }

    private void initListener() {
        // Does nothing when no listener has been set. The callback carries no tyre, so the
        // receiver must already hold a reference to this view.
        mBindAction.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onBindClickListener();
                }
            }
        });
    }

    /**
     * A null orientation leaves the previous orientation text unchanged. The id line is always
     * rewritten as a fixed label followed by getIdStr's value.
     */
    public void setTyre(@NonNull ITyre tyre) {
        mTyre = tyre;
        final ITyre.Orientation orientation = tyre.orientation;
        if (orientation != null) {
            mOrientation.setText(orientation.text);
        }
        mId.setText(String.format("传感器:%s", tyre.getIdStr()));
    }

    public ITyre getTyre() {
        return mTyre;
    }

    public void setActionListener(OnActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * A single callback fired by the bind button. It passes no arguments, so the listener must get
     * the tyre from the view it registered on.
     */
    public interface OnActionListener {
        void onBindClickListener();
    }
}
