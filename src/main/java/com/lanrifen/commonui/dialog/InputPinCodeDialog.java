/*
 * Bottom dialog that collects a six-character PIN in a grid password view and reports it through a
 * static GetPinCodeCallback. A full six-character entry calls done(pin, null) and dismisses. A
 * click on the title forwards the bundle to the listener, then calls done(null, exception) and
 * dismisses. Views are bound in init, which onCreateView runs after the layout is created, and
 * onResume then moves focus to the input. Because the callback is static, each newInstance
 * replaces it for every instance.
 */
package com.lanrifen.commonui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.gridpasswordview.BottomLineGridPasswordView;
import com.lanrifen.commonui.gridpasswordview.OnPasswordChangedListener;

/**
 * Description : 输入pin框
 */
public class InputPinCodeDialog extends BaseBottomDialogFragment implements View.OnClickListener {

    public BottomLineGridPasswordView gridPasswordView;
    public TextView tvTopBarTitle;

    /**
     * Becomes true just before a completed PIN is passed to the callback.
     */
    public boolean isCodeDone = false;

    /**
     * A new empty Bundle is made in each init, and only the title click passes it on.
     */
    public Bundle bundle;

    /**
     * Static and shared by all instances, and never cleared here, so it holds the callback from
     * the latest newInstance.
     */
    public static GetPinCodeCallback mCallback;

    public static InputPinCodeDialog newInstance(GetPinCodeCallback callback) {
        return newInstance(new OnCallDialogImpl() {

            @Override
            public int getLayoutResID() {
                return R.layout.pincode_input_layout;
            }
        }, callback);
    }

    public static InputPinCodeDialog newInstance(
            BaseDialogFragment.OnCallDialog onCallDialog, GetPinCodeCallback callback) {
        InputPinCodeDialog fragment = new InputPinCodeDialog();
        // Back presses and outside taps do not close it, so it closes only after a completed PIN
        // or a title click.
        fragment.setCancelable(false);
        mCallback = callback;
        fragment.onCallDialog = onCallDialog;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // init runs after super.onCreateView so the layout exists when init looks up the views.
        init();
        return view;
    }

    public void init() {
        bundle = new Bundle();

        initView();
        initData();
        initListener();
    }

    public final void initView() {
        gridPasswordView = (BottomLineGridPasswordView) findViewById(R.id.gpv_pin_code);
        findViewById(R.id.tvTopBarTitle).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // gridPasswordView is bound during onCreateView, which comes before onResume.
        gridPasswordView.forceInputViewGetFocus();
    }

    public final void initData() {
    }

    public final void initListener() {
        gridPasswordView.setOnPasswordChangedListener(new OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Only an entry of exactly six characters is reported; shorter or longer text is
                // ignored.
                if(!TextUtils.isEmpty(psw) && psw.length() == 6){
                    if (mCallback == null) {
                        // Without a callback the dialog stays open and isCodeDone is left false.
                        return;
                    }
                    isCodeDone = true;
                    mCallback.done(psw, null);

                    // Dismisses only after the callback has received the PIN.
                    InputPinCodeDialog.this.dismiss();
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        // The title is the only view given this listener here, and its id is passed as the handle
        // type.
        if (view.getId() == R.id.tvTopBarTitle) {
            if (onDialogHandleListener != null) {
                onDialogHandleListener.onDialogHandle(bundle, view.getId());
            }
        }

        // Any click reports cancellation as an exception with a null PIN, if a callback
        // was set.
        if (mCallback != null) {
            mCallback.done(null, new Exception());
        }
        dismiss();
    }

}
