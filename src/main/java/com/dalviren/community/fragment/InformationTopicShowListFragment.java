/*
 * Shows a paged list of topics, each a title row followed by its article rows, with two optional
 * headers above it: an image banner and a topic strip. initView adds both headers, and initData
 * asks the presenter for the list, the banner and the topic config. onHttpDataGet, showBanner and
 * showTopicConfigList fill the list and headers, or remove a header whose data is empty. A
 * subscription to PostChangeBean events patches or removes rows after a post changes elsewhere.
 * Taps on rows, the "more" button, the banner and the topic strip open detail, topic or routed
 * pages. Nearly every method first asks PatchProxy and returns the patch's result instead when
 * isSupported is true.
 */
package com.dalviren.community.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.fragment.BaseListRAMFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.rentafen.car.carpurchase.view.InformationLayoutView;
import com.google.gson.JsonObject;
import com.dalviren.community.CommunityDrawableIds;
import com.dalviren.community.IdRes;
import com.dalviren.community.LayoutIds;
import com.dalviren.community.activity.PostDetailActivity;
import com.dalviren.community.activity.SpecialHotActivity;
import com.dalviren.community.bean.InformationBannerBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.PostChangeBean;
import com.dalviren.community.bean.TopicConfigShowListBean;
import com.dalviren.community.bean.TopicConfigShowListMultiBean;
import com.dalviren.community.iview.InformationBannerView;
import com.dalviren.community.iview.RecommendView;
import com.dalviren.community.listener.FragmentListener;
import com.dalviren.community.presenter.InformationTopicPresenter;
import com.dalviren.community.view.BannerItemHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment serves as the list page, the banner and topic views, the retry handler for the
 * status layout, and the banner click listener.
 */
public class InformationTopicShowListFragment extends BaseListRAMFragment<InformationTopicPresenter> implements InformationBannerView, MultipleStatusView.OnStatusRetryListener, OnItemClickListener, RecommendView {

    /**
     * Static hook handed to every PatchProxy.proxy call in this class; each anonymous class below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Status layout from list_status; onHttpEmptySuccess, onStatusLoading and refreshData switch
     * or read its state.
     */
    public MultipleStatusView statusView;
    /**
     * Banner header at header index 0; it is set to null once removed, so later code can tell the
     * banner is gone.
     */
    public View headerView;
    /**
     * Topic strip header at header index 1; it is also nulled once removed.
     */
    public InformationLayoutView informationHeaderView;
    /**
     * Running sum of vertical scroll deltas. For example, scrolling down 30 px and then up 10 px
     * leaves 20.
     */
    public int scrollOffset = 0;

    /**
     * 主页面监听
     */
    public FragmentListener listener;

    /**
     * Flat list of title and article rows, rebuilt on every page that onHttpDataGet receives.
     */
    public ArrayList<TopicConfigShowListMultiBean> topicItems;


    /**
     * With this constructor listener stays null, so no scroll offsets are reported.
     */
    public InformationTopicShowListFragment() {

    }

    /**
     * 详细见构造函数
     *
     * @param listener listener
     * @return InformationTopicShowListFragment 实例
     */
    public static InformationTopicShowListFragment newInstance(FragmentListener listener) {
        // PatchProxy gets the arguments and their types so a patch can replace this factory;
        // otherwise the listener constructor runs.
        Object[] objects = {listener};
        Class[] clsArr = {FragmentListener.class};
        PatchProxyResult proxy = PatchProxy.proxy(objects, null, changeQuickRedirect, true, 17914, clsArr, InformationTopicShowListFragment.class);
        return proxy.isSupported ? (InformationTopicShowListFragment) proxy.result : new InformationTopicShowListFragment(listener);
    }

    /**
     * Keeps the page-level listener that receives scroll offsets.
     */
    public InformationTopicShowListFragment(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Backs the list with a TopicMultiAdapter over topicItems, as it stands when this method
        // runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17918, new Class[0], BaseQuickAdapter.class);
        if (proxy.isSupported) {
            return (BaseQuickAdapter) proxy.result;
        }
        return new TopicMultiAdapter(topicItems);
    }

    @Override
    public int getLayoutResID() {
        // This layout must hold the view with id multipleStatusView, which initView looks up.
        return LayoutIds.list_status;
    }


    @Override
    public void initView() {
        // Builds the list first through super.initView, which the adapter header calls below
        // depend on.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Each page request asks for 10 records.
        presenter.setPageSize(10);
        statusView = (MultipleStatusView) findViewById(IdRes.multipleStatusView);
        // Inflated with a null parent, since the adapter attaches it as a header.
        headerView = LayoutInflater.from(getContext()).inflate(LayoutIds.header_ugclist, null);
        // The banner goes in header slot 0 and the topic strip in slot 1; showBanner and
        // showTopicConfigList put them back at these same slots.
        adapter.addHeaderView(headerView, 0);
        informationHeaderView = new InformationLayoutView(currContext);
        adapter.addHeaderView(informationHeaderView, 1);
    }


    @Override
    public void initData() {
        // Starts three loads in order: list data, banner, then topic config. onRetry and
        // refreshData also call this to reload everything.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        presenter.onLoadData();
        presenter.loadBanner();

        presenter.loadTopicConfig();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        // Retry taps are taken only from the tvReload view; onRetry checks the same id.
        statusView.setOnRetryClickListener(this, new int[]{IdRes.tvReload});
        //订阅
        presenter.toObservable(PostChangeBean.class, new Consumer<PostChangeBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(PostChangeBean bean) throws Exception {
                // Applies a PostChangeBean to the row at the data index it carries.
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17929, new Class[]{PostChangeBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                PostBean post = bean.getPost();
                int postion = bean.getPosition();
                // A position of -1 means no row in this list matches, so nothing changes.
                if (postion == -1) {
                    return;
                }
                if (adapter.getData() == null) {
                    return;
                }
                // The position is a data index, so getItem reads the data list with no header
                // offset.
                TopicConfigShowListMultiBean postBean = (TopicConfigShowListMultiBean) adapter.getItem(postion);
                switch (bean.getType()) {
                    // Type 0 copies praise state and count, and type 1 copies the comment count.
                    // Both counts are parsed from strings, so a non-numeric count throws
                    // NumberFormatException from this callback.
                    case 0:
                        postBean.setPraise(post.isPraise());//点赞
                        postBean.setPraiseCount(Integer.parseInt(post.getPraiseCount()));
                        // Adapter positions count the header rows first. With two headers, data
                        // index 3 is redrawn at adapter position 5.
                        adapter.notifyItemChanged(postion + adapter.getHeaderLayoutCount());
                        break;
                    case 1://评论加一
                        postBean.setCommentCount(Integer.parseInt(post.getCommentCount()));
                        adapter.notifyItemChanged(postion + adapter.getHeaderLayoutCount());
                        break;

                    // Type -1 removes the row, passing the data index.
                    case -1:
                        adapter.remove(postion);
                        break;
                    default:
                        break;
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Object[] objects = {recyclerView, new Integer(dx), new Integer(dy)};
                Class[] clsArr = {RecyclerView.class, Integer.TYPE, Integer.TYPE};
                // Reports each scroll as a running offset for the host page, for example to fade a
                // toolbar.
                if (PatchProxy.proxy(objects, this, changeQuickRedirect, false, 17930, clsArr, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // With no listener the offset is not accumulated, so dy values from that time are
                // never counted.
                if (listener == null) {
                    return;
                }
                scrollOffset += dy;
                if (listener != null) {
                    listener.onScrollOffsetChanged(scrollOffset);
                }
            }
        });
    }


    @Override
    public void onHttpDataGet(Object bean) {
        // Flattens one page of records into rows: a title row for each topic, then one row for
        // each of its articles.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17924, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        TopicConfigShowListBean class_info = (TopicConfigShowListBean) bean;
        // A page that is null or empty ends paging, and the status view is left as it is.
        if (class_info.getRecords() == null || class_info.getRecords().isEmpty()) {
            adapter.loadMoreEnd();
            return;
        }
        statusView.showContent();
        topicItems = new ArrayList<>();
        // Two topics with 3 and 0 articles give 5 rows: title, 3 articles, title.
        for (TopicConfigShowListBean.RecordsBean classify : class_info.getRecords()) {
            TopicConfigShowListMultiBean multiBean = new TopicConfigShowListMultiBean();
            // setTitle(boolean) marks the row kind; the article branch below calls it with false,
            // then calls setTitle again with the article's title.
            multiBean.setTitle(true);
            //设置标题
            multiBean.setTopicId(classify.getId());
            multiBean.setTopicName(classify.getTopicName());
            multiBean.setArticleTopicId(classify.getArticleTopicId());
            topicItems.add(multiBean);

            // A topic with no articles still contributes its title row.
            if (classify.getArticleList() != null && classify.getArticleList().size() > 0) {

                for (TopicConfigShowListBean.RecordsBean.ArticleListBean articleTitleBean : classify.getArticleList()) {
                    TopicConfigShowListMultiBean postBean = new TopicConfigShowListMultiBean();
                    postBean.setTitle(false);
                    postBean.setArticleId(articleTitleBean.getArticleId());
                    postBean.setCommentCount(articleTitleBean.getCommentCount());
                    postBean.setCoverPath(articleTitleBean.getCoverPath());
                    postBean.setCreateId(articleTitleBean.getCreateId());

                    postBean.setId(articleTitleBean.getId());
                    postBean.setPraise(articleTitleBean.isPraise());
                    postBean.setPraiseCount(articleTitleBean.getPraiseCount());
                    postBean.setTitle(articleTitleBean.getTitle());
                    postBean.setType(articleTitleBean.getType());
                    //在这里准备加数据
                    topicItems.add(postBean);
                }
            }
        }
        // Adds a copy, so the adapter never holds the list that the next page rebuilds.
        addData(new ArrayList<>(topicItems));
    }

    @Override
    public void onHttpError(int code, String error) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    /**
     * Reached when a request succeeds with no data.
     */
    @Override
    public void onHttpEmptySuccess(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17922, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // While either header is still attached, the content view stays up so the header shows.
        // The empty view appears only after both headers are removed.
        if (headerView != null || informationHeaderView != null) {
            statusView.showContent();
            return;
        }
        statusView.showEmpty();
    }


    @Override
    public void onStatusLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called while a request is in flight; refreshData skips reloading while this state lasts.
        statusView.showLoading();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 17919, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<TopicConfigShowListMultiBean> dateList = (ArrayList<TopicConfigShowListMultiBean>) adapter.getData();
        // Title rows have no detail page, so taps on them are ignored.
        if (dateList.get(position).isTitle) {
            return;
        }
        // Opens the post detail page with the article id as a string, plus the row position.
        PostDetailActivity.start(getActivity(), dateList.get(position).getId() + "", 2, position);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 17920, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TopicConfigShowListMultiBean item = (TopicConfigShowListMultiBean) adapter.getData().get(position);
        //点击了查看全部。开启新页面
        if (view.getId() == IdRes.tv_btn_more) {
            //专题id。传给新的页面即可
            SpecialHotActivity.start(currContext, item.getArticleTopicId(), 4);
        }
        // Returns false whether or not a page was opened.
        return false;
    }

    @Override
    public void onItemClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17921, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until a banner has been saved or when it has no records.
        if (presenter.getBannerBean() == null || presenter.getBannerBean().getRecords().isEmpty()) {
            return;
        }
        InformationBannerBean.RecordsBean bean = presenter.getBannerBean().getRecords().get(position);
        LocalNavigationMessage message = new LocalNavigationMessage();
        message.setType(bean.getJumpUrlContent().getType());
        // The routed content holds "url" plus one property for each jump parameter. Gson's
        // addProperty replaces an existing key, so a parameter named "url" overrides the link.
        JsonObject content = new JsonObject();
        content.addProperty("url", bean.getJumpUrlContent().getUrl());
        List<JumpUrlParamBean> jumpUrlParamList = bean.getJumpUrlContent().getJumpUrlParam();
        if (jumpUrlParamList != null && !jumpUrlParamList.isEmpty()) {
            for (JumpUrlParamBean bean1 : jumpUrlParamList) {
                content.addProperty(bean1.getName(), bean1.getParam());
            }
        }
        message.setContent(content);
        // The message type and this JSON decide the target page through
        // LocalPageNavigationHandler.
        LocalPageNavigationHandler.handleMessage(getActivity(), message);
    }

    @Override
    public void onRetry(int viewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 17927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the reload button triggers a full reload through initData.
        if (viewId == IdRes.tvReload) {
            initData();
        }
    }

    /**
     * Public reload for the host page. It returns early before initView has set statusView, or
     * while a load is in progress.
     */
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17928, new Class[0], Void.TYPE).isSupported || statusView == null || statusView.isLoading()) {
            return;
        }
        initData();
    }

    @Override
    public void showBanner(InformationBannerBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17925, new Class[]{InformationBannerBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty banner removes the header and nulls the field; a later non-empty banner
        // inflates it again at slot 0.
        if (bean == null || bean.getRecords() == null || bean.getRecords().isEmpty()) {
            adapter.removeHeaderView(headerView);
            headerView = null;
            return;
        }
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(LayoutIds.header_ugclist, null);
            adapter.addHeaderView(headerView, 0);
        }
        // Saved on the presenter so banner taps can find the tapped record.
        presenter.setBannerBean(bean);
        ConvenientBanner banner = headerView.findViewById(IdRes.convenientBanner);

        // Each page is bound through BannerItemHolder with the item_header_ugclist_black_shadow
        // layout. Clicks go back to onItemClick(int).
        banner.setPages(new CBViewHolderCreator() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BannerItemHolder createHolder(View itemView) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 17931, new Class[]{View.class}, BannerItemHolder.class);
                return proxy.isSupported ? (BannerItemHolder) proxy.result : new BannerItemHolder(itemView);
            }

            @Override

            public int getLayoutId() {
                return LayoutIds.item_header_ugclist_black_shadow;
            }
        }, bean.getRecords()).setOnItemClickListener(this).setFirstItemPos(0);
        // Auto-turning and page dots are used only with two or more pages; a single page stays
        // still with the dots hidden.
        if (bean.getRecords().size() > 1) {
            banner.startTurning();
            banner.setPointViewVisible(true);
            //设置指示器图标
            int[] resIds = {CommunityDrawableIds.ic_pageindicator_normal, CommunityDrawableIds.ic_pageindicator_selected};
            banner.setPageIndicator(resIds);
        } else {
            banner.stopTurning();
            banner.setPointViewVisible(false);
        }


    }


    @Override
    public void showTopicConfigList(List<TopicIntoConfigList> topicList) {
        if (PatchProxy.proxy(new Object[]{topicList}, this, changeQuickRedirect, false, 17926, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty or null list removes the strip and nulls the field; a later non-empty list
        // recreates it at slot 1.
        if (topicList == null || topicList.isEmpty()) {
            adapter.removeHeaderView(informationHeaderView);
            informationHeaderView = null;
            return;
        }
        if (informationHeaderView == null) {
            informationHeaderView = new InformationLayoutView(currContext);
            adapter.addHeaderView(informationHeaderView, 1);
        }
        informationHeaderView.setFromInformationTopic(true);
        informationHeaderView.setTopicData((BaseQuickAdapter.OnItemChildClickListener) new BaseQuickAdapter.OnItemChildClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (PatchProxy.proxy(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, changeQuickRedirect, false, 17932, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the topic page for the tapped entry. articleTopicId is a string here, so a
                // non-numeric value throws NumberFormatException.
                SpecialHotActivity.start(currContext, Integer.parseInt(topicList.get(i).getArticleTopicId()), 4);
            }
        }, topicList, "专题资讯");
    }

    //------------------------------------------------内部类---------------------------------------------------------------

    /**
     * 新闻列表的专用adapter
     */
    public class TopicMultiAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<TopicConfigShowListMultiBean, BaseViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public TopicMultiAdapter(List<TopicConfigShowListMultiBean> bean) {
            super(bean);
            // Items whose getItemType is 1 are titles, and every other value falls to type 2. Each
            // type maps to the layout registered just below.
            setMultiTypeDelegate(new MultiTypeDelegate<TopicConfigShowListMultiBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getItemType(TopicConfigShowListMultiBean entity) {

                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 17934, new Class[]{TopicConfigShowListMultiBean.class}, Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    switch (entity.getItemType()) {
                        case 1:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });
            getMultiTypeDelegate().registerItemType(1, LayoutIds.item_information_topic_title)
                    .registerItemType(2, LayoutIds.item_special_article);
        }

        @Override
        public void convert(BaseViewHolder helper, TopicConfigShowListMultiBean item) {
            if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 17933, new Class[]{BaseViewHolder.class, TopicConfigShowListMultiBean.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (helper.getItemViewType()) {
                case 1:
                    //设置标题
                    helper.setText(IdRes.tv_title, item.topicName);
                    // Makes the "more" button send child clicks, which onItemChildClick handles.
                    helper.addOnClickListener(IdRes.tv_btn_more);
                    break;
                case 2:
                    helper.setText(IdRes.tvTitle, item.getTitle());
                    helper.setText(IdRes.tvCommentCount, item.getCommentCount() + "");
                    helper.setText(IdRes.tvPraiseCount, item.getPraiseCount() + "");
                    GlideImageView imageView = helper.getView(IdRes.ivPhoto1);
                    // Loads the cover image, showing ic_default_photo until it arrives or when it
                    // is missing.
                    imageView.loadImage(item.getCoverPath(), CommunityDrawableIds.ic_default_photo, 4);
                    // Hides the divider when the data entry at the holder's adapter position is a
                    // title. The bounds check skips the lookup for a position of -1 or one past
                    // the data.
                    int pos = helper.getAdapterPosition();
                    List<TopicConfigShowListMultiBean> data = adapter.getData();
                    if (pos >= 0 && data.size() > pos) {
                        if (data.get(pos).isTitle) {
                            helper.setVisible(IdRes.divider_line, false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
