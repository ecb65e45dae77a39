/*
 * Shows one level of a city-area tree as a list and lets the user pick an entry. The owner calls
 * setFragmentInit to give the fragment its index, the currently selected code and a click
 * callback, then calls setNode to show a node's children. Rows whose node code matches the
 * selection are drawn in the primary color and the rest in the title color, and each row's
 * background depends on its position. A tap makes the tapped entry the selection, redraws all rows
 * and reports the fragment index and the entry to the callback.
 */
package com.dalviren.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.R;
import com.bigkoo.katafoundation.fragment.BaseLazyFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.bean.CityAreaBean;
import com.dalviren.community.listener.OnCityAreaChooseClickListener;

import java.util.List;

public class CityAreaChooseListFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public BaseQuickAdapter<CityAreaBean, BaseViewHolder> adapter;
    public MultipleStatusView multipleStatusView;

    /**
     * Index given by setFragmentInit and passed back unchanged with every click.
     */
    public int fp = 0;

    /**
     * Node code of the highlighted row; compared with each item's node code when binding and
     * replaced on every click.
     */
    public long selectAreaId;

    public OnCityAreaChooseClickListener onCityAreaChooseClickListener;

    public static CityAreaChooseListFragment newInstance() {
        CityAreaChooseListFragment fragment = new CityAreaChooseListFragment();
        return fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initViewOnCreateView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        multipleStatusView = (MultipleStatusView) findViewById(com.dalviren.community.R.id.multipleStatusView);
        adapter = new BaseQuickAdapter<CityAreaBean, BaseViewHolder>(com.dalviren.community.R.layout.item_cityareachoose) {
            @Override
            public void convert(BaseViewHolder helper, CityAreaBean item) {
                TextView tvArea = helper.getView(com.dalviren.community.R.id.tvArea);
                tvArea.setText(item.getNodeName());
                // The comparison is by node code, so if two entries share a code, both are
                // highlighted.
                if(item.getNodeCode()!=selectAreaId){
                    tvArea.setTextColor(DayNightManager.getModeColor(currContext,com.dalviren.community.R.color.contentTitle));
                }else{
                    tvArea.setTextColor(DayNightManager.getModeColor(currContext,com.dalviren.community.R.color.primary));

                }
                // A single row gets bg_gray_2, the first of several rows gets the top variant, the
                // last gets the bottom variant and middle rows get a plain color; with three rows,
                // positions 0, 1 and 2 get top, plain and bottom.
                int position = helper.getLayoutPosition();
                if(position == 0 && position == getItemCount() -1){
                    helper.itemView.setBackgroundResource(com.dalviren.community.R.drawable.bg_gray_2);
                }else if(position == 0 ){
                    helper.itemView.setBackgroundResource(com.dalviren.community.R.drawable.bg_gray_top_2);
                }else if(position == getItemCount() -1){
                    helper.itemView.setBackgroundResource(com.dalviren.community.R.drawable.bg_gray_bottom_2);
                }else{
                    helper.itemView.setBackgroundResource(com.dalviren.community.R.color.backgroundPlaceholder);
                }
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResID() {
        return com.dalviren.community.R.layout.include_viewpager_list;
    }

    @Deprecated
    public void setFragmentData(List<CityAreaBean> dataBeanList) {
        // A null list is ignored and keeps the current rows; a non-null list, even an empty one,
        // replaces them.
        if (dataBeanList != null) {
            adapter.setNewData(dataBeanList);
        }
    }

    public void setNode(CityAreaBean nodeBeans) {
        // Nothing changes for a null node or one without children; otherwise the status view
        // switches to content and the children replace the current rows.
        if(nodeBeans == null)
            return;
        if(nodeBeans.getChildren()!= null) {
            multipleStatusView.showContent();
            adapter.setNewData(nodeBeans.getChildren());
        }
    }

    /**
     * Must run before the first item click, because onItemClick calls the callback without a null
     * check; the selection given here decides which row is highlighted on the next bind.
     */
    public void setFragmentInit(int fp, long selectAreaId, OnCityAreaChooseClickListener onCityAreaChooseClickListener){
        this.fp = fp;
        this.selectAreaId = selectAreaId;
        this.onCityAreaChooseClickListener = onCityAreaChooseClickListener;

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CityAreaBean cityAreaBean = (CityAreaBean) adapter.getItem(position);
        selectAreaId = cityAreaBean.getNodeCode();
        // A full refresh is needed because both the previously selected row and the newly selected
        // row must be rebound to swap their colors.
        adapter.notifyDataSetChanged();
        onCityAreaChooseClickListener.onCityAreaChooseClick(fp, cityAreaBean);

    }
}
