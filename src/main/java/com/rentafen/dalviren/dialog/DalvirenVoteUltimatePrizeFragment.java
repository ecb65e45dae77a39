/*
 * Shows a final-draw dialog whose submit button works only when the caller says the draw is
 * available. newInstance keeps that flag in the arguments and the listener in a field. initData
 * reads the flag and styles the button found in initView, so initView must run first. Submit
 * notifies the listener, and every click that reaches the end of onClick closes the dialog.
 */
package com.rentafen.dalviren.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.rentafen.dalviren.R;

/**
 * 最终抽奖碎片
 */

public class DalvirenVoteUltimatePrizeFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    public TextView tvSubmit;
    /**
     * Must be set before initListener runs, since that is the only place the background listener
     * can be attached.
     */
    public boolean cancelable=false;


    public static DalvirenVoteUltimatePrizeFragment newInstance(boolean isPrize, BaseDialogFragment.OnDialogHandleListener listener) {
        DalvirenVoteUltimatePrizeFragment fragment = new DalvirenVoteUltimatePrizeFragment();
        fragment.onDialogHandleListener = listener;
        Bundle bundle = new Bundle();
        // The key "content" holds a boolean here, unlike the String stored under the same key in
        // DalvirenVoteFragment.
        bundle.putBoolean("content",isPrize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.tvSubmit) {
            if (onDialogHandleListener != null)
                onDialogHandleListener.onDialogHandle(null,0);
        }
        // Reached by submit and by the close button alike.
        this.dismiss();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // A missing value reads as false, giving the disabled state.
        boolean isPrize = bundle.getBoolean("content",false);
        // A disabled view does not deliver clicks, so the submit callback can only fire when
        // isPrize was true.
        tvSubmit.setEnabled(isPrize);
        if(isPrize){
            tvSubmit.setTextColor(getResources().getColor(R.color.backgroundMain));
        }else{
            tvSubmit.setTextColor(getResources().getColor(R.color.text_unenable));
            // The toast appears as soon as the data is bound, alongside the dialog, not in
            // response to a tap.
            this.showToastLong("还未开始抽奖哦，敬请期待");
        }

    }


    @Override
    public void initListener() {
        super.initListener();
        if (cancelable)
            findViewById(R.id.loBackgound).setOnClickListener(this);
        findClickView(R.id.tvSubmit).setOnClickListener(this);
        findClickView(R.id.btn_close).setOnClickListener(this);

    }


    @Override
    public void initView() {
        findViewById(R.id.loBackgound).setClickable(true);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.dialog_dalviren_vote_trophy;
    }
}
