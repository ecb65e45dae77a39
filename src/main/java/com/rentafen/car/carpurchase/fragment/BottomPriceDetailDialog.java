/*
 * Shows a bottom dialog that lists CarSelItem rows, each with a name and a display price, in a
 * RecyclerView and has a close button. newDefaultInstance passes a fixed layout to newInstance,
 * which stores the items, the cancel setting and the layout provider. onCreateView lets the base
 * class build the view and then runs init, which calls initView, initData and initListener in that
 * order. Each method first asks PatchProxy.proxy whether a patch handles the call, and if so it
 * returns the patch's result instead.
 */
package com.rentafen.car.carpurchase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment;
import com.lanrifen.commonui.dialog.SimpleLayoutProvider;
import com.rentafen.car.R;
import com.lanrifen.common.bean.CarSelItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 类描述：底部展示弹出框
 */
public class BottomPriceDetailDialog extends BaseBottomDialogFragment implements View.OnClickListener {
    /**
     * Each method passes this hook to PatchProxy.proxy together with its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in newInstance, before the dialog is shown, and later handed to the adapter as the
     * same list.
     */
    public List<CarSelItem> itemList;
    public RecyclerView recyclerView;

    /**
     * @param data             需传入的数据
     * @param layoutProvider   自定义布局的界面
     * @param setCancelStatus  是否在外部点击时可消失
     * @return Dialog
     */
    public static BottomPriceDetailDialog newInstance(List<CarSelItem> data, BaseDialogFragment.LayoutProvider layoutProvider, boolean setCancelStatus) {
        // The boolean argument is boxed as a Byte of 1 or 0 in the argument array, while the Class
        // array still lists boolean.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, layoutProvider, new Byte(setCancelStatus ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 8617, new Class[]{List.class, BaseDialogFragment.LayoutProvider.class, boolean.class},
                BottomPriceDetailDialog.class);
        if (result.isSupported) {
            return (BottomPriceDetailDialog) result.result;
        }
        BottomPriceDetailDialog bottomDialog = new BottomPriceDetailDialog();
        bottomDialog.itemList = data;
        // With false, the dialog cannot be dismissed by the back key or by a tap outside it, so
        // tvClose becomes the way to close it.
        bottomDialog.setCancelable(setCancelStatus);
        // Assigned to the inherited field; newDefaultInstance supplies a provider whose layout is
        // dialog_bottom_price_detail.
        bottomDialog.layoutProvider = layoutProvider;
        return bottomDialog;
    }

    public static BottomPriceDetailDialog newDefaultInstance(List<CarSelItem> data, boolean setCancelStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Byte(setCancelStatus ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 8616, new Class[]{List.class, boolean.class}, BottomPriceDetailDialog.class);
        if (result.isSupported) {
            return (BottomPriceDetailDialog) result.result;
        }
        // The anonymous provider overrides only the layout id, so both factories go through the
        // same setup in newInstance.
        return newInstance(data, new SimpleLayoutProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getLayoutId() {
                return R.layout.dialog_bottom_price_detail;
            }
        }, setCancelStatus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 8618, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // init runs only after super.onCreateView has produced the view, because initView and
        // initListener look up R.id.recyclerView and R.id.tvClose through findViewById.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    /**
     * 初始化各种控件，定义相应的事件及逻辑
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8619, new Class[0], void.class).isSupported) {
            return;
        }
        // Order matters: initData uses the recyclerView field that initView sets, so running it
        // first would dereference null.
        initView();
        initData();
        initListener();
    }

    public final void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8621, new Class[0], void.class).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }


    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8620, new Class[0], void.class).isSupported) {
            return;
        }
        // Each row of item_pop_layout puts item.getName() in tvItemTitle and
        // item.getDisplayPrice() in tvItemValue.
        BaseQuickAdapter<CarSelItem, BaseViewHolder> adapter = new BaseQuickAdapter<CarSelItem, BaseViewHolder>(R.layout.item_pop_layout) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(BaseViewHolder helper, CarSelItem item) {
                if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 8624,
                        new Class[]{BaseViewHolder.class, CarSelItem.class}, void.class).isSupported) {
                    return;
                }
                helper.setText(R.id.tvItemTitle, item.getName());
                helper.setText(R.id.tvItemValue, item.getDisplayPrice());
            }
        };
        // The adapter receives itemList itself, so the rows show exactly the list that was given
        // to newInstance.
        adapter.setNewData(itemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
    }

    public final void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8622, new Class[0], void.class).isSupported) {
            return;
        }
        findViewById(R.id.tvClose).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracking call comes before the patch check, so it still records the click when a
        // patch takes over the handler.
        VdsAgent.onClick(this, v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8623, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // initListener registers this listener only on tvClose, so every click that reaches this
        // handler dismisses the dialog.
        dismiss();
    }
}
