package com.bigkoo.katafoundation.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Full-screen alert over a transparent background, built from {@link #getLayoutResID}; after the
 * view is made it runs {@link #initView}, {@link #initListener} and {@link #initData}.
 */
public abstract class BaseAlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public BaseAlertDialogFragment() {
        onCallDialog = new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return BaseAlertDialogFragment.this.getLayoutResID();
            }
        };
    }

    public abstract int getLayoutResID();

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }
}
