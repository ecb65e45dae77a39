/*
 * Shows a list of group-buying groups in a RecyclerView and reports which row's child view was
 * tapped. The constructor takes the list and a handler; onCreateView then runs initView, which
 * sets the adapter, the close button and a list height that grows with the row count.
 */
package com.dalviren.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.lanrifen.commonui.recycleview.RecycleViewDivider;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.dalviren.community.R;
import com.dalviren.community.adapter.ProductGroupBuyingAdapter;
import com.dalviren.community.bean.ProductGroupBuyingGroupDataBean;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupBuyingPickGroupDialog extends BaseDialogFragment {


    /**
     * The framework re-creates dialog fragments through a public no-arg constructor. Such an
     * instance has an empty list and no handler, so child clicks return early.
     */
    public ProductGroupBuyingPickGroupDialog() {
        this(new ArrayList<>(), null);
    }

    public ProductGroupBuyingPickGroupDialog(List<ProductGroupBuyingGroupDataBean> groupBuyingDataBeans, OnDialogHandleListener onDialogHandleListener) {
        this.groupBuyingDataBeans = groupBuyingDataBeans;
        onCallDialog = new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_product_group_buying_group_pick;
            }
        };
        this.onDialogHandleListener = onDialogHandleListener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs after super.onCreateView so that findViewById can find rvGroupList and
        // ivClose.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    public void init() {
        initView();
        initListener();
    }


    public RecyclerView recyclerView;

    public List<ProductGroupBuyingGroupDataBean> groupBuyingDataBeans;

    public final void initView() {
        recyclerView = findViewById(R.id.rvGroupList);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(requireContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.contentblack)));
        BaseQuickAdapter quickAdapter = new ProductGroupBuyingAdapter(groupBuyingDataBeans, false);
        quickAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // A child click sends the row position under "position" with result code 0, and the dialog
        // is not dismissed. Without a handler the click is ignored.
        quickAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            if (onDialogHandleListener == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            onDialogHandleListener.onDialogHandle(bundle, 0);

        });

        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        recyclerView.setAdapter(quickAdapter);
        // list height fits at most five 70dp rows
        int height = DpPxUtil.dp2px(70 * (Math.min(5, groupBuyingDataBeans.size())));
        // For example, 3 groups give 210dp and 8 groups give 350dp, with rows past the fifth
        // scrolled. An empty list gives a height of 0.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

    }

    public final void initListener() {

    }


}
