/*
 * Gives subclasses a fixed setup sequence. onCreateView inflates the layout ID that the subclass
 * returns, or uses the default view when that ID is 0. onViewCreated first stores the screen
 * metrics, the hosting activity and a StringBean instance. It then passes any arguments to
 * getBundleExtras and runs initPresenter, assignViews, setupListener and doAction in that order,
 * so each hook can rely on what earlier hooks set up. Helper methods start other activities with
 * optional extras, with or without a result.
 */
package net.fennora.sytaren.system.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.system.source_bean.StringBean;
import net.fennora.sytaren.utils.L;

public abstract class SystemBaseFragment extends BaseFragment {

    @Nullable
    public BaseActivity mFragmentActivity;

    public Context mContext;
    /**
     * The screen metric fields stay 0 until onViewCreated fills them, so code that reads them
     * earlier gets 0.
     */
    public int mScreenWidth = 0;
    public int mScreenHeight = 0;
    public float mScreenDensity = 0;
    public StringBean mStringBean;

    /**
     * Static, so it is shared by every subclass and holds the simple class name of whichever
     * instance ran onCreate most recently.
     */
    @Nullable
    public static String TAG_LOG;


    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        // Keeps the application context instead of the activity, so this reference is not tied to
        // the activity's lifetime.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = this.getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation passes no parent, so the root view comes back unattached and is not added to
        // the container here.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Start time for the log line at the end, which reports how many milliseconds the whole
        // setup took.
        long start = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.density;
        mScreenHeight = metrics.heightPixels;
        mScreenWidth = metrics.widthPixels;
        mFragmentActivity = (BaseActivity) getActivity();

        mStringBean = StringBean.getInstance(mContext);

        //抽象方法,获取值
        Bundle mBundle = getArguments();
        // getBundleExtras runs only when arguments were set; a fragment created without arguments
        // skips it.
        if (mBundle != null) {
            getBundleExtras(mBundle);
        }
        //抽象方法,调用初始化Presenter
        initPresenter();
        //抽象方法,调用绑定Views
        assignViews(view);
        //设置Listener
        setupListener();
        //抽象方法,设置数据和行为
        doAction();
        L.w("offlinemap", "init " + this + "cost:" + (System.currentTimeMillis() - start));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 通过类名启动Activity
     */
    public void readyToActivity(Class<?> pClass) {
        readyToActivity(pClass, null);
    }

    /**
     * 含有Bundle通过Class启动Activity
     */
    public void readyToActivity(Class<?> pClass, @Nullable Bundle pBundle) {
        // Builds an explicit intent from the hosting activity and copies extras only when a bundle
        // is given; the one-argument overload passes null, so no extras are copied.
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Works like readyToActivity, but the result is delivered back to this fragment's
     * onActivityResult under requestCode.
     */
    public void readyToActivityForResult(Class<?> pClass, int requestCode, @Nullable Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * 获取传递的Bundle值
     */
    public abstract void getBundleExtras(Bundle extras);

    /**
     * 初始化各种工具
     */
    public abstract void initPresenter();

    /**
     * 设置布局ID，在onCreateView中使用，为0时使用默认视图
     */
    public abstract int getContentViewLayoutID();

    /**
     * 绑定布局文件中的视图与控件<br/>如：
     * pBtnOnsubmit = (Button) pView.findViewById(R.id.btn_onsubmit);
     */
    public abstract void assignViews(View parentView);

    /**
     * 设置监听器
     */
    public abstract void setupListener();

    /**
     * 处理View中的数据
     */
    public abstract void doAction();

    /**
     * 处理返回键事件
     */
    @Override
    public abstract boolean onBackPressed();

}
