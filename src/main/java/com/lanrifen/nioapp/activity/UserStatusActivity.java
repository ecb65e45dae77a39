/*
 * Displays a user's profile page from a user id passed in the launching intent. initData adds or
 * reuses a UserStatusFragment and gives it the ids. initView wires the toolbar, a pull-down header
 * listener and a scroll listener; these share headerOffset and scrollY, move the parallax image
 * and fade in the toolbar's avatar, title and focus button. When a UserStatusBean arrives through
 * the onStatusLoaded host callback, bindUser fills the header, counts, follow buttons and toolbar.
 * Follow clicks and popup menu choices are handed to the fragment, and the popup's cancel-focus
 * entry depends on the last loaded bean.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.bean.UserStatusBean;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.fragment.UserStatusFragment;
import com.rentafen.toolkit.router.ARouterManager;
import com.tencent.mars.xlog.Log;

import d.h.f.ContextCompat;
import d.h.f.e.ResourcesCompat;

import d.l.a.FragmentManager;
import d.l.a.FragmentTransaction;

import g.d.b.ImageLoader;
import g.d.f.StatusBarUtils;
import g.l.c.k.CarTypeIcons;
import g.l.d.z.DialogUtils;
import g.l.f.l.UserStatusHost;
import g.l.f.r.PopupLocationUtils;
import g.m.d.m.AppContextHolder;
import g.y.a.a.e.j_2;
import g.y.a.a.i.g_2;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class UserStatusActivity extends BaseActivity implements
    UserStatusHost {

  public ImageView userAvatar;
  public TextView userNameText;
  public TextView comeFromText;
  public TextView remarkText;
  public TextView focusStatusButton;
  public TextView praiseCountText;
  public TextView publishCountText;
  public TextView focusCountText;
  public TextView fansCountText;
  public TextView praiseCountUnitText;
  public TextView publishCountUnitText;
  public TextView focusCountUnitText;
  public TextView fansCountUnitText;
  public ImageView genderIcon;
  /**
   * Holds the last bean given to onStatusLoaded, including null. It stays null until then, and
   * createPopupView reads it to decide whether to show the cancel-focus entry.
   */
  public UserStatusBean statusBean;
  /**
   * Each showPopupMenu call replaces it with a new window. The menu item listener dismisses
   * whichever window this field holds at click time.
   */
  public PopupWindow popupWindow;
  /**
   * Set from the loaded user. When true, onStatusLoaded hides the top-bar menu button.
   */
  public boolean planner = false;

  public View avatarLayout;
  public TextView titleText;
  public TextView toolbarFocusStatus;
  public ImageView toolbarAvatar;
  public ImageView topBarRightImage;
  /**
   * Half of the last drag offset reported by the refresh header. The scroll listener reads it so
   * the parallax translation combines both effects.
   */
  public int headerOffset = 0;
  /**
   * Scroll position clamped to maxScroll, written by the scroll listener and read by the header
   * drag callback, so each listener positions the parallax view from the other's latest value.
   */
  public int scrollY = 0;
  public ImageView employeeIcon;

  public UserStatusFragment statusFragment;

  /**
   * An empty or null id shows the illegal-id toast and starts nothing. The cast means the context
   * must be a BaseActivity.
   */
  public static void launch(Context context, String userId) {
    if (TextUtils.isEmpty(userId)) {
      ((BaseActivity) context).showToast(context.getString(R.string.illegal_userId));
      return;
    }
    Intent intent = new Intent(context, UserStatusActivity.class);
    intent.putExtra("userId", userId);
    context.startActivity(intent);
  }

  /**
   * Same check as launch, but starts the screen with startActivityForResult so the caller gets a
   * result under requestCode.
   */
  public static void launchForResult(Activity activity, String userId, int requestCode) {
    if (TextUtils.isEmpty(userId)) {
      ((BaseActivity) activity).showToast(activity.getString(R.string.illegal_userId));
      return;
    }
    Intent intent = new Intent(activity, UserStatusActivity.class);
    intent.putExtra("userId", userId);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public void showLoading() {
    DialogUtils.showLoading(this);
  }

  @Override
  public void dismissLoading() {
    DialogUtils.dismissLoading(this);
  }

  @Override
  public void initData() {
    Intent intent = getIntent();
    // The fragment receives both extras. launch and launchForResult set only userId, so account is
    // null unless another caller adds it.
    String userId = intent.getStringExtra("userId");
    String account = intent.getStringExtra("account");
    // A fragment restored by the fragment manager is kept as it is. Otherwise the fragment is
    // reused if it already exists. Its arguments are replaced with the ids from the current intent.
    if (statusFragment == null) {
      // The lookup tag is the simple name of the FragmentTransaction class, and the same string is
      // passed when the fragment is added below, so a later lookup finds it.
      statusFragment = (UserStatusFragment) fragmentManager.findFragmentByTag(FragmentTransaction.class.getSimpleName());
      if (statusFragment != null) {
        return;
      }
      statusFragment = new UserStatusFragment();
    }
    // A new Bundle replaces any earlier arguments, so the fragment sees only the ids from the
    // current intent.
    Bundle bundle = new Bundle();
    bundle.putString("userId", userId);
    bundle.putString("account", account);
    statusFragment.setArguments(bundle);
    FragmentTransaction transaction = fragmentManager
        .a();
    transaction.a(R.id.loContent, statusFragment, FragmentTransaction.class.getSimpleName());
    transaction.b();
  }

  @Override
  public void initListener() {
    super.initListener();
  }

  /**
   * Assigned only in initView, and initData dereferences it, so initView must run before initData.
   */
  public FragmentManager fragmentManager;

  @Override
  public void initView() {
    fragmentManager = getSupportFragmentManager();
    Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
    // The themed color set here is replaced with a fully transparent background at the end of
    // initView and later re-tinted by the scroll listener.
    mToolbar.setBackgroundColor(getResources().getColor(R.color.bg_theme));
    mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.pre_icon_white_back));
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    StatusBarUtils.setTranslucent(this);
    StatusBarUtils.setToolbarPadding(this, mToolbar);
    StatusBarUtils.setHeaderPadding(this, findViewById(R.id.header));
    View parallaxView = findViewById(R.id.parallax);
    NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
    j_2 mRefreshLayout = (j_2) findViewById(R.id.refreshLayout);
    avatarLayout = findViewById(R.id.avatarLayout);
    toolbarAvatar = findViewById(R.id.toolbar_avatar);
    titleText = findViewById(R.id.title);
    toolbarFocusStatus = findViewById(R.id.toolbarFocusStatus);
    toolbarFocusStatus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both follow buttons and onFocusClick forward to the same fragment method, so they behave
        // the same.
        statusFragment.onFollowButtonClick(v);
      }
    });
    topBarRightImage = findViewById(R.id.ivTopBarRight);
    topBarRightImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UserStatusActivity.this.showPopupMenu(v);
      }
    });
    topBarRightImage.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_white_more));
    mRefreshLayout.a(new g_2() {
      // header dragged: move and scale the parallax image, fade the toolbar
      @Override
      public void a(g.y.a.a.e.g_2 header, boolean isDragging, float percent, int offset,
          int headerHeight, int maxDragHeight) {
        // Worked example: offset 200 gives headerOffset 100. With scrollY 30 the parallax view
        // moves down 70. Percent is capped at 1, so percent 0.5 scales to 1.5 and toolbar alpha to
        // 0.5, and any larger pull gives scale 2 and alpha 0.
        headerOffset = offset / 2;
        parallaxView.setTranslationY(headerOffset - scrollY);
        parallaxView.setScaleX(Math.min(percent, 1) + 1);
        parallaxView.setScaleY(Math.min(percent, 1) + 1);
        mToolbar.setAlpha(1 - Math.min(percent, 1));
      }

      @Override
      public void b(g.y.a.a.e.g_2 header, int headerHeight, int extendHeight) {
        super.b(header, headerHeight, extendHeight);
        Log.e("xyz", "onHeaderStartAnimator=");
      }

      @Override
      public void a(g.y.a.a.e.g_2 header, boolean success) {
        super.a(header, success);
        Log.e("xyz", "onHeaderFinish=");
      }

      @Override
      public void a(g.y.a.a.e.g_2 header, int headerHeight, int extendHeight) {
        super.a(header, headerHeight, extendHeight);
        Log.e("xyz", "onHeaderReleased=");
      }

      // load more
      @Override
      public void a(j_2 refreshLayout) {
        refreshLayout.a(100);
        Log.e("xyz", "onLoadMore=");
      }

      // refresh
      @Override
      public void b(j_2 refreshLayout) {
        refreshLayout.a();
        Log.e("xyz", "onRefresh=");
      }
    });
    NestedScrollView.OnScrollChangeListener mChangeListenerL = new NestedScrollView.OnScrollChangeListener() {
      public int previousScrollY = 0;
      // Upper bound for the fade. Alpha values below are scrollY divided by this, so it must be
      // non-zero.
      public int maxScroll = g.y.a.a.j.b_2.a(100f);
      // Only the low 24 bits of the bg_theme value are kept. The alpha byte can then be supplied
      // separately by the shift on the background color below.
      public int toolbarColor = ContextCompat.a(getApplicationContext(), R.color.bg_theme) & 0xffffff;

      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Updates run only while the previous position was below maxScroll. A jump from below to
        // far beyond still gets one update, clamped to maxScroll, so the fully opaque state is
        // reached. Later scrolling past it skips work until the position comes back under
        // maxScroll.
        if (previousScrollY < maxScroll) {
          // The parameter shadows the field. It is clamped first, so the conditional on the next
          // line always takes the clamped value.
          scrollY = Math.min(maxScroll, scrollY);
          UserStatusActivity.this.scrollY = scrollY <= maxScroll ? scrollY
              : maxScroll;
          avatarLayout.setAlpha(UserStatusActivity.this.scrollY * 1f / maxScroll);
          titleText.setAlpha(UserStatusActivity.this.scrollY * 1f / maxScroll);
          toolbarFocusStatus.setAlpha(UserStatusActivity.this.scrollY * 1f / maxScroll);
          // Integer math: if maxScroll were 300, scrollY 150 gives 150 * 255 / 300 = 127, which is
          // shifted into the top byte and combined with the theme RGB for a half-transparent
          // toolbar.
          int alpha = UserStatusActivity.this.scrollY * 255 / maxScroll;
          mToolbar.setBackgroundColor(alpha << 24 | toolbarColor);
          parallaxView.setTranslationY(headerOffset - UserStatusActivity.this.scrollY);
          // Below 50 the toolbar is still mostly transparent over the header, so the white icons
          // are used. From 50 up the gray icons are used.
          if (UserStatusActivity.this.scrollY < 50) {
            mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.pre_icon_white_back));
            topBarRightImage.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_white_more));
          } else {
            mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.pre_icon_gray_back));
            topBarRightImage.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_gray_more));
          }
        }
        // Stored on every event, including skipped ones, so the gate above always compares against
        // the latest position.
        previousScrollY = scrollY;
      }
    };
    scrollView.setOnScrollChangeListener(mChangeListenerL);
    // Matches the scroll listener's state at scrollY 0: toolbar overlays hidden and toolbar
    // background fully transparent.
    avatarLayout.setAlpha(0f);
    titleText.setAlpha(0f);
    toolbarFocusStatus.setAlpha(0f);
    mToolbar.setBackgroundColor(0);
    // Header views are looked up last. Their fields stay null until initView has run, and
    // bindUserDetails needs them.
    bindViews();
  }

  public final View createPopupView() {
    View popupView = LayoutInflater.from(this).inflate(R.layout.popup_content_layout, null);
    View.OnClickListener itemClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // After any menu item is handled, the current popup is dismissed.
        int i = v.getId();
        if (i == R.id.menu_item1_report) {
          statusFragment.loadPosts();
        } else if (i == R.id.menu_item2_addto_blacklist) {
          // Passes action code 1 to the fragment.
          statusFragment
              .applyStatusAction(1);
        } else if (i == R.id.menu_item3_cancle_focus) {
          statusFragment.confirmCancelFocus();
        }
        if (popupWindow != null) {
          popupWindow.dismiss();
        }
      }
    };
    popupView.findViewById(R.id.menu_item1_report).setOnClickListener(itemClickListener);
    popupView.findViewById(R.id.menu_item2_addto_blacklist).setOnClickListener(itemClickListener);
    View cancelFocusLine = popupView.findViewById(R.id.cancelFocusLine);
    View cancelFocus = popupView.findViewById(R.id.menu_item3_cancle_focus);
    // The cancel-focus entry and its divider are shown and clickable only when the last loaded
    // status is 3. A null bean or any other status hides both, and the listener is not attached.
    if (statusBean != null && statusBean.getStatus() == 3) {
      cancelFocus.setOnClickListener(itemClickListener);
      cancelFocusLine.setVisibility(View.VISIBLE);
      cancelFocus.setVisibility(View.VISIBLE);
    } else {
      cancelFocusLine.setVisibility(View.GONE);
      cancelFocus.setVisibility(View.GONE);
    }
    return popupView;
  }

  @Override
  public int getLayoutResID() {
    return R.layout.activity_user_status;
  }

  @Override
  public void onStatusBarChanged(int h, int color) {
    ContextCompat.a(this, R.color.bg_theme);
  }

  /**
   * Looks up the header's profile views by id. It must run before bindUserDetails or
   * updateFocusButton touch these fields.
   */
  public final void bindViews() {
    focusStatusButton = (TextView) findViewById(R.id.btnFocusStatus);
    userAvatar = (ImageView) findViewById(R.id.user_avatar);
    userNameText = (TextView) findViewById(R.id.user_info_name);
    genderIcon = (ImageView) findViewById(R.id.ivGender);
    comeFromText = (TextView) findViewById(R.id.tv_user_come_from);
    remarkText = (TextView) findViewById(R.id.tvUserRemark);
    praiseCountText = (TextView) findViewById(R.id.myWonPraiseCount);
    publishCountText = (TextView) findViewById(R.id.myPublishCount);
    focusCountText = (TextView) findViewById(R.id.myFocusCount);
    fansCountText = (TextView) findViewById(R.id.myFansCount);
    praiseCountUnitText = (TextView) findViewById(R.id.myWonPraiseCountUnit);
    publishCountUnitText = (TextView) findViewById(R.id.myPublishCountUnit);
    focusCountUnitText = (TextView) findViewById(R.id.myFocusCountUnit);
    fansCountUnitText = (TextView) findViewById(R.id.myFansCountUnit);
    employeeIcon = findViewById(R.id.employeeIconFlag);
  }

  public void onFocusClick(View view) {
    statusFragment.onFollowButtonClick(view);
  }

  /**
   * The bean must be non-null because getUser is called at once. The list, avatar and follow
   * listeners are reset on every load.
   */
  public final void bindUser(UserStatusBean statusBean) {
    if (statusBean.getUser() != null) {
      final String userId = statusBean.getUser().getUserId();
      // The focus and fans lists get the same user id and request code 200, with mode 1 for focus
      // and 2 for fans.
      findViewById(R.id.myFocus).setOnClickListener(v -> FocusFansListActivity
          .startFocusFansActivity(this, userId, 1, 200));

      findViewById(R.id.myFans).setOnClickListener(v -> FocusFansListActivity
          .startFocusFansActivity(this, userId, 2, 200));

      userAvatar.setOnClickListener(view -> {
        // The tag is the avatar URL stored by bindUserDetails. A missing or empty tag makes the
        // click do nothing; otherwise a one-image list opens at position 0 through the router
        // path.
        Object tag = userAvatar.getTag(userAvatar.getId());
        if (tag != null && !TextUtils.isEmpty(String.valueOf(tag))) {
          ArrayList<String> pics = new ArrayList<>(1);
          pics.add(String.valueOf(tag));
          Intent intent = new Intent();
          intent.putStringArrayListExtra("images", pics);
          intent.putExtra("position", 0);
          ARouterManager.getInstance().startARActivityPble("/main/AlbumActivity", intent);
        }
      });
    }
    focusStatusButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        statusFragment.onFollowButtonClick(v);
      }
    });
    // Details come before the toolbar because bindUserDetails also picks the follow-button state.
    // Both avatar views get the same car-type badge.
    bindUserDetails(statusBean);
    bindToolbarInfo(statusBean);
  }

  public void bindUserDetails(UserStatusBean statusBean) {
    UserBean user = statusBean.getUser();
    if (user != null) {
      ImageLoader.getInstance().display(statusBean.getUser().getAvatar(), userAvatar,
          R.drawable.ic_default_avatar);
      userAvatar.setTag(userAvatar.getId(), statusBean.getUser().getAvatar());
      // A badge with empty text uses the car-type icon as its background, anchored to the avatar's
      // bottom end. It is visible only when the user is a car owner.
      QBadgeView badgeView = new QBadgeView(this);
      Drawable icon = ResourcesCompat.b(getResources(),
          CarTypeIcons.getIcon(statusBean.getUser().getCarType()), getTheme());
      badgeView.bindTarget(userAvatar);
      badgeView.setBadgeBackground(icon);
      badgeView.setBadgeText("");
      badgeView.setBadgeGravity(Gravity.BOTTOM | Gravity.END);
      badgeView.setGravityOffset(0, 0, true);
      badgeView.setBadgeTextSize(16, true);
      badgeView.setBadgePadding(10, true);
      if (statusBean.getUser().isCarOwner()) {
        badgeView.setVisibility(View.VISIBLE);
      } else {
        badgeView.setVisibility(View.GONE);
      }

      String nikeName = statusBean.getUser().getNickName();
      // Names longer than 10 characters are cut: a 12-character name shows its first 10 followed
      // by "...". Shorter or empty names are shown as they are.
      if (!TextUtils.isEmpty(nikeName) && nikeName.length() > 10) {
        nikeName = nikeName.substring(0, 10) + "...";
      }
      userNameText.setText(nikeName);

      String remark = statusBean.getUser().getRemark();
      if (!TextUtils.isEmpty(remark)) {
        remarkText.setVisibility(View.VISIBLE);
        // Newlines become spaces so the remark renders on one line of text. An empty remark leaves
        // the view's visibility unchanged.
        remark = remark.replaceAll("\n", " ");
        remarkText.setText(remark);
      }
      // Gender 2 selects the woman icon. Every other value, including 0, selects the man icon.
      if (statusBean.getUser().getGender() == 2) {
        genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_red_woman));
      } else {
        genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.pre_icon_blue_man));
      }

      String province = statusBean.getUser().getProvince();
      String city = statusBean.getUser().getCity();
      StringBuffer sb = new StringBuffer();
      // Province "A" and city "B" give "A B". A province alone keeps a trailing space. Only when
      // both are empty is the country used, and if that is empty too, the fixed fallback text.
      if (!TextUtils.isEmpty(province)) {
        sb.append(province).append(" ");
      }
      if (!TextUtils.isEmpty(city)) {
        sb.append(city);
      }
      if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
        String country = statusBean.getUser().getCountry();
        if (!TextUtils.isEmpty(country)) {
          sb.append(country);
        } else {
          sb.append("TA可能来自火星~");
        }
      }
      comeFromText.setText(sb);

      int icon1 = 0;
      // The star flag is checked before the employee flag, so a user with both shows the star
      // icon. Neither hides the view.
      if (statusBean.getUser().isDalvirenStar()) {
        icon1 = R.drawable.my_icon_dalviren_star_nor;
      } else if (statusBean.getUser().isEmployee()) {
        icon1 = R.drawable.employee_icon;
      }
      if (icon1 == 0) {
        employeeIcon.setVisibility(View.GONE);
      } else {
        employeeIcon.setImageResource(icon1);
        employeeIcon.setVisibility(View.VISIBLE);
      }
    }
    if (statusBean != null) {
      praiseCountText.setText(statusBean.getPraiseCountName());
      publishCountText.setText(statusBean.getPublicCountName());
      focusCountText.setText(statusBean.getFollowCountName());
      fansCountText.setText(statusBean.getFansCountName());

      // A count with an empty unit hides its unit view, so the number is not followed by a blank
      // gap.
      praiseCountUnitText
          .setVisibility(TextUtils.isEmpty(statusBean.getPraiseCountUnit()) ? View.GONE : View.VISIBLE);
      publishCountUnitText
          .setVisibility(TextUtils.isEmpty(statusBean.getPublicCountUnit()) ? View.GONE : View.VISIBLE);
      focusCountUnitText
          .setVisibility(TextUtils.isEmpty(statusBean.getFollowCountUnit()) ? View.GONE : View.VISIBLE);
      fansCountUnitText
          .setVisibility(TextUtils.isEmpty(statusBean.getFansCountUnit()) ? View.GONE : View.VISIBLE);

      praiseCountUnitText.setText(statusBean.getPraiseCountUnit());
      publishCountUnitText.setText(statusBean.getPublicCountUnit());
      focusCountUnitText.setText(statusBean.getFollowCountUnit());
      fansCountUnitText.setText(statusBean.getFansCountUnit());
    }

    // Blacklisted users get the same blacklist style on both buttons, without an icon. Otherwise
    // both buttons are styled from the status, and the toolbar one is made INVISIBLE for status 4
    // so it keeps its space.
    if (!statusBean.isBlacklist()) {
      updateFocusButton(focusStatusButton, statusBean.getStatus());
      updateFocusButton(toolbarFocusStatus, statusBean.getStatus());
      if (4 == statusBean.getStatus()) {
        toolbarFocusStatus.setVisibility(View.INVISIBLE);
      } else {
        toolbarFocusStatus.setVisibility(View.VISIBLE);
      }
    } else {
      focusStatusButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      focusStatusButton.setGravity(Gravity.CENTER);
      focusStatusButton.setTextColor(getResources().getColor(R.color.text_BBC3CA));
      focusStatusButton.setBackground(AppContextHolder.getInstance().getContext().getResources()
          .getDrawable(R.drawable.bg_button_radius_22_blacklist));
      focusStatusButton
          .setText(
              AppContextHolder.getInstance().getContext().getResources().getString(R.string.added_to_blacklist));

      toolbarFocusStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      toolbarFocusStatus.setGravity(Gravity.CENTER);
      toolbarFocusStatus.setTextColor(getResources().getColor(R.color.text_BBC3CA));
      toolbarFocusStatus.setBackground(AppContextHolder.getInstance().getContext().getResources()
          .getDrawable(R.drawable.bg_button_radius_22_blacklist));
      toolbarFocusStatus
          .setText(
              AppContextHolder.getInstance().getContext().getResources().getString(R.string.added_to_blacklist));
    }
  }

  public final void updateFocusButton(TextView button, int status) {
    // The status indexes the btnFocusStaust string array, so it must be within that array's bounds
    // or this throws.
    button.setText(
        AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.btnFocusStaust)[status]);
    // Defaults: no left icon, white text and the standard rounded background. Only statuses 2 and
    // 4 change them, and unknown statuses in range keep the defaults.
    int drawableRes = 0;
    int resColor = R.color.text_white;
    int resBg = R.drawable.bg_button_radius_22;
    switch (status) {
      case 1:// 无关注
        button.setGravity(Gravity.CENTER);
        break;
      case 2:// 已拉黑
        resBg = R.drawable.bg_button_radius_22_blacklist;
        resColor = R.color.text_98a4ae;
        button.setGravity(Gravity.CENTER);
        break;
      case 3:// 已关注
        button.setGravity(Gravity.CENTER);
        break;
      case 4:// 自己的名片
        resColor = R.color.colorAccent_2CCCD3;
        resBg = R.drawable.shape_stroke_radius_22;
        drawableRes = R.drawable.zy_icon_edit;
        button.setGravity(Gravity.CENTER_VERTICAL);
        break;
      default:
        break;
    }
    // Icon, color and background are always reapplied, so a button that was styled for an earlier
    // status or blacklist is fully reset.
    button.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    button.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(resColor));
    button.setBackground(AppContextHolder.getInstance().getContext().getResources().getDrawable(resBg));
  }

  /**
   * A smaller badge than the header avatar's (text 12, padding 6 instead of 16 and 10) on the
   * toolbar avatar. The title gets the full nickname without the 10-character cut.
   */
  public void bindToolbarInfo(UserStatusBean statusBean) {
    if (statusBean.getUser() != null) {
      ImageLoader.getInstance().display(statusBean.getUser().getAvatar(), toolbarAvatar,
          R.drawable.ic_default_avatar);
      userAvatar.setTag(userAvatar.getId(), statusBean.getUser().getAvatar());
      QBadgeView badgeView = new QBadgeView(this);
      Drawable icon = ResourcesCompat.b(getResources(),
          CarTypeIcons.getIcon(statusBean.getUser().getCarType()), getTheme());
      badgeView.bindTarget(toolbarAvatar);
      badgeView.setBadgeBackground(icon);
      badgeView.setBadgeText("");
      badgeView.setBadgeGravity(Gravity.BOTTOM | Gravity.END);
      badgeView.setGravityOffset(0, 0, true);
      badgeView.setBadgeTextSize(12, true);
      badgeView.setBadgePadding(6, true);
      if (statusBean.getUser().isCarOwner()) {
        badgeView.setVisibility(View.VISIBLE);
      } else {
        badgeView.setVisibility(View.GONE);
      }
      titleText.setText(statusBean.getUser().getNickName());
    }
  }

  @Override
  public void onStatusLoaded(UserStatusBean statusBean) {
    // Stored before the null check, so a null result clears the bean that the popup menu reads.
    this.statusBean = statusBean;
    if (statusBean == null) {
      return;
    }
    // Status 4 and planner users both hide the top-bar menu button. It is never made visible again
    // here.
    if (statusBean.getStatus() == 4) {
      topBarRightImage.setVisibility(View.GONE);
    }
    UserBean userBean = statusBean.getUser();
    if (userBean != null) {
      planner = userBean.isPlanner();
      if (planner) {
        topBarRightImage.setVisibility(View.GONE);
      }
    }

    String nickname = statusBean.getNickname();

    if (!TextUtils.isEmpty(nickname) && nickname.length() > 10) {
      nickname = nickname.substring(0, 7) + "...";
    }
    // bindUser takes the bean as given. The local nickname above is not passed on.
    bindUser(statusBean);
  }

  @Override
  public void onTopBarRightClick(View view) {
    showPopupMenu(view);
  }

  public final void showPopupMenu(View anchor) {
    // A new content view and a new focusable window are built on every call, so the cancel-focus
    // entry reflects the bean loaded at that moment.
    final View popupView = createPopupView();
    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        true);
    // A background drawable is set on the window; the ColorDrawable here is created without a
    // color.
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    //获取popupWindow显示的位置
    int[] location = PopupLocationUtils
        .calculatePopupLocation(anchor, popupView);
    // The computed x and y are shifted 10 left and 11 up. They are then used as offsets from the
    // top-start of the anchor's window.
    location[0] -= 10;
    location[1] -= 11;
    popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0],
        location[1]);
  }
}
