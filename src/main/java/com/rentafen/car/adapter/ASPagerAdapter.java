/*
 * Builds pager tabs from a list of config entries. Each entry with flag true and code 1 adds the
 * ASMaintenanceFragment page, and code 2 adds the ASRepairAppointmentFragment page, with the
 * entry's name as the tab title. titleList and fragmentList are filled together, so each index
 * pairs a title with its page, and the page methods read both by position. setData pushes loaded
 * data to the fragments that have pages, and the other setters forward to the
 * ASMaintenanceFragment.
 */
package com.rentafen.car.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rentafen.car.carpurchase.bean.ASCarRelationBean;
import com.rentafen.car.carpurchase.bean.ASCarRelationConfigBean;
import com.rentafen.car.maintenance.fragment.ASMaintenanceFragment;
import com.rentafen.car.maintenance.fragment.ASRepairAppointmentFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 车联关联配置项自定义适配器
 * 初始化标志
 * flag: 标志
 * name: 标题名称
 * code: 1.保养 2.维修
 */
public class ASPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragmentList = new ArrayList<>();//Fragment集合
    public List<String> titleList = new ArrayList<>();//标题名称集合

    /**
     * Each fragment is created once per adapter and reused, so the setters below reach the same
     * instance that the pager shows.
     */
    public final ASMaintenanceFragment asMaintenanceFragment = ASMaintenanceFragment.newInstance();
    public final ASRepairAppointmentFragment asRepairAppointmentFragment = ASRepairAppointmentFragment.newInstance();

    public ASPagerAdapter(FragmentManager fragmentManager, List<ASCarRelationConfigBean> asHostCarConfigBeanList) {
        super(fragmentManager);
        for (ASCarRelationConfigBean asCarRelationConfigBean : asHostCarConfigBeanList) {
            // Entries with flag false, or with a code other than 1 or 2, add no page; two such
            // entries with the same code add the same fragment twice.
            if (asCarRelationConfigBean.getCode() == 1 && asCarRelationConfigBean.getFlag()) {
                titleList.add(asCarRelationConfigBean.getName());
                fragmentList.add(asMaintenanceFragment);
            } else if (asCarRelationConfigBean.getCode() == 2 && asCarRelationConfigBean.getFlag()) {
                titleList.add(asCarRelationConfigBean.getName());
                fragmentList.add(asRepairAppointmentFragment);
            }
        }

        // Example: a list whose only page comes from a code-1 entry gives one page, so the
        // maintenance fragment is put into single-view mode; if a repair page is also present, it
        // is not.
        if (fragmentList.size() == 1 && fragmentList.get(0).equals(asMaintenanceFragment)) {
            asMaintenanceFragment.setSingleView();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * POSITION_NONE tells the pager that every page has changed, so notifyDataSetChanged rebuilds
     * all pages instead of keeping the existing ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Data goes only to fragments that got a page; a fragment that is not in the list is skipped.
     */
    public void setData(ASCarRelationBean asCarRelateBean) {
        if (fragmentList.contains(asMaintenanceFragment)) {
            asMaintenanceFragment.onDataGet(asCarRelateBean);
        }

        if (fragmentList.contains(asRepairAppointmentFragment)) {
            asRepairAppointmentFragment.onDataGet(asCarRelateBean);
        }
    }

    /**
     * This method and the three after it forward to the maintenance fragment even when it has no
     * page.
     */
    public void setStore(String name, String addr, String phone) {
        asMaintenanceFragment.setStore(name, addr, phone);
    }

    public void setTime(int timeType, String time, String startTime, String endTime, String week) {
        asMaintenanceFragment.setTime(timeType, time, startTime, endTime, week);
    }

    public void setCarPlate(@Nullable String carPlate) {
        asMaintenanceFragment.setCarPlate(carPlate);
    }

    public void gotoMaintenanceTakeCarActivity(@Nullable String orderNo) {
        asMaintenanceFragment.gotoMaintenanceTakeCarActivity(orderNo);
    }

    public ASMaintenanceFragment getAsMaintenanceFragment() {
        return asMaintenanceFragment;
    }

    public ASRepairAppointmentFragment getASRepairAppointmentFragment() {
        return asRepairAppointmentFragment;
    }
}
