/*
 * Bottom sheet for cancelling a test drive, in which the user picks one of four reasons and the
 * fourth reveals a comment field. onCreateView lets the base class build the content, then init
 * looks up the views, fills the length counter and wires the listeners, preselecting the first
 * reason. Taps on a reason update clickIndex and the check marks. The OK and close buttons pack
 * the reason index and comment text into the bundle, pass it with the clicked view id to the
 * listener and dismiss the sheet.
 */
package com.rentafen.car.carpurchase.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.rentafen.car.R;

/**
 * 取消试驾 底部对话框
 */
public class BottomCancelDriveDialog extends BaseBottomDialogFragment implements View.OnClickListener {
    public Bundle bundle;
    /**
     * Holds 1 to 4 for the selected reason. It becomes 1 at startup through the simulated click on
     * itemOne.
     */
    public int clickIndex;
    public View imgOne, imgTwo, imgThree, imgFour;
    public View itemOne, itemTwo, itemThree, itemFour;
    public View commentLayout;
    public EditText etComment;
    public TextView tvLength;

    /**
     * Shown as the denominator of the length counter, for example 12/30.
     */
    public final int maxLength = 30;

    public static BottomCancelDriveDialog newInstance(BaseDialogFragment.OnDialogHandleListener onDialogHandleListener,
                                                      boolean cancelable) {
        // Supplies the cancel-drive layout through an anonymous OnCallDialogImpl and delegates to
        // the general factory.
        return newInstance(new OnCallDialogImpl() {
            @Override public int getLayoutResID() {
                return R.layout.dialog_cancel_drive;
            }
        }, cancelable, onDialogHandleListener);
    }

    public static BottomCancelDriveDialog newInstance(BaseDialogFragment.OnCallDialog onCallDialog, boolean cancelable,
                                                      BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        BottomCancelDriveDialog pFragment = new BottomCancelDriveDialog();
        pFragment.setCancelable(cancelable);
        pFragment.onDialogHandleListener = onDialogHandleListener;
        pFragment.onCallDialog = onCallDialog;
        return pFragment;
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // init runs after the base class has created the view, so the layout exists before
        // initView looks up its children.
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return convertView;
    }

    public void init() {
        // Creates a fresh bundle each time the view is created. initView must run before initData
        // and initListener, because both use the fields it fills.
        bundle = new Bundle();
        initView();
        initData();
        initListener();
    }

    public final void initData() {
        tvLength.setText(etComment.getText().toString().length() + "/" + maxLength);
        etComment.setMaxEms(maxLength);
    }

    public final void initView() {
        itemOne = findViewById(R.id.itemOne);
        itemTwo = findViewById(R.id.itemTwo);
        itemThree = findViewById(R.id.itemThree);
        itemFour = findViewById(R.id.itemFour);

        imgOne = findViewById(R.id.imgOne);
        imgTwo = findViewById(R.id.imgTwo);
        imgThree = findViewById(R.id.imgThree);
        imgFour = findViewById(R.id.imgFour);

        commentLayout = findViewById(R.id.commentLayout);
        etComment = findViewById(R.id.etComment);
        tvLength = findViewById(R.id.length);
    }

    public final void initListener() {
        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
        itemOne.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);
        itemFour.setOnClickListener(this);
        // The simulated click goes through onClick, so itemOne starts checked, clickIndex is 1 and
        // the comment area is hidden. It has to follow the setOnClickListener call above it.
        itemOne.performClick();

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // Recounts after every edit; for example, 7 typed characters show 7/30.
                tvLength.setText(temp.length() + "/" + maxLength);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.itemOne) {
            resetRadio();
            imgOne.setVisibility(View.VISIBLE);
            clickIndex = 1;
        } else if (v.getId() == R.id.itemTwo) {
            resetRadio();
            imgTwo.setVisibility(View.VISIBLE);
            clickIndex = 2;
        } else if (v.getId() == R.id.itemThree) {
            resetRadio();
            imgThree.setVisibility(View.VISIBLE);
            clickIndex = 3;
        } else if (v.getId() == R.id.itemFour) {
            resetRadio();
            imgFour.setVisibility(View.VISIBLE);
            // Only the fourth reason reveals the comment field, and resetRadio hides it again when
            // another reason is chosen.
            commentLayout.setVisibility(View.VISIBLE);
            clickIndex = 4;
        } else {
            bundle.putInt("type", clickIndex);
            bundle.putString("data", etComment.getText().toString());
            onDialogHandleListener.onDialogHandle(bundle, v.getId());
            dismiss();
        }
    }

    public final void resetRadio() {
        imgOne.setVisibility(View.GONE);
        imgThree.setVisibility(View.GONE);
        imgTwo.setVisibility(View.GONE);
        imgFour.setVisibility(View.GONE);
        // INVISIBLE keeps the comment area's space in the layout, unlike the GONE used for the
        // check marks.
        commentLayout.setVisibility(View.INVISIBLE);
    }
}
