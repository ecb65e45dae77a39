/*
 * Lists the user's own taught entries in pages of ten, with load-more on, and starts through
 * UserManager.startActivityWithLogin. The activity is also a route target. A row's re-teach button
 * copies the row into a TrainBean of type 12 and opens XiaoCanTrainActivity. Its try button plays
 * the question through the presenter. Data callbacks drive the MultipleStatusView and show the
 * tv_toast hint only alongside content. A new intent reruns initData, so an existing instance
 * reloads its list.
 */
package com.rentafen.xiaocan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.adapter.MyTeachListAdapter;
import com.rentafen.xiaocan.bean.MyTeachBean;
import com.rentafen.xiaocan.bean.TrainBean;
import com.rentafen.xiaocan.iview.TeachListView;
import com.rentafen.xiaocan.presenter.MyTeachListPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * @Description: 我的教学
 */
@Route(path = "/xiaocan/MyTeachListActivity")
public class MyTeachListActivity extends BaseListRAMActivity<MyTeachListPresenter> implements TeachListView
        , MultipleStatusView.OnStatusRetryListener {

    /**
     * Robust patch hook passed to every PatchProxy.proxy call here; a supported result skips the
     * method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MultipleStatusView statusView;
    /**
     * Hint view shown with the content and hidden for the empty state.
     */
    public TextView toastView;


    /**
     * 启动
     */
    public static void startMyTeachList(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 14758, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, MyTeachListActivity.class);
        // The intent goes to UserManager.startActivityWithLogin rather than being started
        // directly.
        UserManager.getInstance().startActivityWithLogin(activity, intent);
    }

    @Override
    public void startTalking(String talkingTitle, String talkingContent) {
        if (PatchProxy.proxy(new Object[]{talkingTitle, talkingContent}, this, changeQuickRedirect, false, 14770, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Content is passed before title, the reverse of this method's parameters.
        TalkingListActivity.launch(this, talkingContent, 11, talkingTitle, 10, false);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_my_teach;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        // Only tvReload is registered, matching the single id onRetry checks.
        statusView.setOnRetryListener(this, new int[]{IdRes.tvReload});
    }


    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns on load-more; assigned before super.initView() so the flag is already set while
        // the base setup runs.
        loadMoreEnabled = true;
        super.initView();
        presenter.setPageSize(10);
        statusView = findViewById(IdRes.multipleStatusView);
        // Both views are looked up here, so initListener and the data callbacks rely on initView
        // having run first.
        toastView = findViewById(IdRes.tv_toast);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14763, new Class[0], BaseQuickAdapter.class);
        if (result.isSupported) {
            return (BaseQuickAdapter) result.result;
        }
        // Rows use item_my_teach; onItemChildClick handles their tv_re_teach and tv_try_play
        // children.
        return new MyTeachListAdapter(LayoutRes.item_my_teach);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 14764, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The row bean is read for every child click, before checking which child was hit.
        MyTeachBean itemBean = getListItem(position);
        if (view.getId() == IdRes.tv_re_teach) {
            //重新训练
            TrainBean data = new TrainBean();
            data.setAnswer(itemBean.getAnswerText());
            data.setQuestion(itemBean.getQuestionText());
            data.setCorpusId(itemBean.getCorpusId());
            data.setAnswerTextOfTencentBODY(itemBean.getAnswerTextOfTencent());
            // Re-teaching copies the row's texts, corpus id and question match into a fresh
            // TrainBean marked with type 12.
            data.setType(12);
            data.setQuestionMatch(itemBean.getQuestionMatch());
            XiaoCanTrainActivity.startXiaoCanTrain(this, data);
        } else if (view.getId() == IdRes.tv_try_play) {
            //试听
            presenter.playQuestion(itemBean.getQuestionText());
        }
        // Both buttons and any other child id end with true.
        return true;
    }

    @Override
    public void onItemDeleted(int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        // VdsAgent is told before the patch check, so the GrowingIO SDK sees the new intent even
        // when a patch replaces the rest.
        VdsAgent.onNewIntent(this, intent);
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 14761, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Reloads the list whenever an existing instance receives a new intent.
        initData();
    }

    @Override
    public void onHttpCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onHttpCompleted();
        // Closes the loading dialog once a request ends, after the base handling.
        LoadingDialog.dismiss(this);
    }

    @Override
    public void onHttpDataGet(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14767, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        statusView.showContent();
        // Every data page shows the hint again; the VdsAgent call right after reports the
        // visibility change, and onHttpEmptySuccess hides it.
        toastView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(toastView, View.VISIBLE);
        BaseItemRecordBean response = (BaseItemRecordBean) data;
        // Null records end load-more while the list keeps its rows, with content and hint still
        // visible.
        if (response.getRecords() == null) {
            adapter.loadMoreEnd();
            return;
        }
        // Records are copied into a new ArrayList before showPageData receives them.
        showPageData(new ArrayList(response.getRecords()));
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14766, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The hint is hidden and the change reported to VdsAgent before the empty layout is shown.
        toastView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(toastView, View.GONE);
        statusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        statusView.showLoading();
    }

    @Override
    public void onRetry(int viewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 14769, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Other ids are ignored; tvReload repeats the load that initData starts.
        if (viewId == IdRes.tvReload) {
            presenter.onLoadData();
        }
    }
}
