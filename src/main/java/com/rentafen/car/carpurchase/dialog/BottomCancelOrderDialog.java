/*
 * Bottom sheet that lets the user pick one of four radio-style options and, for the fourth, type a
 * comment with a live n/30 length counter. After the base class builds the content view, init
 * looks up the child views, shows the counter and wires the listeners, selecting the first option
 * by default. Any click that is not on an option packs the chosen index and the comment into a
 * Bundle, hands it to the dialog handle listener with the clicked view id, and then dismisses.
 */
package com.rentafen.car.carpurchase.dialog;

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
import com.rentafen.car.carpurchase.fragment.BottomCancelDriveDialog;

/**
 * 试驾订单取消
 */
public class BottomCancelOrderDialog extends BaseBottomDialogFragment implements View.OnClickListener {

    public static BottomCancelDriveDialog newInstance(boolean cancelable, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        return newInstance(new OnCallDialogImpl() {

            @Override
            public int getLayoutResID() {
                return R.layout.dialog_cancel_order;
            }
        }, cancelable, onDialogHandleListener);
    }

    public static BottomCancelDriveDialog newInstance(BaseDialogFragment.OnCallDialog onCallDialog, boolean cancelable, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        BottomCancelDriveDialog dialogFragment = new BottomCancelDriveDialog();
        dialogFragment.setCancelable(cancelable);
        return dialogFragment;
    }

    /**
     * Created once in init and reused, so every OK or close click writes into the same Bundle
     * object.
     */
    public Bundle bundle;
    public View imgOne, imgTwo, imgThree,imgFour, itemOne, itemTwo, itemThree, itemFour,commentLayout;
    public EditText etComment;
    public TextView tvLength;
    /**
     * Holds the selected option, 1 to 4. It is 0 only until initListener's performClick selects
     * option 1.
     */
    public int clickIndex;
    public final int maxLength = 30;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return contentView;
    }

    public void init() {
        bundle = new Bundle();
        // initView must run first, because initData and initListener dereference the fields it
        // fills and would otherwise throw NullPointerException.
        initView();
        initData();
        initListener();
    }

    public final void initData() {
        // Shows the current length over the limit, for example "0/30" for an empty comment.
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
        etComment=(EditText) findViewById(R.id.etComment);
        tvLength=(TextView) findViewById(R.id.length);

    }

    public final void initListener() {
        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
        itemOne.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);
        itemFour.setOnClickListener(this);
        // Runs only after the item listeners are set, so it goes through onClick: option 1 becomes
        // selected, clickIndex becomes 1 and the comment area is hidden.
        itemOne.performClick();


        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Keeps the counter in step with the text, so typing "abc" shows "3/30".
                tvLength.setText(content.length() + "/" + maxLength);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The four items act as a radio group: each branch clears every mark through resetRadio,
        // then shows its own mark and records its index.
        if (v.getId() == R.id.itemOne) {
            resetRadio();
            imgOne.setVisibility(View.VISIBLE);
            clickIndex = 1;
        } else if (v.getId() == R.id.itemTwo) {
            resetRadio();
            imgTwo.setVisibility(View.VISIBLE);
            clickIndex = 2;
        }  else if (v.getId() == R.id.itemThree) {
            resetRadio();
            imgThree.setVisibility(View.VISIBLE);
            clickIndex = 3;
        } else if (v.getId() == R.id.itemFour) {
            resetRadio();
            imgFour.setVisibility(View.VISIBLE);
            // Only the fourth option reveals the comment area.
            commentLayout.setVisibility(View.VISIBLE);
            clickIndex = 4;
        } else {
            bundle.putInt("type", clickIndex);
            bundle.putString("data",etComment.getText().toString());
            onDialogHandleListener.onDialogHandle(bundle, v.getId());
            dismiss();
        }
    }

    public final void resetRadio() {
        imgOne.setVisibility(View.GONE);
        imgThree.setVisibility(View.GONE);
        imgTwo.setVisibility(View.GONE);
        imgFour.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the comment area's space in the layout, so selecting
        // option 4 does not shift the views around it.
        commentLayout.setVisibility(View.INVISIBLE);
    }

}
