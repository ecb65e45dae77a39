/*
 * Shows a fixed security-alert list screen whose three rows are built locally in initData rather
 * than fetched. Each row is a SecurityGuardBean with a title and notice, displayed by
 * SecurityGuardAdapter below a single header view. Pull-to-refresh is turned off and load-more
 * turned on. Any data that later arrives through onHttpDataGet replaces the rows wholesale.
 */
package com.rentafen.car.telematics.activity;

import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.ColorRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.adapter.SecurityGuardAdapter;
import com.rentafen.car.telematics.iview.SecurityGuardView;
import com.rentafen.car.telematics.model.SecurityGuardBean;
import com.rentafen.car.telematics.view.HeaderSecurityGuardView;

import java.util.ArrayList;
import java.util.List;

public class SecurityGuardListActivity extends BaseListRAMActivity<Object> implements SecurityGuardView {
    public TopBarView topBar;
    public MultipleStatusView statusView;
    public HeaderSecurityGuardView headerView;

    @Override
    public int getLayoutResID() {
        return LayoutRes.commonlist;
    }

    @Override
    public void initView() {
        // These flags are assigned before super.initView, so base setup sees the values chosen
        // here.
        refreshEnabled = false;
        loadMoreEnabled = true;
        super.initView();
        findViewById(ViewIds.root).setBackgroundColor(getResources().getColor(ColorRes.backgroundPlaceholder));
        topBar = (TopBarView) findViewById(ViewIds.topBarView);
        statusView = (MultipleStatusView) findViewById(ViewIds.multipleStatusView);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        topBar.setTitleText(getString(StringRes.dalviren_security_guards));
        topBar.setRightText("相册");

        // The null check keeps a repeated initData from adding a second header to the adapter.
        if (headerView == null) {
            headerView = new HeaderSecurityGuardView(this, null);
            adapter.addHeaderView(headerView);
        }

        // The list is raw because the activity's item type is Object, so beans go in without
        // casts.
        List items = new ArrayList<>();
        SecurityGuardBean bean = new SecurityGuardBean();
        bean.setTitle("生命探测报警");
        bean.setNotice("是不是落下小朋友或宠物了？");
        items.add(bean);

        bean = new SecurityGuardBean();
        bean.setTitle("车身严重碰撞报警");
        bean.setNotice("没有发现异常");
        items.add(bean);

        bean = new SecurityGuardBean();
        bean.setTitle("防盗检测报警");
        bean.setNotice("没有发现异常");
        items.add(bean);

        setListData(items);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onHttpDataGet(Object data) {
        // The incoming object is cast to List and replaces the current rows; anything that is not
        // a List throws ClassCastException.
        setListData((List) data);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new SecurityGuardAdapter();
    }
}
