/*
 * Lists the user's friends so one can be picked for a mention, filters the list locally from a
 * search box, and returns the chosen user to the caller. presenter.onLoadData fetches the list.
 * onHttpDataGet puts the result into the list and the adapter, while the error, no-network and
 * empty callbacks switch statusView to matching states. Each keystroke filters the adapter and
 * posts a message through the presenter. The observer registered in initListener turns that
 * message into notifyDataSetChanged. A valid row sets RESULT_OK with the user under "atItem". The
 * screen finishes after every row tap and on the top-bar cancel button.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.AtFriendAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import com.app.main.presenter.AtFriendPresenter;
import com.app.ui.search.SearchDateChangeListener;
import com.bigkoo.mvp.view.HttpView;
import com.lib.common.manager.AppContextHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * describe : @好友列表
 */

public class AtFriendUserListActivity extends BaseListRAMActivity
        <AtFriendPresenter> implements HttpView, SearchDateChangeListener, MultipleStatusView.StatusListener {

    private MultipleStatusView statusView;
    AtFriendAdapter adapter;
    private EditText searchBar;
    private TopBarView topBar;
    LinearLayout defaultLayout;
    TextView atText;

    /**
     * Replaces the list with a no-match message when the search leaves nothing to show, and shows
     * the list again otherwise. Unlike the no-friends view, this one clears the icon.
     */
    @Override
    public void OnSearchDateChange(boolean haveNoDate) {
        if (haveNoDate) {

            View emptylayout = LayoutInflater.from(this).inflate(R.layout.stateview_empty_comment, null);
            TextView showCustomEmptyView = emptylayout.findViewById(R.id.showCustomEmptyView);
            StringBuffer titleSbf;
            titleSbf = new StringBuffer();
            titleSbf.append(getString(R.string.no_matching_friend));
            showCustomEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showCustomEmptyView.setText(titleSbf);
            statusView.showEmpty(emptylayout, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        } else {
            statusView.showContent();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.onLoadData();
        // Drops touches on the list while another window covers this one, so taps cannot reach it
        // through an overlay.
        recyclerView.setFilterTouchesWhenObscured(true);
        searchBar = findViewById(R.id.search_bar);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed, so a query of only spaces is sent as the empty filter.
                String filter = s.toString().trim();
                if (TextUtils.isEmpty(filter)) {
                    adapter.getFilter().filter("");
                    // The refresh is posted as a message instead of being done here; the
                    // subscriber added in initListener calls notifyDataSetChanged when the message
                    // arrives.
                    presenter.post("MSG_UPDATE_SEARCH_RESULT");
                } else {
                    adapter.getFilter().filter(filter);
                    presenter.post("MSG_UPDATE_SEARCH_RESULT");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // searchBar is assigned in initData, so this listener needs initData to have run first.
        searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View view, boolean b) {
                VdsAgent.onFocusChange(this, view, b);
                if (!b) {
                    // Compares the untrimmed text, so losing focus brings the default layout back
                    // only when the box is truly empty. Gaining focus always hides it and shows
                    // atText.
                    if ("".equals(searchBar.getText().toString())) {
                        defaultLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(defaultLayout, View.VISIBLE);
                        atText.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(atText, View.GONE);
                    }
                } else {
                    defaultLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(defaultLayout, View.GONE);
                    atText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(atText, View.VISIBLE);
                }
            }
        });
        // Only tvReload is registered, and it is the single id onReloadClick handles.
        statusView.setOnReloadListener(this, new int[]{R.id.tvReload});
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                if ("MSG_UPDATE_SEARCH_RESULT".equals(msg)) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Set before super.initView() runs, so any use of these flags there sees refresh on and
        // load-more off.
        refreshEnabled = true;
        loadMoreEnabled = false;
        super.initView();
        topBar = (TopBarView) findViewById(R.id.topBarView);

        // 设置左边按钮不可见
        topBar.setShowBack(false);

        // 设置标题内容
        topBar.setTitleText(AppContextHolder.getInstance().getContext().getString(R.string.activity_title_friendselect));
        // 右侧文字
        topBar.setRightText(getString(R.string.cancel));
        statusView = findViewById(R.id.multipleStatusView);
        defaultLayout = findViewById(R.id.layout_default);
        atText = findViewById(R.id.at_text);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new AtFriendAdapter(this);
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap finishes the screen in every case. Only an item with both a user id and a nickname
        // is returned as RESULT_OK; otherwise a toast is shown and setResult is never called, so
        // the caller gets the default cancelled result.
        UserBean item = (UserBean) adapter.getItem(position);
        if (item != null) {
            if (item == null) {
                showToast(getString(R.string.illegal_userId));
            } else if (TextUtils.isEmpty(item.getUserId())) {
                showToast(getString(R.string.illegal_userId));
            } else if (TextUtils.isEmpty(item.getNickName())) {
                showToast(getString(R.string.illegal_userId));
            } else {
                Intent data = new Intent();
                data.putExtra("atItem", item);
                setResult(RESULT_OK, data);
            }
        } else {
            showToast(getString(R.string.illegal_userId));
        }
        finish();
    }

    @Override
    public void onTopBarRightClick(View view) {
        finish();
    }

    @Override
    public void onHttpDataGet(Object responseBody) {
        statusView.showContent();
        // Unchecked cast: responseBody must be a List of UserBean.
        List<UserBean> userBeans = (List<UserBean>) responseBody;
        setListData(userBeans);
        //对数据总数只有1页，不进行上拉加载更多
        presenter.setHasMore(false);
        quickAdapter.loadMoreEnd();
        // Besides setListData, the same list is also handed to the adapter through setCopyDatas.
        adapter.setCopyDatas(userBeans);
    }

    @Override
    public void onHttpError(int errorType, String msg) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        statusView.showNoNetwork();
    }

    /**
     * Shown when the request succeeds with no friends: an image above two joined strings, unlike
     * the icon-less no-match view used for search.
     */
    @Override
    public void onHttpEmptySuccess(String msg) {
        View emptylayout = LayoutInflater.from(this).inflate(R.layout.stateview_empty_comment, null);

        TextView showCustomEmptyView = emptylayout.findViewById(R.id.showCustomEmptyView);

        StringBuffer titleSbf = new StringBuffer();

        titleSbf.append(getString(R.string.activity_mine_havenot)).append(getString(R.string.activity_mine_focus));


        showCustomEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_pic_gz, 0, 0);

        showCustomEmptyView.setText(titleSbf);
        statusView.showEmpty(emptylayout, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onReloadClick(int resId) {
        switch (resId) {
            case R.id.tvReload:
                presenter.onLoadData();
                break;
        }
    }

    /**
     * Opens the picker for a result under requestId; the chosen UserBean comes back in the
     * "atItem" extra.
     */
    public static void start(Activity activity, int requestId) {
        Intent intent = new Intent(activity, AtFriendUserListActivity.class);
        activity.startActivityForResult(intent, requestId);
    }
}
