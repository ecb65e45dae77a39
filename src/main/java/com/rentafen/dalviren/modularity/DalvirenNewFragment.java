/*
 * Builds the Dalviren home list of DalvirenGroupBean groups. Before loading, it asks
 * DalvirenNewPresenter for a popup decision of type DALVIREN_XIAOCAN. A popup hides content_layout
 * and skips the load; otherwise the home page is loaded and shown, with an intro text group
 * appended at the end. Cell and horizontal-item clicks both go through handleItemClick. That
 * method builds a navigation message from the item's jump data and records a bury point chosen by
 * module id. The reload button and the login-token and logout events all rerun the popup check.
 */
package com.rentafen.dalviren.modularity;

import android.view.View;
import android.widget.FrameLayout;

import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.activity.DalvirenIntroduceActivity;
import com.rentafen.dalviren.adapter.DalvirenNewAdapter;
import com.rentafen.dalviren.bean.DalvirenGroupBean;
import com.rentafen.dalviren.bean.DalvirenNewItemBean;
import com.rentafen.dalviren.fragment.DalvirenIntroduceFragment;
import com.rentafen.dalviren.iview.DalvirenNewView;
import com.rentafen.toolkit.AntiClickUtils;
import com.google.gson.JsonObject;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Dalviren home screen; before the list loads, it checks whether a popup should cover the content.
 */
public class DalvirenNewFragment extends BaseListRAMFragment<DalvirenNewPresenter>
    implements DalvirenNewView, DalvirenNewAdapter.DalvirenListener {

  /**
   * Module ids compared against DalvirenNewItemBean.getModuleId() in handleItemClick.
   * DALVIREN_XIAOCAN also serves as the popup-check type in initData.
   */
  public static final int DALVIREN_XIAOCAN = 6;
  public static final int DALVIREN_PARTNER = 7;
  public static final int DALVIREN_IDEA = 8;
  private static final int DALVIREN_CARMODEL = 1;
  private static final int DALVIREN_BENEFIT = 2;
  private static final int DALVIREN_SELECTION = 3;
  private static final int DALVIREN_SAMPLE = 4;
  private static final int DALVIREN_SCHEME = 5;
  private MultipleStatusView multipleStatusView;

  public static DalvirenNewFragment newInstance() {
    return new DalvirenNewFragment();
  }

  @Override public BaseQuickAdapter getAdapter() {
    return new DalvirenNewAdapter(this);
  }

  @Override public int getLayoutResID() {
    return R.layout.new_fragment_dalviren;
  }

  private FrameLayout contentLayout;
  private DalvirenIntroduceFragment fragment;

  @Override public void initView() {
    refreshable = false;
    enviewGone = true;
    super.initView();
    multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    contentLayout = (FrameLayout) findViewById(R.id.content_layout);

  }

  /**
   * Starts with the popup check instead of loading directly; onUserPopupCheckSuccess decides
   * whether the list is loaded.
   */
  @Override public void initData() {
    presenter.onUserPopupCheck(DALVIREN_XIAOCAN);
  }

  @Override public void initListener() {
    super.initListener();
    multipleStatusView.addStatusViewItemClickListener(new MultipleStatusView.OnStatusViewItemClickListener() {
      @Override public void onStatusViewItemClick(int id) {
        initData();
      }
    }, R.id.tvReload);
    // String events "loginTokenEvent" and "logout_success" restart the popup check, so the screen
    // reflects the new login state.
    presenter.toObservable(String.class, new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        if ("loginTokenEvent".equals(s) || s.equals("logout_success")) {
          initData();
        }
      }
    });
    // initListener ends by triggering the first popup check itself.
    initData();
  }

  @Override
  public boolean onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
    // A click the anti-click guard rejects returns false and is otherwise ignored.
    if (AntiClickUtils.isInvalidClick(view)) return false;
    DalvirenGroupBean bean = (DalvirenGroupBean) adapter1.getItem(position);
    if (bean != null) {
      // The appended GROUP_TEXT group opens the introduction screen and never reaches
      // handleItemClick.
      if (bean.getGroupType() == DalvirenGroupBean.Type.GROUP_TEXT.getCode()) {
        DalvirenIntroduceActivity.startActivity(getActivity());
        return true;
      }
      List<DalvirenNewItemBean> data = bean.getDalvirenCentreData();
      DalvirenNewItemBean itemBean = new DalvirenNewItemBean();
      // View ids map to item indexes: the one-group, no-group and first cell use index 0, the
      // second cell index 1 and the third cell index 2. Too few items returns false; for example,
      // content_layout_three with 2 items returns false. Any other view id passes the freshly
      // constructed bean on.
      if (view.getId() == R.id.content_layout_one_group
          || view.getId() == R.id.content_layout_no_group) {
        if (data == null || data.size() == 0) {
          return false;
        }
        itemBean = data.get(0);
      }
      if (view.getId() == R.id.content_layout_one) {
        if (data == null || data.size() == 0) {
          return false;
        }
        itemBean = data.get(0);
      }
      if (view.getId() == R.id.content_layout_two) {
        if (data == null || data.size() < 2) {
          return false;
        }
        itemBean = data.get(1);
      }
      if (view.getId() == R.id.content_layout_three) {
        if (data == null || data.size() < 3) {
          return false;
        }
        itemBean = data.get(2);
      }
      handleItemClick(itemBean, position);
    }
    return true;
  }

  /**
   * Navigation happens only when the item has jump content. The bury-point switch below runs
   * either way, except for an idea module without a login, which returns early after opening the
   * login flow.
   */
  private void handleItemClick(DalvirenNewItemBean itemBean, int position) {
    JumpUrlContentBean contentBean = itemBean.getJumpUrlContent();
    if (contentBean != null) {
      if (itemBean.getModuleId() == DALVIREN_IDEA && !UserInfoManager.getInstance().isLogin()) {
        LoginWrapService.getInstance().goLand4Activity(null);
        return;
      }
      LocalNavigationMessage msg = new LocalNavigationMessage();
      msg.setType(contentBean.getType());
      List<JumpUrlParamBean> list = contentBean.getJumpUrlParam();
      // The JSON holds "url" and then one string property per jump parameter. A parameter named
      // "url" replaces the first value, because JsonObject.addProperty overwrites an existing key.
      JsonObject object = new JsonObject();
      object.addProperty("url", contentBean.getUrl());
      if (list != null) {
        for (JumpUrlParamBean paramBean : list) {
          object.addProperty(paramBean.getName(), paramBean.getParam());
        }
      }
      msg.setContent(object);
      try {
        LocalPageNavigationHandler.handleMessage(getContext(), msg);
        // A position of -1 skips the row update. Otherwise the item's view type is reset to 0, its
        // row is rebound, and "event_notify_tab_red_point" is posted.
        if (position != -1) {
          itemBean.setViewType(0);
          adapter.notifyItemChanged(position);
          presenter.post("event_notify_tab_red_point");
        }
      } catch (Exception e) {
        Log.d("DalvirenNewFragment", "Unable to read system properties");
      }
    }

    // Sample and scheme modules share one bury point. Module ids without a case record nothing.
    switch (itemBean.getModuleId()) {
      case DALVIREN_CARMODEL:
        BuryPointUtil.buryPoint(9042);
        break;
      case DALVIREN_BENEFIT:
        BuryPointUtil.buryPoint(9046);
        break;
      case DALVIREN_SELECTION:
        BuryPointUtil.buryPoint(9044);
        break;
      case DALVIREN_SAMPLE:
      case DALVIREN_SCHEME:
        BuryPointUtil.buryPoint(12002);
        break;
      case DALVIREN_XIAOCAN:
        BuryPointUtil.buryPoint(11209);
        break;
      case DALVIREN_PARTNER:
        BuryPointUtil.buryPoint(12000);
        break;
      case DALVIREN_IDEA:
        BuryPointUtil.buryPoint(12001);
        break;
    }

  }

  @Override public void onStatusLoading() {
    multipleStatusView.showLoading();

  }

  /**
   * contentLayout is made visible again, because onUserPopupCheckSuccess may have hidden it.
   */
  @Override public void onHttpError(int errorCode, String errorMessage) {
    contentLayout.setVisibility(View.VISIBLE);
    multipleStatusView.showError();
  }

  @Override public void onHttpNetworkError(String errorMessage) {
    contentLayout.setVisibility(View.VISIBLE);
    multipleStatusView.showNoNetwork();
  }

  @Override public void onHttpDataGet(Object data) {
    multipleStatusView.showContent();
    // The received list itself is changed: an intro text group is added at its end, so the last
    // row always opens the introduction screen.
    List<DalvirenGroupBean> datas = (List<DalvirenGroupBean>) data;
    DalvirenGroupBean bean = new DalvirenGroupBean();
    bean.setGroupType(DalvirenGroupBean.Type.GROUP_TEXT.getCode());
    datas.add(bean);
    if (datas.size() > 0) {
      adapter.setNewData(datas);
      adapter.loadMoreEnd();
    }
  }

  @Override public void onHttpEmptySuccess(String errorCode) {
    contentLayout.setVisibility(View.VISIBLE);
    multipleStatusView.showEmpty();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {

  }

  /**
   * A popup keeps the content hidden and loads nothing. With no popup, the home list is requested
   * and the content is shown.
   */
  @Override public void onUserPopupCheckSuccess(int type, boolean popup) {
    if (popup) {
      contentLayout.setVisibility(View.GONE);
    } else {
      presenter.onLoadData();
      contentLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Horizontal items use the same routing and bury-point logic as cell clicks, with the
   * adapter-supplied position.
   */
  @Override public void onDalvirenHorizontalClick(DalvirenNewItemBean itemBean, int position) {

    handleItemClick(itemBean, position);
  }

}
