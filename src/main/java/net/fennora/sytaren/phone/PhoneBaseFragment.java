/*
 * Base for phone fragments. onCreateView stores the activity as mContext, inflates the subclass's
 * layout without attaching it, then passes the root to initView, so initView can use mContext.
 * Subclasses also implement hooks for calling a listed entry by position and for paging up and
 * down.
 */
package net.fennora.sytaren.phone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseFragment;

public abstract class PhoneBaseFragment extends BaseFragment {
    @Nullable
    public Context mContext;

    public abstract int getLayoutViewId();

    public abstract void initView(View view);

    public abstract void BLECallPhone(int position);


    public abstract void BLEPageUp();

    public abstract void BLEPageDown();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(getLayoutViewId(), container, false);
        initView(view);
        return view;
    }
}
