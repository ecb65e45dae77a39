/*
 * Lists the ideas the user has submitted. BaseListRAMActivity drives the loading and paging
 * through MyCommitIdeaListPresenter and the adapter from getAdapter, and this class maps the
 * presenter's callbacks onto MultipleStatusView states. Tapping an item opens IdeaDetailActivity,
 * and tapping the email line copies the text after the full-width colon to the clipboard.
 */
package com.rentafen.dalviren.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.adapter.MyIdeaListAdapter;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.presenter.MyCommitIdeaListPresenter;
import com.rentafen.toolkit.AntiClickUtils;

@Route(path = "/dalviren/MyCommitIdeaListActivity")
public class MyCommitIdeaListActivity extends BaseListRAMActivity<MyCommitIdeaListPresenter> implements BaseListRAMView {

    public MultipleStatusView multipleStatusView;
    public TextView tvEmail;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCommitIdeaListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_idea_list;
    }

    @Override
    public void initView() {
        // The flag is set before super.initView so that the base setup sees it; what it does is
        // defined in the base class.
        enviewGone = true;
        super.initView();
        multipleStatusView = findViewById(R.id.multipleStatusView);
        tvEmail = findViewById(R.id.tv_email);
    }


    @Override
    public void initData() {
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Reload runs initData again to repeat the request, and the commit button just closes this
        // screen.
        multipleStatusView.addStatusViewItemClickListener(id -> {
            if(id == R.id.tvReload){
                initData();
            } else if (id == R.id.tv_go_commit) {
                finish();
            }

        }, R.id.tvReload, R.id.tv_go_commit);
        tvEmail.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String email = tvEmail.getText().toString();
            // Text is copied only when it contains a full-width colon. For example, "label：value"
            // copies "value", and only the part between the first and second colons is kept.
            if (email.contains("：")) {
                String userEmail = email.split("：")[1];
                ClipData clip = ClipData.newPlainText("text", userEmail);
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
            }

        });
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String message) {
        showToast(message);
        // The error page appears only when no rows have loaded yet; a failure while loading more
        // keeps the existing rows and shows just the toast.
        if (adapter.getData().isEmpty()) {
            multipleStatusView.showError();
        }
    }

    @Override
    public void onHttpNetworkError(String message) {
        showToast(message);
        if (adapter.getData().isEmpty()) {
            multipleStatusView.showError();
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MyIdeaListAdapter(R.layout.item_my_idea_list);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Quick repeated taps are dropped so that the detail page does not open twice.
        if (AntiClickUtils.isInvalidClick(view)) {
            return;
        }
        IdeaDetailActivity.start(this, ((MyIdeaListAdapter) adapter).getItem(position).getId());
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are reported as handled without doing anything.
        return true;
    }


    @Override
    public void onHttpDataGet(Object o) {
        // The email line becomes visible on the first successful response.
        multipleStatusView.showContent();
        tvEmail.setVisibility(View.VISIBLE);
        BaseItemRecordBean bean = (BaseItemRecordBean) o;
        // Null records end load-more; otherwise the records are appended through addData.
        if (bean.getRecords() == null) {
            adapter.loadMoreEnd();
        } else {
            addData(bean.getRecords());
        }
    }
}
