/*
 * Shows one tyre as a selectable row. setTyre stores the tyre and fills an orientation label and a
 * sensor-id label. The Checkable methods keep a checked flag that also swaps the row background,
 * so a list using a choice mode can mark one row and the caller can read the chosen tyre back
 * through getTyre.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.ITyre;
import net.fennora.sytaren.system.R;

public class TPMSChangeTyreView extends LinearLayout implements Checkable {

    private TextView mOrientation;
    private TextView mId;
    private boolean isChecked;
    private ITyre mTyre;

    public TPMSChangeTyreView(Context context) {
        this(context, null);
    }

    public TPMSChangeTyreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPMSChangeTyreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.tpms_change_tyre_view, this);
        initView();
        initParams();
    }

    private void initView() {
        mOrientation = findViewById(R.id.tv_orientation);
        mId = findViewById(R.id.tv_id);
    }

    /**
     * Starts unchecked, and the background is left as the layout defines it until the first
     * setChecked call.
     */
    private void initParams() {
        isChecked = false;
    }

    /**
     * Stores the tyre for getTyre and renders it. A null orientation leaves the previous
     * orientation text in place, while the id line is always rewritten as a fixed label followed
     * by getIdStr's value.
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

    /**
     * The flag and the background change together, with the highlight drawable when checked and a
     * transparent color when not, so toggle and isChecked agree with what is drawn.
     */
    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
        if (checked) {
            setBackgroundResource(R.drawable.tpms_change_tyre_item_checked_bg);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
