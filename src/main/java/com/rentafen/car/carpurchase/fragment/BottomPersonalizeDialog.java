/*
 * Lists personalisation options in a vertical list inside a bottom sheet and reports each
 * interaction to the handle listener through one shared Bundle. Row taps and checkbox taps both
 * store the row position under "position", sent as POS_ITEM and POS_CHECK. A checkbox change
 * writes selectStatus 1 or 0 straight into the element of the list given to newInstance, so
 * whoever holds that list sees the change. The OK button sends POS_COMMIT and dismisses; the close
 * button only dismisses.
 */
package com.rentafen.car.carpurchase.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CarSelPersonalizeTabAdapter;

import java.util.List;

/**
 * 提车个性化选配界面
 */
public class BottomPersonalizeDialog extends BaseBottomDialogFragment implements View.OnClickListener {
    public CarSelPersonalizeTabAdapter personalizeTabAdapter;
    public RecyclerView recyclerView;
    /**
     * The same list reference passed to newInstance; the adapter shows it, and the checkbox
     * handler changes its elements in place.
     */
    public List<CarColor> data;

    /**
     * Type codes passed to onDialogHandle: 0 is confirm, 1 a row tap, 2 a checkbox change.
     */
    public static final int POS_COMMIT = 0;
    public static final int POS_ITEM = 1;
    public static final int POS_CHECK = 2;
    public Bundle bundle;

    public static BottomPersonalizeDialog newInstance(List<CarColor> list, final BaseDialogFragment.OnDialogHandleListener handleListener, boolean cancelAble) {
        return newInstance(list, new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_bottom_personalize;
            }
        }, cancelAble, handleListener);
    }

    /**
     * These fields are read by init during onCreateView, so they must be set before the dialog is
     * shown.
     */
    public static BottomPersonalizeDialog newInstance(List<CarColor> data, BaseDialogFragment.OnCallDialog onCallDialog, boolean cancelAble, BaseDialogFragment.OnDialogHandleListener handleListener) {
        BottomPersonalizeDialog dialog = new BottomPersonalizeDialog();
        dialog.data = data;
        dialog.setCancelable(cancelAble);
        dialog.onDialogHandleListener = handleListener;
        dialog.onCallDialog = onCallDialog;

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    @Override
    public ColorDrawable windowBgColor() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * The order matters: initView finds the RecyclerView that initData uses, and initListener
     * registers on the adapter that initData creates.
     */
    public void init() {
        bundle = new Bundle();
        initView();
        initData();
        initListener();
    }

    public final void initData() {
        personalizeTabAdapter = new CarSelPersonalizeTabAdapter(R.layout.item_car_personalize);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        personalizeTabAdapter.setNewData(data);
        recyclerView.setAdapter(personalizeTabAdapter);
    }

    public final void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    public final void initListener() {
        // A row tap changes no data; it only reports the position, for example position 3 under
        // "position" with type POS_ITEM.
        personalizeTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            bundle.putInt("position", position);
            onDialogHandleListener.onDialogHandle(bundle, POS_ITEM);
        });

        personalizeTabAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The clicked child view is cast to CheckBox, and its checked state maps to
            // selectStatus 1 and unchecked to 0.
            CheckBox mCbCheck = (CheckBox) view;
            CarColor color = data.get(position);
            if (mCbCheck.isChecked()) {
                color.setSelectStatus(1);
            } else {
                color.setSelectStatus(0);
            }
            // This overwrites any position stored by an earlier tap, because the Bundle is shared.
            bundle.putInt("position", position);
            onDialogHandleListener.onDialogHandle(bundle, POS_CHECK);
        });

        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // POS_COMMIT goes out with the Bundle holding the last reported position, or none if
        // nothing was tapped. Every click, OK or not, dismisses.
        if (v.getId() == R.id.tvOk) {
            onDialogHandleListener.onDialogHandle(bundle, POS_COMMIT);
        }

        dismiss();
    }

    /**
     * Null until initData has run during onCreateView.
     */
    public CarSelPersonalizeTabAdapter getPersonalizeTabAdapter() {
        return personalizeTabAdapter;
    }
}
