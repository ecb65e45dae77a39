/*
 * Shows a paged list of the users a given user follows, or of that user's fans, picked by the
 * "type" extra, and lets the viewer follow, unfollow, chat or open a profile from each row.
 * Callers launch it through the start helpers, which put "userId" (or actionType "MINE") and
 * "type" into the intent. initData copies these into the presenter, builds the title and starts
 * the first load. The presenter's callbacks switch the MultipleStatusView state and append pages
 * to the adapter. An event subscribed in initListener patches follow status in place through a
 * partial rebind keyed by the "focus_status_change" payload, and returning from a profile opened
 * with REQ_CODE reloads the list.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CarIconUtil;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.ConstantFunction;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.chat.ChatUtils;
import com.dalviren.community.R;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.UserFollowBean;
import com.dalviren.community.iview.FocusFansView;
import com.dalviren.community.presenter.FocusFansPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description ：关注、粉丝列表
 */
public class FocusFansListActivity extends BaseListRAMActivity<FocusFansPresenter> implements FocusFansView, MultipleStatusView.OnStatusViewItemClickListener {

    /**
     * Values for the "type" extra; FOCUS_LIST is also the default when the extra is absent.
     */
    public static final int FOCUS_LIST = 1;
    public static final int FANS_LIST = 2;
    /**
     * Request code for the profile screen opened from onItemClick; onActivityResult reloads the
     * list only for this code.
     */
    public static final int REQ_CODE = 200;

    public TopBarView topBarView;
    public MultipleStatusView multipleStatusView;

    /**
     * An empty userId shows a toast and returns without launching; the activity is cast to
     * BaseActivity for the toast, so callers must be one.
     */
    public static void start(Activity activity, String userId, int type, int reqCode) {
        if (TextUtils.isEmpty(userId)) {
            ((BaseActivity) activity).showToast(activity.getString(R.string.illegal_userId));
            return;
        }
        Intent intent = new Intent(activity, FocusFansListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Same checks as the Activity variant, but the fragment's host activity must be a BaseActivity
     * and the result returns to the fragment.
     */
    public static void start(Fragment fragment, String userId, int type, int reqCode) {
        if (TextUtils.isEmpty(userId)) {
            ((BaseActivity) fragment.getActivity()).showToast(fragment.getString(R.string.illegal_userId));
            return;
        }
        Intent intent = new Intent(fragment.getContext(), FocusFansListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Puts no userId extra; initData substitutes the logged-in user's id because actionType is
     * "MINE". The launch goes through UserInfoManager rather than the fragment directly.
     */
    public static void startFromMine(Fragment fragment, int type, int reqCode) {
        Intent intent = new Intent(fragment.getContext(), FocusFansListActivity.class);
        intent.putExtra("actionType", "MINE");
        intent.putExtra("type", type);
        UserInfoManager.getInstance().startActivity(fragment, intent,
                reqCode);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<UserFollowBean, BaseViewHolder>(R.layout.item_focus_fans) {
            @Override
            public void convert(BaseViewHolder helper, UserFollowBean item) {
                TextView textView = helper.getView(R.id.tvUserName);
                // The user fields are only bound when getUser() is not null.
                if (item.getUser() != null) {
                    helper.setText(R.id.tvUserRemark, item.getUser().getRemark());
                    helper.setGone(R.id.tvUserRemark, !TextUtils.isEmpty(item.getUser().getRemark()));
                    textView.setText(item.getUser().getNickName());
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getUser().isEmployee() ? R.drawable.employee_icon : 0, 0);
                    ImageView imgView = helper.getView(R.id.ivAvatar);
                    ImageLoaderDelegate.getInstance().showImage(item.getUser().getAvatar(), imgView, R.drawable.ic_default_avatar);
                }
                // These three child views are routed to onItemChildClick, and the follow button is
                // bound for every row, even one without a user.
                helper.addOnClickListener(R.id.btnFocusStatus, R.id.tvUserName, R.id.ivAvatar);
                TextView followStatusTv = helper.getView(R.id.btnFocusStatus);
                ConstantFunction.updateFocusStatus(followStatusTv, item.getStatus());
                if (item.getUser() != null) {
                    // The car-type icon is shown only for car owners, with its image chosen from
                    // the user's car type.
                    helper.setVisible(R.id.carTypeView, item.getUser().isCarOwner());
                    ((ImageView) helper.getView(R.id.carTypeView)).setImageResource(CarIconUtil.getIconRes(item.getUser().getCarType()));
                }
            }

            // A non-empty payload list skips the full convert and only re-renders the follow
            // button, so avatar and text are not rebound; an empty list falls back to the full
            // bind.
            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
                // Adapter positions include header rows, so the header count is subtracted to
                // index the data; with one header, position 3 reads data item 2.
                UserFollowBean topicBean = getItem(position - getHeaderLayoutCount());
                if (payloads == null || payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads);
                } else {
                    for (int i = 0; i < payloads.size(); i++) {
                        Object payload = payloads.get(i);
                        if (payload.equals("focus_status_change")) {
                            TextView followStatusTv = holder.getView(R.id.btnFocusStatus);
                            ConstantFunction.updateFocusStatus(followStatusTv, topicBean.getStatus());
                        }
                    }
                }
            }
        };
    }

    @Override
    public int getLayoutResID() {
        return R.layout.commonlist;
    }

    @Override
    public void initView() {
        // Assigned before super.initView so the base list setup already runs with pull-to-refresh
        // turned off.
        refreshable = false;
        super.initView();
        topBarView = findViewById(R.id.topBarView);
        multipleStatusView = findViewById(R.id.multipleStatusView);
    }

    @Override
    public void initData() {
        super.initData();

        // Page size is set before the first onLoadData call in this method.
        presenter.setPageSize(20);

        Intent intent = getIntent();

        final int type = intent.getIntExtra("type", FOCUS_LIST);
        // A "MINE" launch uses the logged-in user's id; any other launch uses the "userId" extra.
        final String userId = "MINE".equals(intent.getStringExtra("actionType")) ? UserInfoManager.getInstance().getUserId() : intent.getStringExtra("userId");
        presenter.setType(type);
        presenter.setUserId(userId);

        StringBuffer stringBuffer = new StringBuffer();
        // The title is an owner prefix plus the list kind, e.g. viewing your own fans gives the
        // mine string followed by the fans string.
        if (UserInfoManager.getInstance().getUserId().equals(presenter.getUserId())) {
            stringBuffer.append(getString(R.string.mine));
        } else {
            stringBuffer.append(getString(R.string.ta_de));
        }
        if (type == FOCUS_LIST) {
            stringBuffer.append(getString(R.string.activity_mine_focus));
        } else {
            stringBuffer.append(getString(R.string.activity_mine_fans));
        }
        topBarView.setTitleText(stringBuffer.toString());

        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
        // Only FocusChangeBean events with type 3 are handled; others and nulls are ignored.
        presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
            @Override
            public void accept(FocusChangeBean focusChangeBean) throws Exception {
                if (focusChangeBean == null || focusChangeBean.getType() != 3) {
                    return;
                }
                List<UserFollowBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    UserFollowBean item = data.get(i);
                    // Every row whose user id matches the event is updated, not just the first
                    // one.
                    if (item.getUser() != null && focusChangeBean.getUserId() != null && focusChangeBean.getUserId().equals(item.getUser().getUserId())) {
                        // 非本人的列表中，互相关注显示为已关注
                        int status = focusChangeBean.getStatus();
                        // On a list that belongs to someone else, status 3 is stored as 2; e.g. an
                        // event with status 3 on another user's fans list sets the row to 2.
                        if (!UserInfoManager.getInstance().getUserId().equals(presenter.getUserId())) {
                            if (status == 3) {
                                status = 2;
                            }
                        }
                        item.setStatus(status);
                        // The header count is added back to get the adapter position, and the
                        // payload triggers the button-only rebind in onBindViewHolder.
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount(), "focus_status_change");
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows without a user do nothing; otherwise the profile opens for a result with REQ_CODE,
        // so coming back reloads the list.
        UserFollowBean userFollowBean = (UserFollowBean) adapter.getItem(position);
        if (userFollowBean.getUser() != null) {
            String userId = userFollowBean.getUser().getUserId();
            Map<String, Object> argUserId = new HashMap<>();
            argUserId.put("userId", userId);
            ReactNativeWrapService.getInstance().startRnActivityForResult(ScreenEnum.userStatus.getScreenType(), true, argUserId, false, REQ_CODE);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserFollowBean item = (UserFollowBean) adapter.getItem(position);
        if (view.getId() == R.id.btnFocusStatus) {
            // A logged-out viewer is sent to login and the click is reported as handled.
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
                return true;
            }
            // The row's own userId is checked here, not the nested user's id.
            if (TextUtils.isEmpty(item.getUserId())) {
                showToast(getString(R.string.illegal_userId));
                return true;
            }
            // Status 1 follows (action 1), status 3 opens a chat, and any other status asks for
            // confirmation and unfollows (action 2) only when the dialog reports position 1.
            if (item.getStatus() == 1) {
                presenter.toFollowOrCancle(item.getUser(), 1);
            } else if (item.getStatus() == 3) {
                //聊天
                ChatUtils.startC2CChat(this, item.getUser());
            } else {
                DialogUtil.showAlertDialog(this, getString(R.string.cancle_focus_msg), getString(R.string.cancel), getString(R.string.makeSure), new BaseDialogFragment.OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle bundle, int positon) {
                        if (positon == 1) {
                            presenter.toFollowOrCancle(item.getUser(), 2);
                        }
                    }
                });
            }
        } else if (view.getId() == R.id.ivAvatar || view.getId() == R.id.tvUserName) {
            if (item.getUser() != null) {
                String toUserId = item.getUser().getUserId();
                if (TextUtils.isEmpty(toUserId)) {
                    showToast(getString(R.string.illegal_userId));
                    return false;
                }
                Map<String, Object> argUserId = new HashMap<>();
                argUserId.put("userId", toUserId);
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, argUserId, false);
            }
        }
        return false;
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
        // A page with null records ends load-more and adds nothing.
        BaseItemRecordBean baseBean = (BaseItemRecordBean) data;
        if (baseBean.records == null) {
            adapter.loadMoreEnd();
            return;
        }
        // The records are copied into a new ArrayList before being appended.
        ArrayList records = new ArrayList(baseBean.records);
        addData(records);
        // RESULT_OK is set on each received page, so the caller sees OK once any data has loaded.
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // The empty view is built on each call: the "havenot" prefix plus the list kind, with a
        // matching top drawable for follows or fans.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.stateview_empty_comment, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.showCustomEmptyView);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getString(R.string.activity_mine_havenot));
        if (presenter.getType() == FOCUS_LIST) {
            stringBuffer.append(getString(R.string.activity_mine_focus));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_pic_gz, 0, 0);
        } else {
            stringBuffer.append(getString(R.string.activity_mine_fans));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_pic_fs, 0, 0);
        }
        textView.setText(stringBuffer);
        multipleStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public void onHttpError(int code, String err) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String err) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onStatusViewItemClick(int statusViewItemId) {
        if (statusViewItemId == R.id.tvReload) {
            // Reloading calls the same presenter load used by initData.
            presenter.onLoadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the profile screen started from onItemClick triggers a reload.
        if (requestCode == REQ_CODE) {
            presenter.onLoadData();
        }
    }
}
