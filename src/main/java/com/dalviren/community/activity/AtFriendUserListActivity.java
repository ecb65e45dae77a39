/*
 * Lets the user pick one friend to mention and returns that user to the calling screen. The
 * presenter loads the whole friend list in one request, the list shows it through AtFriendAdapter,
 * and the search box filters that adapter as the text changes. Filtering and redrawing are
 * decoupled: each text change posts MSG_UPDATE_SEARCH_RESULT through the presenter, and the
 * subscriber set up in initListener calls notifyDataSetChanged when that message arrives. Tapping
 * a row sets a result only for a user with a non-empty id and nickname, and the screen closes
 * either way.
 */
package com.dalviren.community.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.listener.OnSearchDateListener;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.R;
import com.dalviren.community.adapter.AtFriendAdapter;
import com.dalviren.community.presenter.AtFriendUserListPresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 选择要@的好友的用户列表界面
 */

@Route(path = "/community/AtFriendUserListActivity")
public class AtFriendUserListActivity extends BaseListRAMActivity<AtFriendUserListPresenter>
        implements BaseListRAMView,OnSearchDateListener,MultipleStatusView.OnStatusViewItemClickListener {
    public TopBarView topBarView;
    public MultipleStatusView multipleStatusView;
    public AtFriendAdapter atFriendAdapter;
    public EditText mEtSearch;
    public LinearLayout mLayoutDefaultText;
    public TextView mAtText;
    /**
     * Message string sent through the presenter after each filter call; the subscriber in
     * initListener compares against it before refreshing the list.
     */
    public static final String MSG_UPDATE_SEARCH_RESULT = "MSG_UPDATE_SEARCH_RESULT";

    /**
     * Starts this screen for a result; the caller reads the chosen UserBean from the "atItem"
     * extra in onActivityResult.
     */
    public static void start(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, AtFriendUserListActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Kept in atFriendAdapter so the filter, refresh and setCopyDatas calls below can reach
        // this adapter directly.
        atFriendAdapter = new AtFriendAdapter(this);
        return atFriendAdapter;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_at_friend_list;
    }

    @Override
    public void initView() {
        refreshable = false;
        enviewGone = true;
        super.initView();
        topBarView = findViewById(R.id.topBarView);
        // The back button is hidden, so the right-hand cancel text, handled by onTopBarRightClick,
        // is the way out.
        topBarView.setShowBack(false);
        topBarView.setTitleText(AppInfoManager.getInstance().getContext().getString(R.string.activity_title_friendselect));
        topBarView.setRightText(getString(R.string.cancel));
        multipleStatusView = findViewById(R.id.multipleStatusView);
        mLayoutDefaultText = findViewById(R.id.layout_default);
        mAtText = findViewById(R.id.at_text);
    }

    @Override
    public void onTopBarRightClick(View v) {
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.onLoadData();
        // The list ignores touches that arrive while another visible window covers this one.
        recyclerView.setFilterTouchesWhenObscured(true);

        mEtSearch = findViewById(R.id.search_bar);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String search = s.toString().trim();
                // An empty or all-space query filters with "" to restore the full list. Every
                // change then posts the refresh message, whichever branch runs.
                if (TextUtils.isEmpty(search)) {
                    //restore to old one
                    atFriendAdapter.getFilter().filter("");
                    presenter.post(MSG_UPDATE_SEARCH_RESULT);
                } else {
                    // search keyword
                    atFriendAdapter.getFilter().filter(search);
                    presenter.post(MSG_UPDATE_SEARCH_RESULT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        // Relies on initData having already assigned mEtSearch. Gaining focus swaps the default
        // placeholder for at_text; losing focus swaps it back only when the box is empty, so typed
        // text keeps at_text visible.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if ("".equals(mEtSearch.getText().toString())) {
                        mLayoutDefaultText.setVisibility(View.VISIBLE);
                        mAtText.setVisibility(View.GONE);
                    }
                } else {
                    mLayoutDefaultText.setVisibility(View.GONE);
                    mAtText.setVisibility(View.VISIBLE);
                }
            }
        });
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);

        // Any string on this stream other than MSG_UPDATE_SEARCH_RESULT is ignored.
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
               if(MSG_UPDATE_SEARCH_RESULT.equals(s)){
                   atFriendAdapter.notifyDataSetChanged();
               }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item, an empty user id or an empty nickname each shows the illegal_userId toast
        // and sets no result.
        UserBean userInfo = (UserBean) adapter.getItem(position);
        if(userInfo!=null){
            if(TextUtils.isEmpty(userInfo.getUserId())){
                showToast(getString(R.string.illegal_userId));
            }else{
                String nickName = userInfo.getNickName();
                if(TextUtils.isEmpty(nickName)){
                    showToast(getString(R.string.illegal_userId));
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("atItem", userInfo);
                    this.setResult(RESULT_OK,intent);
                }
            }
        }else{
            showToast(getString(R.string.illegal_userId));
        }
        // Every tap closes the screen, so an invalid pick returns to the caller with the default
        // RESULT_CANCELED and no "atItem" extra.
        finish();
    }

    @Override
    public void onHttpDataGet(Object data) {
        // 一次获取全部数据，不再加载更多
        multipleStatusView.showContent();
        // All friends arrive in this one response, so paging is switched off with
        // setHasMore(false) and loadMoreEnd(). The same list object is also passed to the
        // adapter's setCopyDatas.
        List datas = (List) data;
        addData(datas);
        presenter.setHasMore(false);
        adapter.loadMoreEnd();
        atFriendAdapter.setCopyDatas(datas);
    }

    @Override
    public void onHttpEmptySuccess(String data) {
        // With no friends, the empty view shows activity_mine_havenot followed by
        // activity_mine_focus as one text.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.stateview_empty_comment, null);
        TextView showCustomEmptyView = emptyView.findViewById(R.id.showCustomEmptyView);
        showCustomEmptyView.setText(new StringBuffer().append(getString(R.string.activity_mine_havenot)).append(getString(R.string.activity_mine_focus)));
        multipleStatusView.showEmpty(emptyView,MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onStatusViewItemClick(int id) {
        // Tapping tvReload, the only id registered in initListener, repeats the initial load.
        if(id==R.id.tvReload)
            presenter.onLoadData();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void OnSearchDateChange(boolean isEmpty) {
        // An empty search result swaps the list for an empty view reading no_matching_friend; a
        // non-empty result restores the content.
        if (isEmpty) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.stateview_empty_comment, null);
            TextView showCustomEmptyView = emptyView.findViewById(R.id.showCustomEmptyView);
            showCustomEmptyView.setText(new StringBuffer().append(getString(R.string.no_matching_friend)));
            multipleStatusView.showEmpty(emptyView,MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        } else {
            multipleStatusView.showContent();
        }
    }
}
