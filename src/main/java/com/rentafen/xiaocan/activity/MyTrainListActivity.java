/*
 * Manages the user's trained question and answer pairs in a paged list of ten, with load-more on,
 * and starts through UserManager.startActivityWithLogin. The add button opens XiaoCanTrainActivity
 * with a bare TrainBean of type 11. A row's edit button opens it with type 10 and the ids and
 * texts of the row's first question and answer. Delete asks for confirmation, shows a loading
 * dialog and calls presenter.deleteTrain with the position and train id. onItemDeleted removes a
 * row and shows the empty state once none remain.
 */
package com.rentafen.xiaocan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.StringRes;
import com.rentafen.xiaocan.adapter.MyTrainListAdapter;
import com.rentafen.xiaocan.bean.AnswerListBean;
import com.rentafen.xiaocan.bean.MyTrainBean;
import com.rentafen.xiaocan.bean.QuestionListBean;
import com.rentafen.xiaocan.bean.TrainBean;
import com.rentafen.xiaocan.iview.TeachListView;
import com.rentafen.xiaocan.presenter.MyTrainListPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的训练
 */
public class MyTrainListActivity extends BaseListRAMActivity<MyTrainListPresenter> implements TeachListView
        , MultipleStatusView.OnStatusRetryListener {

    /**
     * Robust patch hook; each PatchProxy.proxy call passes it and a supported result skips the
     * normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MultipleStatusView statusView;

    /**
     * 启动
     */
    public static void startMyTrainList(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 14771, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, MyTrainListActivity.class);
        // Starts through UserManager.startActivityWithLogin instead of startActivity.
        UserManager.getInstance().startActivityWithLogin(activity,intent);
    }

    @Override
    public void startTalking(String talkingTitle, String talkingContent) {
        if (PatchProxy.proxy(new Object[]{talkingTitle, talkingContent}, this, changeQuickRedirect, false, 14784, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Content goes before title, the reverse of this method's parameter order.
        TalkingListActivity.launch(this, talkingContent, 11, talkingTitle, 10, false);
    }

    @Override
    public void onItemDeleted(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14778, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes by adapter position, so the position must still point at the deleted record;
        // e.g. removing position 2 of 3 rows leaves 2 and the list stays, while removing the only
        // row leaves size 0 and the empty state appears.
        adapter.remove(position);
        if(adapter.getData() == null || adapter.getData().size() == 0){
            statusView.showEmpty();
        }
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_my_train;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also called from onNewIntent, so each new intent repeats this load.
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14775, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        findViewById(IdRes.tv_add_train).setOnClickListener(v ->{
            // The click is reported to VdsAgent before the patch hook can replace the handler.
            VdsAgent.lambdaOnClick(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14786, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            TrainBean data = new TrainBean();
            // Only the type is set, with no question, answer or ids; editing instead uses type 10
            // with the row's values.
            data.setType(11);
            XiaoCanTrainActivity.startXiaoCanTrain(this,data);
        });
        // Only tvReload is registered, matching the single id onRetry checks.
        statusView.setOnRetryListener(this, new int[]{IdRes.tvReload});
    }


    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns on load-more; set before super.initView() so it is already in place during the
        // base setup.
        loadMoreEnabled = true;
        super.initView();
        presenter.setPageSize(10);
        // statusView is assigned only here, so initListener, onItemDeleted and the status
        // callbacks depend on initView running first.
        statusView = findViewById(IdRes.multipleStatusView);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14776, new Class[0], BaseQuickAdapter.class);
        if (result.isSupported) {
            return (BaseQuickAdapter) result.result;
        }
        // Rows use item_my_train; onItemChildClick handles their tv_edit, tv_delete and
        // tv_try_play children.
        return new MyTrainListAdapter(LayoutRes.item_my_train);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 14777, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Every value is read before the clicked view is checked, so the edit bean and the delete
        // lambda, which captures position and trainId, both use them.
        MyTrainBean bean = getListItem(position);
        List<QuestionListBean> questionListBeans = bean.getQuestionList();
        List<AnswerListBean> answerListBeans = bean.getAnswerList();
        // Only the first question and first answer of a record are used; a record with an empty
        // question or answer list makes get(0) throw.
        String question = questionListBeans.get(0).getQuestionText();
        String answer = answerListBeans.get(0).getAnswerText();
        int trainId = bean.getId();
        int questionId = questionListBeans.get(0).getId();
        int answerId = answerListBeans.get(0).getId();
        if (view.getId() == IdRes.tv_edit) {
            //编辑
            TrainBean data = new TrainBean();
            data.setAnswer(answer);
            data.setQuestion(question);
            data.setQuestionId(questionId);
            data.setAnswerId(answerId);
            data.setTrainId(trainId);
            // Editing sends the record's train, question and answer ids plus both texts with type
            // 10.
            data.setType(10);
            XiaoCanTrainActivity.startXiaoCanTrain(currActivity, data);
        } else if (view.getId() == IdRes.tv_delete) {
            //删除
            LoadingDialog.showConfirm(this, StringRes.xiaocan_train_delete, StringRes.common_text_cancel
                    , StringRes.common_text_ok, (bundle, btnIndex) -> {
                        // Inside this lambda, this is still the activity, so the hook receives the
                        // captured position and trainId together with the dialog's bundle and
                        // button index.
                        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(trainId), bundle, new Integer(btnIndex)}, this, changeQuickRedirect, false, 14785, new Class[]{Integer.TYPE, Integer.TYPE, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Button index 0 only closes the confirm dialog; any other index shows a
                        // loading dialog and asks the presenter to delete.
                        if (btnIndex == 0) {
                            LoadingDialog.dismissConfirm(this);
                        } else {
                            LoadingDialog.showLoading(this);
                            // onHttpCompleted dismisses the loading dialog when the request ends.
                            presenter.deleteTrain(position, trainId);
                        }
                    });
        } else if (view.getId() == IdRes.tv_try_play) {
            //试听
            presenter.playQuestion(question);
        }
        // Every child click ends with true, whichever branch ran.
        return true;
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        // VdsAgent sees the new intent before the patch check.
        VdsAgent.onNewIntent(this, intent);
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 14773, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Reloads the list whenever an existing instance receives a new intent.
        initData();
    }

    @Override
    public void onHttpCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onHttpCompleted();
        LoadingDialog.dismiss(this);
    }

    @Override
    public void onHttpDataGet(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14781, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        statusView.showContent();
        BaseItemRecordBean response = (BaseItemRecordBean) data;
        // Null records end load-more and keep the current rows on screen.
        if(response.getRecords() == null){
            adapter.loadMoreEnd();
            return;
        }
        // Records are copied into a new ArrayList before showPageData receives them.
        showPageData(new ArrayList(response.getRecords()));
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14780, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shown for an empty response; onItemDeleted also shows it when the last row is removed.
        statusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        statusView.showLoading();
    }

    @Override
    public void onRetry(int viewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 14783, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Other ids are ignored; tvReload repeats the load from initData.
        if(viewId == IdRes.tvReload){
            presenter.onLoadData();
        }
    }

    /**
     * Row taps outside the child buttons do nothing; only onItemChildClick reacts.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
