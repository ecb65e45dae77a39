package com.bigkoo.katafoundation.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Full-screen alert over a transparent background, built from {@link #getLayoutResID}; after the
 * view is made it runs {@link #initView}, {@link #initData} and {@link #initListener}.
 */
public abstract class BaseAlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public final String TAG = getClass().getSimpleName();
    /** The context the dialog is attached to; null while detached. */
    public Context currContext;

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

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        currContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        currContext = null;
    }

    public void showToast(String msg) {
        if (currContext == null || msg == null || msg.isEmpty()) return;
        Toast.makeText(currContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        if (currContext == null) return;
        Toast.makeText(currContext.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        if (currContext == null || msg == null || msg.isEmpty()) return;
        Toast.makeText(currContext.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showToastLong(int resId) {
        if (currContext == null) return;
        Toast.makeText(currContext.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    /** Finds the view and makes this dialog its click listener ({@link #onClick}). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findClickView(int id) {
        View view = findViewById(id);
        if (view != null) view.setOnClickListener(this);
        return (T) view;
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
        initData();
        initListener();
    }
}
