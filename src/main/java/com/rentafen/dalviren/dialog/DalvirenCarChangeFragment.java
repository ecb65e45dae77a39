/*
 * Shows a car-change prompt whose headline, picture and three-part coloured message depend on a
 * car type passed in through the arguments bundle. newInstance stores the type and the submit
 * listener. initView looks up the views, initData reads the type back and fills them, and
 * initListener wires the buttons, so initData and initListener rely on initView having run first.
 * A tap on submit reports the stored type to the listener before the dialog closes, while the
 * close icon only closes it.
 */
package com.rentafen.dalviren.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.dalviren.R;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.theme.DayNightManager;

/**
 * 换车对话框
 */

public class DalvirenCarChangeFragment extends BaseAlertDialogFragment implements View.OnClickListener {
    public TextView tvMessage;
    public ImageView closeView;
    public TextView btnSet;
    public ImageView imageCar;
    public TextView tvTopMsg;
    /**
     * Bundle key under which newInstance stores the type and initData reads it back.
     */
    public static final String CAR_TYPE = "car_type";
    /**
     * Read only in initListener and onClick, so it must be set to true before initListener runs
     * for a background tap to close the dialog; left false, the background gets no listener.
     */
    public boolean cancelable=false;

    /**
     * Holds 0 until initData copies the bundle value in; onClick hands this value to the listener.
     */
    public int type;
    /**
     * @param listener 自定义的模态窗口处理监听器，点击提交按钮时回调
     * @param type 车型
     * @return DalvirenCarChangeFragment 实例
     */
    public static DalvirenCarChangeFragment newInstance(BaseDialogFragment.OnDialogHandleListener listener, int  type) {
        DalvirenCarChangeFragment fragment = new DalvirenCarChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CAR_TYPE, type);
        fragment.setArguments(bundle);
        // Kept in a field, not in the bundle like the type.
        fragment.onDialogHandleListener = listener;
        return fragment;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.tvSubmit && onDialogHandleListener != null) {
            // The first argument is always null here; the second is the type, for example 100 when
            // the alternative texts were shown.
            onDialogHandleListener.onDialogHandle(null,type);
        }
        // Every click that does not return early, including the close icon and submit, closes the
        // dialog.
        this.dismiss();
    }

    @Override
    public void initData() {
        // A missing value falls back to 1, which takes the else branch.
        type = getArguments().getInt(CAR_TYPE,1);
        Spanny message = new Spanny();
        // Only 100 selects the "_cs" headline, picture and message; every other value, such as the
        // default 1, selects the "_hc" set.
        if(type ==100){
            tvTopMsg.setText(R.string.dalviren_center_change_dialog_msg_cs);
            imageCar.setImageResource(R.drawable.cm_pic_tc_cs);
            // The message joins three strings: the outer two take the day/night content-title
            // colour resolved against currContext, and the middle one a fixed hex colour that does
            // not follow the theme.
            message.append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg0), new ForegroundColorSpan(DayNightManager.getModeColor(currContext,R.color.contentTitle)))
                    .append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg1), new ForegroundColorSpan(Color.parseColor("#FFAA00")))
                    .append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg2), new ForegroundColorSpan(DayNightManager.getModeColor(currContext,R.color.contentTitle)));
        }else{
            tvTopMsg.setText(R.string.dalviren_center_change_dialog_msg_hc);
            imageCar.setImageResource(R.drawable.cm_pic_tc_hc);
            // Same three-part layout with different first and last strings; the middle string and
            // its colour are shared with the other branch.
            message.append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg20), new ForegroundColorSpan(DayNightManager.getModeColor(currContext,R.color.contentTitle)))
                    .append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg1), new ForegroundColorSpan(Color.parseColor("#FFAA00")))
                    .append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg202), new ForegroundColorSpan(DayNightManager.getModeColor(currContext,R.color.contentTitle)));
        }
        tvMessage.setText(message);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The background listener is attached only if cancelable is already true at this point.
        if (cancelable)
            findViewById(R.id.loBackgound).setOnClickListener(this);
        closeView.setOnClickListener(this);
        btnSet.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Marked clickable so the background consumes taps even when no listener is attached.
        findViewById(R.id.loBackgound).setClickable(true);
        tvMessage = (TextView) findViewById(R.id.tv_msg);
        closeView = (ImageView) findViewById(R.id.tv_close);
        btnSet = (TextView) findViewById(R.id.tvSubmit);
        imageCar = (ImageView)findViewById(R.id.image_car);
        tvTopMsg = (TextView)findViewById(R.id.tv_top_msg);

    }


    @Override
    public int getLayoutResID() {
        return R.layout.dialog_dalviren_change;
    }
}
