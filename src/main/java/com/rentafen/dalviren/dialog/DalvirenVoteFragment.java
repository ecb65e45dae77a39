/*
 * Shows a vote result dialog with a message and a number, both passed through the fragment
 * arguments. newInstance stores them, initView finds the two text views, initData fills them, and
 * every click handled here only dismisses the dialog; no listener is called.
 */
package com.rentafen.dalviren.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.rentafen.dalviren.R;

/**
 * 海选投票碎片
 */

public class DalvirenVoteFragment extends BaseAlertDialogFragment implements View.OnClickListener {
    public TextView tvMesage;
    public TextView tvScore;
    public boolean cancelable=false;
    public static DalvirenVoteFragment newInstance(int calotery, String message) {
        DalvirenVoteFragment fragment = new DalvirenVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content",message);
        // Read back with a default of 0 in initData, so a missing value is shown as "0"; for
        // example 25 is shown as "25".
        bundle.putInt("data", calotery);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
            return;
        }
        this.dismiss();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        String message = bundle.getString("content");
        int calotery = bundle.getInt("data", 0);
        tvMesage.setText(message);
        tvScore.setText(String.valueOf(calotery));
    }


    @Override
    public void initListener() {
        super.initListener();
        if (cancelable)
            findViewById(R.id.loBackgound).setOnClickListener(this);
        // Tapping submit only dismisses, since onClick has no submit-specific branch in this
        // dialog.
        findClickView(R.id.tvSubmit).setOnClickListener(this);

    }


    @Override
    public void initView() {
        findViewById(R.id.loBackgound).setClickable(true);
        tvMesage = (TextView) findViewById(R.id.tvMesage);
        tvScore = (TextView) findViewById(R.id.tvScore);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.dialog_dalviren_vote;
    }
}
