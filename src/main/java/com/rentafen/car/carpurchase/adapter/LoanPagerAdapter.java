package com.rentafen.car.carpurchase.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanrifen.common.bean.FinanceBean;
import com.rentafen.car.carpurchase.fragment.LoanFragment;
import com.rentafen.car.carpurchase.presenter.CarLoanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One loan page per car type of the financial solution list; each page is a LoanFragment over
 * the whole list at its own position, titled with the car type name.
 */
public class LoanPagerAdapter extends FragmentPagerAdapter {

    public final List<FinanceBean> data;
    public final AppCompatActivity context;
    public final CarLoanPresenter presenter;

    public LoanPagerAdapter(FragmentManager fm, List<FinanceBean> data, AppCompatActivity context, CarLoanPresenter presenter) {
        super(fm);
        this.data = data != null ? data : new ArrayList<FinanceBean>();
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public Fragment getItem(int position) {
        return new LoanFragment<>(data, position, context, presenter);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getCarTypeName();
    }
}
