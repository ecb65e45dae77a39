/*
 * Shows a fixed list of three alarm entries under a header view, using the list machinery of
 * BaseListRAMActivity. initView sets two base-class flags and then lets the base class build the
 * list. initData adds the header once and feeds the adapter beans that are written in the code,
 * not fetched. onHttpDataGet adds whatever list the presenter delivers to the same adapter. Item
 * clicks and child clicks do nothing.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.adapter.SecurityGuardAdapter;
import com.rentafen.car_maintenance.telematics007.iview.ISecurityGuardListView;
import com.rentafen.car_maintenance.telematics007.model.SecurityGuardBean;
import com.rentafen.car_maintenance.telematics007.presenter.AlarmReportListPresenter;
import com.rentafen.car_maintenance.telematics007.view.HeaderSecurityGuardView;

import java.util.ArrayList;
import java.util.List;

public class SecurityGuardListActivity
        extends BaseListRAMActivity<AlarmReportListPresenter>
        implements ISecurityGuardListView {

    public TopBarView topBarView;
    public MultipleStatusView multipleStatusView;
    public HeaderSecurityGuardView headerSecurityGuardView;

    /**
     * 启动
     *
     * @param activity activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SecurityGuardListActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.commonlist;
    }

    @Override
    public void initView() {
        // Both flags are set before super.initView() so they are already in place when the base
        // class sets up the list.
        refreshable = false;
        enviewGone = true;
        super.initView();
        findViewById(R.id.root).setBackgroundColor(getResources().getColor(R.color.backgroundPlaceholder));
        topBarView = findViewById(R.id.topBarView);
        multipleStatusView = findViewById(R.id.multipleStatusView);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        topBarView.setTitleText(getString(R.string.dalviren_security_guards));
        topBarView.setRightText("相册");
        // The null check adds the header only once; without it, every extra run of initData would
        // stack another header above the list.
        if (null == headerSecurityGuardView) {
            headerSecurityGuardView = new HeaderSecurityGuardView(this, null);
            adapter.addHeaderView(headerSecurityGuardView);
        }
        // The three entries are built here in code, each with a title and a notice string, rather
        // than coming from a request.
        List<SecurityGuardBean> list = new ArrayList<>();
        SecurityGuardBean v1 = new SecurityGuardBean();
        v1.setTitle("生命探测报警");
        v1.setNotice("是不是落下小朋友或宠物了？");
        list.add(v1);

        SecurityGuardBean v2 = new SecurityGuardBean();
        v2.setTitle("车身严重碰撞报警");
        v2.setNotice("没有发现异常");
        list.add(v2);

        SecurityGuardBean v3 = new SecurityGuardBean();
        v3.setTitle("防盗检测报警");
        v3.setNotice("没有发现异常");
        list.add(v3);


        addData(list);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // A new SecurityGuardAdapter instance is returned on each call.
        return new SecurityGuardAdapter();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false means no child view click is handled here.
        return false;
    }

    @Override
    public void onHttpDataGet(Object result) {
        // The cast to List is not checked against its element type; a result that is not a List
        // throws ClassCastException here.
        addData((List<SecurityGuardBean>) result);
    }
}
