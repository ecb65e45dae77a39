/*
 * Shows a paged list of the users a given user follows (type 1) or the users who follow them (any
 * other type), each row with a follow button. The two static launchers put either a user id or a
 * "MINE" marker, plus the type, into the intent. initData copies these into the presenter, builds
 * the title and starts the first load. The presenter's callbacks switch the MultipleStatusView
 * between its content, empty, error and no-network states. FocusChangeBean events update a
 * matching row's follow status in place, using a "focus_status_change" payload so that only the
 * button is rebound.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.UserFollowBean;

import shared.base.image.ImageLoader;
import shared.app.common.user.UserManager;
import shared.app.common.car.CarTypeIcons;
import shared.app.ui.FocusStatusUtils;
import shared.app.ui.dialog.DialogUtils;
import shared.app.feature.view.FocusFansView;
import shared.app.feature.presenter.FocusFansPresenter;
import shared.module.chat.ChatNavigator;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter field is inherited from the list base class; this activity receives the
 * FocusFansView load callbacks and the status view's clicks.
 */
public class FocusFansListActivity extends BaseListRAMActivity<FocusFansPresenter> implements
        FocusFansView, MultipleStatusView.StatusListener {
    public TopBarView topBarView;
    public MultipleStatusView multipleStatusView;

    /**
     * Only the reload control registered in initListener is handled; tapping it repeats the
     * presenter's load.
     */
    @Override
    public void onStatusViewClick(int viewId) {

        switch (viewId) {
            case R.id.tvReload:
                presenter.onLoadData();
                break;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.commonlist;
    }

    @Override
    public void initData() {
        super.initData();
        // The page size is set before the onLoadData call at the end of this method.
        presenter.setPageSize(20);
        Intent i = getIntent();
        // A missing extra defaults to 1, which is the follow list.
        int type = i.getIntExtra("type", 1);
        // The "MINE" marker comes from startFocusFansFromFragment and resolves to the signed-in
        // user's id; otherwise the "userId" extra from startFocusFansActivity is used.
        String userId = ("MINE".equals(i.getStringExtra("actionType")) ? UserManager.getInstance().getUserId() : i.getStringExtra("userId"));
        presenter.setType(type);
        presenter.setUserId(userId);
        StringBuffer sb = new StringBuffer();
        // The check uses the id held by the presenter, so passing one's own id through
        // startFocusFansActivity also gets the "mine" prefix.
        if (UserManager.getInstance().getUserId().equals(presenter.getUserId())) {
            sb.append(getString(R.string.mine));
        } else {
            sb.append(getString(R.string.ta_de));
        }
        // The same type rule as the empty state: 1 gives the follow wording, any other value gives
        // the fans wording.
        if (type == 1) {
            sb.append(getString(R.string.activity_mine_focus));
        } else {
            sb.append(getString(R.string.activity_mine_fans));
        }
        topBarView.setTitleText(sb.toString());
        // Runs after the type and user id are set, so the first request uses them.
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only the reload id is registered, so onStatusViewClick is called for that control alone.
        multipleStatusView.setOnViewClickListener(this, new int[]{R.id.tvReload});
        presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
            @Override
            public void accept(FocusChangeBean focusChangeBean) throws Exception {
                // Only events of type 3 are applied; any other event type is ignored.
                if (focusChangeBean != null && focusChangeBean.getType() == 3) {
                    List<UserFollowBean> originData = listAdapter.getData();
                    // Every row is scanned without stopping at the first match, so duplicate
                    // entries for the same user are all updated.
                    for (int i = 0; i < originData.size(); i++) {
                        UserFollowBean bean = originData.get(i);
                        if (bean.getUser() != null && focusChangeBean.getUserId() != null && focusChangeBean.getUserId().equals(bean.getUser().getUserId())) {
                            // For example, an event with status 3 stays 3 on the signed-in user's
                            // own list but becomes 2 on another user's list.
                            int status = focusChangeBean.getStatus();
                            // On another user's list a mutual follow is shown as a plain follow
                            if (!UserManager.getInstance().getUserId().equals(presenter.getUserId()) && status == 3) {
                                status = 2;
                            }
                            bean.setStatus(status);
                            // Adapter positions count header rows, so the header count is added to
                            // the data index; the payload lets onBindViewHolder redraw only the
                            // follow button.
                            listAdapter.notifyItemChanged(listAdapter.getHeaderLayoutCount() + i, "focus_status_change");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        superIsUseNewUI = false;
        super.initView();
        topBarView = findViewById(R.id.topBarView);
        multipleStatusView = findViewById(R.id.multipleStatusView);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Rows use item_focus_fans; convert does the full bind, and onBindViewHolder handles the
        // partial rebind for a payload.
        return new BaseQuickAdapter<UserFollowBean, BaseViewHolder>(R.layout.item_focus_fans) {
            @Override
            public void convert(BaseViewHolder helper, UserFollowBean item) {
                TextView name = helper.getView(R.id.tvUserName);
                if (item.getUser() != null) {
                    helper.setText(R.id.tvUserRemark, item.getUser().getRemark());
                    // BaseQuickAdapter's setGone takes a visible flag, so the remark is shown only
                    // when it has text.
                    helper.setGone(R.id.tvUserRemark, !TextUtils.isEmpty(item.getUser().getRemark()));
                    name.setText(item.getUser().getNickName());
                    // A resource id of 0 clears any employee badge left over from a recycled row.
                    name.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getUser().isEmployee() ? R.drawable.employee_icon : 0, 0);
                    ImageView imageView = helper.getView(R.id.ivAvatar);
                    ImageLoader.getInstance().loadImage(item.getUser().getAvatar(), imageView, R.drawable.ic_default_avatar);
                }
                // These child clicks go to onItemChildClick, and they are registered even when the
                // row has no user.
                helper.addOnClickListener(R.id.btnFocusStatus, R.id.tvUserName, R.id.ivAvatar);
                // The button always reflects the item's own status, whether or not a user object
                // is present.
                FocusStatusUtils.setFocusStatus((TextView) helper.getView(R.id.btnFocusStatus), item.getStatus());
                if (item.getUser() != null) {
                    // setVisible hides the car icon without removing its space; the icon is still
                    // set from the car type even when it is hidden.
                    helper.setVisible(R.id.carTypeView, item.getUser().isCarOwner());
                    ((ImageView) helper.getView(R.id.carTypeView)).setImageResource(CarTypeIcons.getIconRes(item.getUser().getCarType()));
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                // Converts the adapter position to a data index; with one header, position 3 maps
                // to item 2.
                int pos = position - getHeaderLayoutCount();
                UserFollowBean item = getItem(pos);
                // With no payload, the base class does a full bind, which calls convert.
                if (payloads == null || payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads);
                } else {
                    // Only the "focus_status_change" payload is recognised; any other payload
                    // leaves the row unchanged.
                    for (int i = 0; i < payloads.size(); i++) {
                        if (payloads.get(i).equals("focus_status_change")) {
                            FocusStatusUtils.setFocusStatus((TextView) holder.getView(R.id.btnFocusStatus), item.getStatus());
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload after returning from a user page opened in onItemClick
        if (requestCode == 200) {
            presenter.onLoadData();
        }
    }

    @Override
    public void onHttpDataGet(Object dataList) {
        // Content is shown before the records are checked, so a null page also leaves the list
        // visible.
        multipleStatusView.showContent();
        BaseItemRecordBean baseItem = (BaseItemRecordBean) dataList;
        // A null record list ends load-more without calling setListData.
        if (baseItem.records == null) {
            listAdapter.loadMoreEnd();
        } else {
            setListData(new ArrayList<>(baseItem.records));
            // Any page with records marks the result as OK, so a caller that started this screen
            // for a result sees RESULT_OK.
            setResult(Activity.RESULT_OK, new Intent());
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // A new empty view is inflated on each call; type 1 pairs the follow wording with the
        // empty_pic_gz image, and any other type pairs the fans wording with empty_pic_fs.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.stateview_empty_comment, null);
        TextView emptyText = emptyView.findViewById(R.id.showCustomEmptyView);
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.activity_mine_havenot));
        if (presenter.getType() == 1) {
            sb.append(getString(R.string.activity_mine_focus));
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_pic_gz, 0, 0);
        } else {
            sb.append(getString(R.string.activity_mine_fans));
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_pic_fs, 0, 0);
        }
        emptyText.setText(sb);
        multipleStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public void onHttpError(int code, String error) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position passed in is used as a data index into the adapter.
        final UserFollowBean item = (UserFollowBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.btnFocusStatus:
                // A signed-out user is sent to the login screen, and the follow state is not
                // changed.
                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return true;
                }
                if (TextUtils.isEmpty(item.getUserId())) {
                    showToast(getString(R.string.illegal_userId));
                    return true;
                }
                // Status 1 calls changeFocus with 1, and status 3 opens a chat. Any other status,
                // such as 2, shows a confirmation dialog, and changeFocus is called with 2 only
                // when the dialog reports id 1.
                if (item.getStatus() == 1) {
                    presenter.changeFocus(item.getUser(), 1);
                } else if (item.getStatus() == 3) {
                    ChatNavigator.startChat(FocusFansListActivity.this, item.getUser());
                } else {
                    DialogUtils.showConfirmDialog(FocusFansListActivity.this,
                            FocusFansListActivity.this.getString(R.string.cancle_focus_msg),
                            FocusFansListActivity.this.getString(R.string.cancel),
                            FocusFansListActivity.this.getString(R.string.makeSure),
                            new BaseDialogFragment.OnDialogHandleListener() {
                                @Override
                                public void onDialogHandle(Bundle bundle, int id) {
                                    if (id == 1) {
                                        presenter.changeFocus(item.getUser(), 2);
                                    }
                                }
                            });
                }
                break;
            case R.id.ivAvatar:
            case R.id.tvUserName:
                // A row with no user is ignored; an empty id shows a toast and returns false.
                if (item.getUser() != null) {
                    String targetUserId = item.getUser().getUserId();
                    if (TextUtils.isEmpty(targetUserId)) {
                        showToast(getString(R.string.illegal_userId));
                        return false;
                    }
                    // The user page is opened without a request code, so returning from it does
                    // not reload the list, unlike onItemClick.
                    UserStatusActivity.launch(this, targetUserId);
                }
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserFollowBean item = (UserFollowBean) adapter.getItem(position);
        if (item.getUser() != null) {
            // Request code 200 matches the reload check in onActivityResult.
            UserStatusActivity.launchForResult(FocusFansListActivity.this, item.getUser().getUserId(), 200);
        }
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    public static void startFocusFansActivity(Activity activity, String userId, int type, int requestCode) {
        // The empty-id toast casts the caller to BaseActivity, so callers must be BaseActivity
        // subclasses; nothing is launched in that case.
        if (TextUtils.isEmpty(userId)) {
            ((BaseActivity) activity).showToast(activity.getString(R.string.illegal_userId));
            return;
        }
        Intent intent = new Intent(activity, FocusFansListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No user id is passed; the "MINE" marker makes initData use the signed-in user, and the start
     * call goes through UserManager.
     */
    public static void startFocusFansFromFragment(Fragment fragment, int type, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), FocusFansListActivity.class);
        intent.putExtra("actionType", "MINE");
        intent.putExtra("type", type);
        UserManager.getInstance().startActivityForResult(fragment, intent, requestCode);
    }
}
