/*
 * Gives the fragment a presenter obtained from TUtil.getT(this, 0) and bound to this fragment and
 * its activity through setVM. The presenter is created in onCreate and torn down and nulled in
 * onDestroyView. If the view is rebuilt afterwards, onCreateView obtains a new presenter before
 * inflating.
 */
package com.bigkoo.katafoundation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bigkoo.kataframework.mvppresenter.BaseDataPresenter;
import com.bigkoo.kataframework.utils.TUtil;

public abstract class BaseDataFragment<P extends BaseDataPresenter> extends BaseLazyFragment {

    public P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView nulls the presenter, so a view recreated without a new onCreate gets a
        // fresh presenter here before the inflation in the parent class.
        if (presenter == null) initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void initPresenter() {
        presenter = TUtil.getT(this,0);
        // getT may yield null, and binding is then skipped, so subclasses must null-check
        // presenter.
        if(presenter!=null)presenter.setVM(this, getActivity());
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
