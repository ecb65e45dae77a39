/*
 * Shows a user's profile page by hosting a UserStatusFragment, while the activity itself owns the
 * toolbar, the pull-down parallax header and the "more" popup menu. Data comes back through
 * UserStatusFragmentCallback: onUserStatusChange stores the bean and fills the toolbar's avatar,
 * car badge, nickname and follow button, and OnScrollCallback fades those toolbar parts in as the
 * content scrolls. Toolbar and menu actions such as follow, report, blacklist, unfollow and
 * refresh are passed on to the fragment, so initData must have set fragment before they fire.
 * Callers open the page through one of the start methods with a non-empty user id.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.utils.StatusBarUtil;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.bean.UserStatusBean;
import com.lanrifen.common.utils.CarIconUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.fragment.UserStatusFragment;
import com.dalviren.community.listener.UserStatusFragmentCallback;
import com.dalviren.community.utils.PopupWindowUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.mars.xlog.Log;

import q.rorbin.badgeview.QBadgeView;

/**
 * <pre>
 *     desc   : 用户数据主页
 * </pre>
 */
@Route(path = "/community/UserStatusActivity")
public class UserStatusActivity extends BaseActivity implements UserStatusFragmentCallback {

    public static final int RGIHT_GONE = -1;
    /**
     * The single content fragment; it is either found again by tag or created in initData.
     */
    public UserStatusFragment fragment;
    public FragmentManager fragmentManager;
    /**
     * Set from the latest status bean in onUserStatusChange, together with isPlanner.
     */
    public boolean isSelf = false;
    public boolean isPlanner = false;

    public Toolbar toolbar;
    public View avatarLayout;
    public ImageView buttonBarAvatar;
    public TextView buttonBarTitle;
    public TextView buttonBarFocusStatus;

    public ImageView buttonBarRightIcon;

    /**
     * Latest bean delivered by the fragment, possibly null; the popup menu reads it to decide
     * whether to offer the unfollow item.
     */
    public UserStatusBean statusBean;

    public QBadgeView badgeView;

    /**
     * Opens the page for userId. On a null or empty id it shows a toast and starts nothing, so in
     * that case context must be a BaseActivity or the cast throws.
     */
    public static void start(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            BaseActivity activity = (BaseActivity) context;
            activity.showToast(context.getString(R.string.illegal_userId));
            return;
        }
        Intent intent = new Intent(context, UserStatusActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Same as the other start, but launched for a result with requestCode; on an empty id the
     * activity must be a BaseActivity.
     */
    public static void start(Activity activity, String userId, int requestCode) {
        if (TextUtils.isEmpty(userId)) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showToast(activity.getString(R.string.illegal_userId));
            return;
        }
        Intent intent = new Intent(activity, UserStatusActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_status;
    }

    @Override
    public void initView() {
        // Kept in a field because initData uses it to find or add the fragment.
        fragmentManager = getSupportFragmentManager();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.backgroundMain));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.pre_icon_white_back));
        // set click listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The immersive status bar draws under the system bar, so the toolbar gets top padding and
        // the header a top margin to keep them clear of it.
        StatusBarUtil.immersive(this); // 启用沉浸式标题栏
        StatusBarUtil.setPaddingSmart(this, toolbar);
        StatusBarUtil.setMargin(this, findViewById(R.id.header));
        final View parallax = findViewById(R.id.parallax);
        final RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

        avatarLayout = findViewById(R.id.avatarLayout);
        buttonBarAvatar = findViewById(R.id.toolbar_avatar);
        buttonBarTitle = findViewById(R.id.title);
        buttonBarFocusStatus = findViewById(R.id.toolbarFocusStatus);
        buttonBarFocusStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onFocusClick(v);
            }
        });
        buttonBarRightIcon = findViewById(R.id.ivTopBarRight);
        buttonBarRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
        buttonBarRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_white_more));

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed at once and the reload is left to the fragment, so the
                // refresh spinner never waits on the network.
                refreshLayout.closeHeaderOrFooter();
                Log.e("xyz", "onRefresh=");
                if (fragment != null) {
                    fragment.fresh();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is finished after a 100 ms delay without loading anything here.
                refreshLayout.finishLoadMore(100);
                Log.e("xyz", "onLoadMore=");
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                mOffset = offset / 2;
                parallax.setTranslationY(mOffset - mScrollY);
                parallax.setScaleX(Math.min(percent, 1) + 1);
                parallax.setScaleY(Math.min(percent, 1) + 1);
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                Log.e("xyz", "onHeaderFinish=");
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
                super.onHeaderStartAnimator(header, headerHeight, maxDragHeight);
                Log.e("xyz", "onHeaderStartAnimator=");
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                super.onHeaderReleased(header, headerHeight, maxDragHeight);
                Log.e("xyz", "onHeaderReleased=");
            }
        });

        // Avatar, title and follow button start fully transparent over a transparent toolbar, and
        // OnScrollCallback fades them in as the page scrolls.
        avatarLayout.setAlpha(0);
        buttonBarTitle.setAlpha(0);
        buttonBarFocusStatus.setAlpha(0);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        // The account extra may be absent, in which case null is passed on in the arguments.
        String account = intent.getStringExtra("account");
        if (null == fragment) {
            // The tag is the simple class name of FragmentTransaction, used here only as a fixed
            // string. Finding a fragment under it, as happens when the activity is recreated,
            // returns early so a second copy is not added.
            fragment = (UserStatusFragment) fragmentManager.findFragmentByTag(FragmentTransaction.class.getSimpleName());
            if (null != fragment) {
                return;
            }
            fragment = new UserStatusFragment();
        }
        Bundle data = new Bundle();
        data.putString("userId", userId);
        data.putString("account", account);
        fragment.setArguments(data);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.loContent, fragment, FragmentTransaction.class.getSimpleName());
        // Allowing state loss keeps the commit from throwing if it runs after the activity state
        // was saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * 关注按钮点击响应
     */
    public void onFocusClick(View view) {
        fragment.onFocusClick(view);
    }

    @Override
    public void onUserStatusChange(UserStatusBean statusBean) {
        // The bean is stored even when null, so the popup then hides the unfollow item.
        this.statusBean = statusBean;
        if (statusBean == null) {
            return;
        }
        // Both this case and a planner user hide the "more" icon, so the popup cannot be opened
        // for them.
        if (statusBean.getStatus() == 4) { // 本人数据
            isSelf = true;
            buttonBarRightIcon.setVisibility(View.GONE);
        }
        UserBean eUser = statusBean.getUser();
        if (eUser != null) {
            isPlanner = eUser.isPlanner();
            if (isPlanner) { // 规划师不显示更多
                buttonBarRightIcon.setVisibility(View.GONE);
            }
        }

        String nickname = statusBean.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            int len = nickname.length();
            if (len > 10) {
                String tmp = nickname.substring(0, 7);
            }
        }
        // Only reached with a non-null bean, which updateUserStatus and updateBarUserStatus rely
        // on.
        initHeadData(statusBean);
    }

    @Override
    public void showLoading() {
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void dismissLoading() {
        DialogUtil.dismissLoadingDialog(this);
    }

    // 弹窗视图
    public PopupWindow mPopupWindow;

    /**
     * 获取 PopupWindow pop出来的View
     */
    public final View getPopupWindowContentView() {
        // A new menu view is inflated each time the popup is shown, so the unfollow item always
        // reflects the current statusBean.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_content_layout, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item forwards its action to the fragment and then closes the popup.
                if (v.getId() == R.id.menu_item1_report) {
                    fragment.addReport();
                } else if (v.getId() == R.id.menu_item2_addto_blacklist) {
                    fragment.userBlacklistAddOrCancle(1);
                } else if (v.getId() == R.id.menu_item3_cancle_focus) {
                    fragment.cancleFocus();
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        };

        // 设置按钮的点击事件
        contentView.findViewById(R.id.menu_item1_report).setOnClickListener(listener);
        contentView.findViewById(R.id.menu_item2_addto_blacklist).setOnClickListener(listener);
        View cancleFocusLine = contentView.findViewById(R.id.cancelFocusLine);
        View cancleFocus = contentView.findViewById(R.id.menu_item3_cancle_focus);
        // The unfollow item and its divider are shown and wired only when the status is 3; in any
        // other case, or with no bean yet, both are hidden.
        if (statusBean != null && statusBean.getStatus() == 3) {
            cancleFocus.setOnClickListener(listener);
            cancleFocusLine.setVisibility(View.VISIBLE);
            cancleFocus.setVisibility(View.VISIBLE);
        } else {
            cancleFocusLine.setVisibility(View.GONE);
            cancleFocus.setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * 显示右侧的 PopUP 窗
     */
    public final void showPopupWindow(View clickView) {
        // A new PopupWindow replaces any earlier one in mPopupWindow on every call, which the menu
        // listener uses to dismiss it.
        View contentView = getPopupWindowContentView(); // 弹窗视图

        // 创建 PopupWindow
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置 PopupWindow 背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // 设置 PopupWindow 的位置
        int[] location = PopupWindowUtil.calculatePopWindowPos(clickView, contentView);
        // 显示 PopupWindow
        location[0] -= 10;
        // The computed position is moved 10 px left and 11 px up; with TOP | START gravity these
        // values are offsets from the window's top-left corner.
        location[1] -= 11;
        mPopupWindow.showAtLocation(clickView, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    @Override
    public void onTopBarRightClick(View view) {
        showPopupWindow(view);
    }

    /**
     * mOffset holds half the current header drag offset; the parallax view is moved by mOffset
     * minus mScrollY.
     */
    public int mOffset = 0;
    public int mScrollY = 0;

    /**
     * dp_96 is the scroll distance over which the bar fades in and must be above zero, since it is
     * the divisor. With dp_96 = 96 and y_height = 48, the views get alpha 0.5 and the toolbar
     * background alpha byte 48 * 255 / 96 = 127 over the RGB of the day/night main background;
     * from y_height 96 up everything is fully opaque.
     */
    @Override
    public void OnScrollCallback(int dp_96, int y_height) {
        int redColor = DayNightManager.getModeColor(this, R.color.backgroundMain);
        // Drops the alpha byte so the scroll-based alpha can be OR-ed into the top 8 bits.
        redColor = (redColor & 0x00ffffff);
        if (y_height < dp_96) {
            avatarLayout.setAlpha(y_height * 1.0f / dp_96);
            buttonBarTitle.setAlpha(y_height * 1.0f / dp_96);
            buttonBarFocusStatus.setAlpha(y_height * 1.0f / dp_96);
            int progress = ((y_height * 255 / dp_96) << 24) | (redColor);
            toolbar.setBackgroundColor(progress);
        } else {
            avatarLayout.setAlpha(1);
            buttonBarTitle.setAlpha(1);
            buttonBarFocusStatus.setAlpha(1);
            toolbar.setBackgroundColor(255 << 24 | (redColor));
        }
        // The white icons are swapped for gray ones once the scroll value reaches 50 raw units, a
        // threshold that does not depend on dp_96.
        if (y_height < 50) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.pre_icon_white_back));
            buttonBarRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_white_more));
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.pre_icon_gray_back));
            buttonBarRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_gray_more));
        }
    }

    /**
     * Expects a non-null bean and does nothing when it carries no user.
     */
    public void updateBarUserStatus(UserStatusBean statusBean) {
        if (statusBean.getUser() != null) {
            ImageLoaderDelegate.getInstance().showImage(statusBean.getUser().getAvatar(),
                    buttonBarAvatar, R.drawable.ic_default_avatar);
            // The avatar URL is stored as a tag keyed by the view's own id.
            buttonBarAvatar.setTag(buttonBarAvatar.getId(), statusBean.getUser().getAvatar());

            // 工具栏车标
            Drawable iconDrawable;
            // One badge is made on the first update and rebound on later ones. The car icon shows
            // only for car owners.
            if (badgeView == null) {
                badgeView = new QBadgeView(this);
            }
            int resID = CarIconUtil.getIconRes(statusBean.getUser().getCarType());
            iconDrawable = ResourcesCompat.getDrawable(getResources(), resID, getTheme());
            // The badge has empty text and uses the car icon as its background, anchored at the
            // bottom end corner of the toolbar avatar.
            badgeView.bindTarget(buttonBarAvatar)
                    .setBadgeBackground(iconDrawable)
                    .setBadgeText("")
                    .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                    .setGravityOffset(0, 0, true)
                    .setBadgeTextSize(12, true)
                    .setBadgePadding(6, true);
            if (statusBean.getUser().isCarOwner()) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
            buttonBarTitle.setText(statusBean.getUser().getNickName());
        }
    }

    /**
     * 初始化头部数据
     */
    public final void initHeadData(UserStatusBean statusBean) {
        // The follow button is updated before the avatar, badge and title.
        updateUserStatus(statusBean);
        updateBarUserStatus(statusBean);
    }

    public void updateUserStatus(UserStatusBean statusBean) {
        // A blacklisted user gets a fixed gray "added to blacklist" style with no icon, and the
        // button's visibility is left as it was.
        if (!statusBean.isBlacklist()) {
            updateFocusStatus(buttonBarFocusStatus, statusBean.getStatus());
            if (4 == statusBean.getStatus()) {
                // INVISIBLE rather than GONE keeps the button's space in the toolbar layout for
                // the user's own page.
                buttonBarFocusStatus.setVisibility(View.INVISIBLE);
            } else {
                buttonBarFocusStatus.setVisibility(View.VISIBLE);
            }
        } else {
            buttonBarFocusStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            buttonBarFocusStatus.setGravity(Gravity.CENTER);
            buttonBarFocusStatus.setTextColor(getResources().getColor(R.color.text_BBC3CA));
            buttonBarFocusStatus.setBackground(AppInfoManager.getInstance().getContext().getResources()
                    .getDrawable(R.drawable.bg_button_radius_22_blacklist));
            buttonBarFocusStatus.setText(AppInfoManager.getInstance().getContext().getResources().getString(R.string.added_to_blacklist));
        }
    }

    /**
     * status is used directly as an index into the string array, so it must lie within the array's
     * bounds.
     */
    public final void updateFocusStatus(TextView textView, int status) {
        Resources resources = AppInfoManager.getInstance().getContext().getResources();
        String[] stateName = resources.getStringArray(R.array.btnFocusStaust);
        String btnName = stateName[status];
        // One particular label from the array is replaced by a different fixed label before
        // display.
        if ("聊天".equals(btnName)) {
            btnName = "互关";
        }
        textView.setText(btnName);
        // Defaults are no left icon, the main background color for text and the small-radius
        // background; statuses 2 and 4 override them, while 1 and 3 only center the text.
        int pre = 0;
        int textColor = R.color.backgroundMain;
        int background = R.drawable.bg_button_status_radius_2;
        switch (status) {
            case 1:
                textView.setGravity(Gravity.CENTER);
                break;
            case 2:
                textColor = R.color.contentTag;
                background = R.drawable.bg_button_radius_22_blacklist;
                textView.setGravity(Gravity.CENTER);
                break;
            case 3:
                textView.setGravity(Gravity.CENTER);
                break;
            case 4:
                textColor = R.color.primary;
                background = R.drawable.shape_stroke_radius_22;
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // Only status 4 adds the edit icon at the left, with vertical centering so the
                // icon and the text sit in one row.
                pre = R.drawable.zy_icon_edit;
                break;
            default:
                break;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(pre, 0, 0, 0);

        // Colors and drawables come from the application context's resources, not the activity's
        // theme.
        textView.setTextColor(AppInfoManager.getInstance().getContext().getResources().getColor(textColor));
        textView.setBackground(AppInfoManager.getInstance().getContext().getResources()
                .getDrawable(background));
    }
}
