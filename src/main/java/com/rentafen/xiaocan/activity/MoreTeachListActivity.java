/*
 * Shows a paged list of teaching items, titled from the "contentTitle" extra that
 * startMoreTeachList puts on the intent. The presenter loads pages of ten, and the data callbacks
 * switch the MultipleStatusView between loading, content and empty. The tvReload view asks for the
 * data again. Tapping an item's try button plays its question through the presenter. A logged-out
 * user is first sent to the login route with request code 102, and onActivityResult replays the
 * stored questionText once that login returns RESULT_OK.
 */
package com.rentafen.xiaocan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.adapter.XiaoCanMainAdapter;
import com.rentafen.xiaocan.bean.TeachItemBean;
import com.rentafen.xiaocan.iview.TeachListView;
import com.rentafen.xiaocan.presenter.MoreTeachListPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * @Description: 更多教学
 */
public class MoreTeachListActivity extends BaseListRAMActivity<MoreTeachListPresenter> implements TeachListView
        , MultipleStatusView.OnStatusRetryListener{

    /**
     * Robust patch hook shared by the class; each PatchProxy.proxy call below passes it, and when
     * the result isSupported the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MultipleStatusView statusView;
    /**
     * Question of the last tapped try button, stored so it survives the login round trip and can
     * be replayed in onActivityResult.
     */
    public String questionText="";

    /**
     * 启动
     */
    public static void startMoreTeachList(Activity activity , String contentTitle) {
        if (PatchProxy.proxy(new Object[]{activity, contentTitle}, null, changeQuickRedirect, true, 14745, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, MoreTeachListActivity.class);
        // initData reads this same key back to set the top bar title.
        intent.putExtra("contentTitle",contentTitle);
        activity.startActivity(intent);
    }

    @Override
    public void startTalking(String talkingTitle, String talkingContent) {
        if (PatchProxy.proxy(new Object[]{talkingTitle, talkingContent}, this, changeQuickRedirect, false, 14757, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes content before title, the reverse of this method's parameter order, with the
        // remaining arguments fixed.
        TalkingListActivity.launch(this, talkingContent, 11, talkingTitle, 10, false);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_more_teach;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts loading before the title is set; the list itself fills only through the data
        // callbacks below.
        presenter.onLoadData();
        TopBarView topBarView = findViewById(IdRes.topBarView);
        topBarView.setTitleText(getIntent().getStringExtra("contentTitle"));
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        // Only tvReload is registered, which is why onRetry checks for that id.
        statusView.setOnRetryListener(this, new int[]{IdRes.tvReload});
    }


    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Each page request asks for ten items.
        presenter.setPageSize(10);
        // statusView is assigned only here, so initListener and every status callback depend on
        // initView having run first.
        statusView = findViewById(IdRes.multipleStatusView);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14749, new Class[0], BaseQuickAdapter.class);
        if (result.isSupported) {
            return (BaseQuickAdapter) result.result;
        }
        // Rows use item_xiaocan_main; onItemChildClick reacts to their tv_try child.
        return new XiaoCanMainAdapter(LayoutRes.item_xiaocan_main);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 14751, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login screen opened with request code 102 in onItemChildClick resumes playback,
        // and only on RESULT_OK; super still sees every result first.
        if (resultCode == RESULT_OK && requestCode == 102) {
            //登录成功后继续试听
            presenter.playQuestion(questionText);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 14750, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        TeachItemBean itemBean = getListItem(position);
        if(view.getId() == IdRes.tv_try){
            //试听
            this.questionText = itemBean.getQuestionText();
            // A logged-out tap opens the login route, returns false and leaves playback to
            // onActivityResult; a logged-in tap plays at once.
            if(!UserManager.getInstance().isLogin()){
                //未登录 先去登录
                ARouterManager.getInstance()
                        .startActivityForResult("/main/LoginActivityFix", this ,102);
                return false;
            }
            presenter.playQuestion(this.questionText);
        }
        // Any other child id reaches here and returns true without acting.
        return true;
    }

    @Override
    public void onItemDeleted(int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onHttpCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onHttpCompleted();
        // Closes the loading dialog once a request ends, after the base class handling.
        LoadingDialog.dismiss(this);
    }

    @Override
    public void onHttpDataGet(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14754, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Content is shown before the null check, so a page without records keeps the list visible
        // and only ends load-more.
        statusView.showContent();
        BaseItemRecordBean response = (BaseItemRecordBean) data;
        if(response.getRecords() == null){
            adapter.loadMoreEnd();
            return;
        }
        // The records are copied into a new ArrayList and handed to showPageData.
        showPageData(new ArrayList(response.getRecords()));
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14753, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        statusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        statusView.showLoading();
    }

    @Override
    public void onRetry(int viewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 14756, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Other view ids are ignored; tvReload runs the same onLoadData call that initData uses.
        if(viewId == IdRes.tvReload){
            presenter.onLoadData();
        }
    }
}
