/*
 * Shows a non-cyclic wheel of PickerBean names in a bottom dialog and hands the chosen bean to the
 * listener when commit is tapped. The factories keep the items, listener and layout callback in
 * plain fields. onCreateView then runs init, which finds the views, fills the wheel and wires the
 * clicks. selectPickBean starts on the first item and follows each wheel selection. Commit puts it
 * in a Bundle under PICKER_ITEM.
 */
package com.lanrifen.commonui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lanrifen.common.bean.PickerBean;
import com.lanrifen.commonui.ArrayWheelAdapter;
import com.lanrifen.commonui.R;
import com.rentafen.toolkit.theme.DayNightManager;

import java.util.ArrayList;
import java.util.List;

public class BottomPickerDialog extends BaseBottomDialogFragment {
    public static final String PICKER_ITEM = "picker_item";
    public WheelView wheelView;
    public TextView tvCancel;
    public TextView tvCommit;
    public List<PickerBean> optionsItems;
    public Bundle bundle;
    public PickerBean selectPickBean;//当前选择的项

    /**
     * Supplies an OnCallDialogImpl that returns dialog_bottom_picker, so callers without their own
     * layout get the default one.
     */
    public static BottomPickerDialog newInstance(List<PickerBean> data, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable) {
        return newInstance(data, new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_bottom_picker;
            }
        }, cancelable, onDialogHandleListener);
    }

    /**
     * Nothing goes into setArguments, so these values live only on this instance. A custom
     * OnCallDialog must give a layout with tv_cancel, tv_commit and wheelview, since init uses
     * them without null checks.
     */
    public static BottomPickerDialog newInstance(List<PickerBean> data, BaseDialogFragment.OnCallDialog onCallDialog, boolean cancelable, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        BottomPickerDialog bottomSingleChoiceWheelDialogFragment = new BottomPickerDialog();
        bottomSingleChoiceWheelDialogFragment.optionsItems = data;
        bottomSingleChoiceWheelDialogFragment.setCancelable(cancelable);
        bottomSingleChoiceWheelDialogFragment.onDialogHandleListener = onDialogHandleListener;
        bottomSingleChoiceWheelDialogFragment.onCallDialog = onCallDialog;
        return bottomSingleChoiceWheelDialogFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Recreated by the system (a rotation), it has lost its items, layout and listener, which live only in
        // fields, so it closes.
        if (optionsItems == null) {
            dismissAllowingStateLoss();
            return view;
        }
        init();
        return view;
    }


    /**
     * The order is required: initData and initListener both use the views that initView looks up.
     */
    public void init() {
        initView();
        initData();
        initListener();
    }

    /**
     * Names are added in optionsItems order, so a wheel index maps straight back to its bean in
     * onItemSelected. A fresh Bundle is made on each init to carry the commit result.
     */
    public final void initData() {
        bundle = new Bundle();
        List<String> pickerList = new ArrayList<>();
        for (PickerBean bean : optionsItems) {
            pickerList.add(bean.getName());
        }
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter(pickerList));

        wheelView.setDividerColor(getContext().getResources().getColor(R.color.line));
        wheelView.setTextColorCenter(DayNightManager.getModeColor(getContext(), R.color.contentTitle));
        wheelView.setTextColorOut(DayNightManager.getModeColor(getContext(), R.color.contentLight));

        // Preset so that committing without scrolling returns the first bean. An empty list throws
        // IndexOutOfBoundsException here.
        selectPickBean = optionsItems.get(0);

    }


    public final void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvCommit = findViewById(R.id.tv_commit);
        wheelView = findViewById(R.id.wheelview);
    }


    public final void initListener() {
        tvCancel.setOnClickListener(view -> dismiss());
        tvCommit.setOnClickListener(view -> {
            // The listener gets this Bundle plus the commit button's id as the action code. It is
            // called without a null check, so the factory's listener is required.
            bundle.putParcelable(PICKER_ITEM, selectPickBean);
            onDialogHandleListener.onDialogHandle(bundle, R.id.tv_commit);
            dismiss();
        });

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Each scroll overwrites the preset. For example, with items A, B, C, stopping at
                // index 2 makes C the bean that commit sends.
                selectPickBean = optionsItems.get(index);
            }
        });
    }
}
