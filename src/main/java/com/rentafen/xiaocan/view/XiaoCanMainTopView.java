/*
 * Builds a header view: the constructor inflates a layout, finds a banner, two buttons and a list
 * container, then wires the buttons to the shared Callback. setData later fills the banner from
 * the bean's banner list and appends one ItemXiaoCanMainView per recommendation. Tapping a banner
 * page turns its jump content into a LocalNavigationMessage whose JSON content holds the url plus
 * each named parameter, and passes it to LocalPageNavigationHandler. Most methods and click
 * handlers first ask PatchProxy whether to run, and skip the rest of their body when the result is
 * supported.
 */
package com.rentafen.xiaocan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.rentafen.xiaocan.DrawableRes;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.bean.RecommendBean;
import com.rentafen.xiaocan.bean.XiaoCanBanner;
import com.rentafen.xiaocan.bean.XiaoCanMainBean;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class XiaoCanMainTopView extends LinearLayout {

    /**
     * Hook that each guarded PatchProxy.proxy call is given; when the returned result isSupported,
     * the calling method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public ConvenientBanner bannerView;//轮播图
    public TextView myTrainView;//我的训练
    public TextView myTeachView;//我的教学
    public LinearLayout contentLayout;//推荐列表容器
    /**
     * Shared by the two header buttons and passed on to every recommendation row, so all clicks
     * reach one Callback.
     */
    public ItemXiaoCanMainView.Callback listener;//ItemXiaoCanMainView的回调

    public XiaoCanMainTopView(Context context, ItemXiaoCanMainView.Callback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // initViews must run first, because bindListeners sets click listeners on the views it
        // finds and would hit null fields otherwise.
        initViews(context);
        bindListeners();
    }

    public final void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 我的训练
        myTrainView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14983, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            listener.onMyTrainClick();
        });
        // 我的教学
        myTeachView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14982, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            listener.onMyTeachClick();
        });
    }

    public final void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14976, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attaches the inflated layout directly to this LinearLayout, so the findViewById calls
        // below search that layout.
        LayoutInflater.from(context).inflate(LayoutRes.header_xiao_can_main, this, true);
        myTrainView = findViewById(IdRes.tv_my_train);
        myTeachView = findViewById(IdRes.tv_my_teach);
        contentLayout = findViewById(IdRes.content_layout);
        bannerView = findViewById(IdRes.convenientBanner);
    }

    /**
     * data must not be null, but either list inside it may be null or empty; the banner is set up
     * before the recommendation rows are added.
     */
    public void setData(XiaoCanMainBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14977, new Class[]{XiaoCanMainBean.class}, Void.TYPE).isSupported) {
            return;
        }
        setBanner(data.getBannerList());
        setRecommend(data.getRecommendList());
    }

    private void setRecommend(List<RecommendBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14978, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list leaves contentLayout unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        // Rows are appended after any children already in contentLayout; nothing is removed first,
        // and rows keep the list's order.
        for (RecommendBean bean : list) {
            final ItemXiaoCanMainView itemView = new ItemXiaoCanMainView(context, bean, listener);
            contentLayout.addView(itemView);
        }
    }
    // 设置Banner
    private void setBanner(final List<XiaoCanBanner> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14979, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no banners the whole carousel is hidden rather than shown empty.
        if (list == null || list.size() <= 0) {
            bannerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bannerView,View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(bannerView,View.VISIBLE);
        // Each page gets its own XiaoCanBannerHolder inflated from item_header_xiaocan_banner, and
        // pages follow the order of list.
        bannerView.setPages(new CBViewHolderCreator(){

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public XiaoCanBannerHolder createHolder(View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14984, new Class[]{View.class}, XiaoCanBannerHolder.class);
                if (result.isSupported) {
                    return (XiaoCanBannerHolder) result.result;
                }
                return new XiaoCanBannerHolder(view);
            }

            @Override
            public int getLayoutId() {
                return LayoutRes.item_header_xiaocan_banner;
            }
        }, list).setOnItemClickListener(i -> {
            if (PatchProxy.proxy(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, 14981, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // i indexes the same list passed to setPages; a banner without jump content ignores
            // the tap.
            final JumpUrlContentBean jumpUrlContent = list.get(i).getJumpUrlContent();
            if (jumpUrlContent == null) {
                return;
            }
            jumpToUrl(jumpUrlContent);
        }).setFirstItemPos(0);
        // Auto-turning and the dot indicator apply only with more than one page: 3 banners turn
        // and show dots, while 1 banner falls through to the static branch below.
        if (list.size() > 1) {
            bannerView.startTurning();
            bannerView.setPointViewVisible(true);
            bannerView.setPageIndicator(new int[]{DrawableRes.ic_pageindicator_normal, DrawableRes.ic_pageindicator_selected});
            return;
        }
        // For a single page, turning is stopped explicitly and the dots are hidden, so the view
        // does not cycle.
        bannerView.stopTurning();
        bannerView.setPointViewVisible(false);
    }

    public final void jumpToUrl(JumpUrlContentBean jumpUrlContent) {
        if (PatchProxy.proxy(new Object[]{jumpUrlContent}, this, changeQuickRedirect, false, 14980, new Class[]{JumpUrlContentBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jumpUrlContent == null) {
            return;
        }
        // The message carries the bean's type unchanged and, as its content, the JSON object built
        // below.
        LocalNavigationMessage message = new LocalNavigationMessage();
        message.setType(jumpUrlContent.getType());
        final JsonObject jsonObject = new JsonObject();
        // Parameters are added after url, and Gson's addProperty replaces an existing key, so a
        // parameter named url or a repeated name keeps its last value. Example: url a with one
        // param id=7 gives url a and id 7.
        jsonObject.addProperty("url", jumpUrlContent.getUrl());
        final List<JumpUrlParamBean> jumpUrlParam = jumpUrlContent.getJumpUrlParam();
        if (jumpUrlParam != null && !jumpUrlParam.isEmpty()) {
            for (JumpUrlParamBean item : jumpUrlParam) {
                jsonObject.addProperty(item.getName(), item.getParam());
            }
        }
        message.setContent(jsonObject);
        // Any exception from the navigation handler is caught and logged, so a failed jump does
        // not propagate out of the banner click.
        try {
            LocalPageNavigationHandler.handleMessage(getContext(), message);
        } catch (Exception e) {
            Log.d("DalvirenNewFragment", "Unable to read system properties");
        }
    }
}
