/*
 * Template base for system fragments. onViewCreated fills the shared context, screen metrics,
 * activity reference and resource beans, then calls the subclass hooks in a fixed order.
 * Subclasses supply a layout id and the assignViews, registListener and doAction steps;
 * initPresenter, checkGuide and getBundleExtras default to doing nothing.
 */
package net.fennora.sytaren.system.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.IBaseView;
import net.fennora.sytaren.system.source_bean.DrawableBean;
import net.fennora.sytaren.system.source_bean.StringBean;

public abstract class BaseSystemFragment extends BaseFragment implements IBaseView{

    /**
     * Static, so every subclass shares it; each onCreate overwrites it with that instance's class
     * name, and it holds the name of the fragment created most recently.
     */
    public static String TAG_LOG;

    /** Base */
    public Context mContext;
    @Nullable
    public BaseActivity mFragmentActivity;
    public StringBean mStringBean;
    @Nullable
    public DrawableBean mDrawableBean;

    /** screen */
    public int mScreenWidth = 0;
    public int mScreenHeight = 0;
    public float mScreenDensity = 0.0f;

    /**************************************************  activity function  *************************************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is assigned only in this Activity overload of onAttach.
        this.mContext = activity;
    }

    /**************************************************  Override function  *************************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 means the subclass supplies no layout, and the superclass view is used
        // instead. Otherwise the layout is inflated with no parent.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        /** 父类处理 */
        super.onViewCreated(view, savedInstanceState);

        /** 屏幕分辨率 */
        DisplayMetrics dm = new DisplayMetrics();
        // Without an activity the screen fields stay 0 and mFragmentActivity stays null. Likewise
        // mFragmentActivity is set only for a BaseActivity host.
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            this.mScreenDensity = dm.density;
            this.mScreenHeight = dm.heightPixels;
            this.mScreenWidth = dm.widthPixels;
            if (getActivity() instanceof BaseActivity) {
                this.mFragmentActivity = (BaseActivity) getActivity();
            }
        }

        /** init */
        this.mStringBean = StringBean.getInstance(mContext);
        this.mDrawableBean = DrawableBean.getInstance(mContext);
        // Arguments are handed to getBundleExtras before initPresenter runs, so a presenter can
        // use the values already read.
        Bundle bundle = getArguments();
        if(bundle != null) {
            getBundleExtras(bundle);
        }

        /** init Base */
        initPresenter();
        // The hooks run in this order: assignViews finds the views, registListener attaches to
        // them, doAction starts the work, and checkGuide comes last.
        assignViews(view);
        registListener();
        doAction();

        /** checkGuide */
        checkGuide();
    }

    /**************************************************  Basic function  *************************************************/
    public void initPresenter(){}
    /**
     * Return 0 to fall back to the superclass onCreateView.
     */
    public abstract int getContentViewLayoutID();
    public abstract void assignViews(View view);
    public abstract void registListener();
    public abstract void doAction();
    public void checkGuide(){}
    public void getBundleExtras(Bundle extras){}
}
