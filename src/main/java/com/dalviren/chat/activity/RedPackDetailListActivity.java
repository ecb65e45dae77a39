/*
 * Shows who received a red pack and how much each got. The launch extras are copied into the
 * presenter before onLoadData() asks for the data. The presenter's callbacks switch
 * multipleStatusView between loading, empty, error, no-network and content states. On success,
 * onHttpDataGet() fills the list adapter with the recipient rows and hands the whole bean to a
 * header view placed above them.
 */
package com.dalviren.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.utils.Go2JupmUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.AntiClickUtils;
import com.dalviren.chat.R;
import com.dalviren.chat.adapter.RedPackDetailItemAdapter;
import com.dalviren.chat.bean.RedPackDetailBean;
import com.dalviren.chat.bean.ToUserBean;
import com.dalviren.chat.iview.RedPackDetailHeaderView;
import com.dalviren.chat.iview.RedPackDetailListView;
import com.dalviren.chat.presenter.RedPackDetailListPresenter;

import java.util.List;

public class RedPackDetailListActivity extends BaseListRAMActivity<RedPackDetailListPresenter> implements RedPackDetailListView {

    public RedPackDetailHeaderView redPackDetailHeaderView;
    public MultipleStatusView multipleStatusView;
    public TopBarView topBarView;
    public int parentIndex;
    public boolean self;

    /**
     * 打开红包详情列表
     * @param context context
     * @param isGroup 是否群聊
     * @param self 是否自己的红包
     * @param packId 红包id
     * @param groupId 群聊或对方的标识
     * @param parentIndex 上级列表中的位置
     */
    public static void start(Context context, boolean isGroup, boolean self, int packId, String groupId, int parentIndex){
        Intent intent = new Intent(context, RedPackDetailListActivity.class);
        intent.putExtra("group", isGroup);
        intent.putExtra("id", packId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("self", self);
        intent.putExtra("parent_position", parentIndex);
        context.startActivity(intent);
    }

    /**
     * Each recipient row is built from the item_redpack_detail layout by a new adapter instance.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        return new RedPackDetailItemAdapter(R.layout.item_redpack_detail);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_redpack_detail_list;
    }

    @Override
    public void initView() {
        // Both flags are assigned before super.initView() so the values are already set when the
        // base initialisation runs.
        enviewGone = true;
        refreshable = false;
        super.initView();
        redPackDetailHeaderView = new RedPackDetailHeaderView(this);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        topBarView = findViewById(R.id.top_bar);
        topBarView.getRightTextView().setTextColor(getResources().getColor(R.color.backgroundMain));
        // The header is added only after super.initView(), since it goes through the adapter
        // field, and it stays above every recipient row.
        adapter.addHeaderView(redPackDetailHeaderView);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The same "self" extra is read twice: once for this screen's bottom message and once for
        // the presenter. Both default to false when the extra is absent.
        self = intent.getBooleanExtra("self", false);

        presenter.setGroup(intent.getBooleanExtra("group",false));
        presenter.setPackId(intent.getIntExtra("id", 0));
        presenter.setGroupId(intent.getStringExtra("group_id"));
        presenter.setSelf(intent.getBooleanExtra("self", false));
        parentIndex = intent.getIntExtra("parent_position", 0);
        ((TextView) findViewById(R.id.rp_bottom_msg)).setVisibility(self ? View.VISIBLE : View.GONE);

        // This must come after the setters above, because the request uses the pack id, group flag
        // and group id already stored in the presenter.
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        multipleStatusView.addStatusViewItemClickListener(new MultipleStatusView.OnStatusViewItemClickListener() {
            @Override
            public void onStatusViewItemClick(int i) {
                // Reload re-runs the whole initData(), so the extras are read again from the same
                // Intent and the request is sent again.
                initData();
            }
        }, R.id.tvReload);
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        multipleStatusView.showEmpty();
    }
    @Override
    public void onHttpError(int code, String error) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String error) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
        RedPackDetailBean bean = (RedPackDetailBean) data;
        List<ToUserBean> infos = bean.getInfos();
        // A null or empty recipient list leaves the adapter's current rows untouched, but the
        // header is still refreshed from the bean below. loadMoreEnd() follows setNewData()
        // because the whole list arrives in one response, with no further pages.
        if (infos != null && infos.size() > 0) {
            adapter.setNewData(infos);
            adapter.loadMoreEnd();
        }
        redPackDetailHeaderView.setData(bean);
    }

    @Override
    public void onTopBarRightClick(View v) {
        // Returns early when AntiClickUtils.isInvalidClick reports the tap as invalid, so a
        // repeated tap does not open the next screen twice.
        if (AntiClickUtils.isInvalidClick(v)) {
            return;
        }
        Go2JupmUtil.Companion.go2PointDetail();
    }

    /**
     * Taps on recipient rows do nothing here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
