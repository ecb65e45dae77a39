/*
 * Inflates the campaign detail header layout into this frame, caches its child views and fills
 * them from a CampaignDetailBean. The constructor inflates and then looks up the views, and
 * bindData later sets the banner, title, tags, remark and HTML body itself, handing the open type,
 * time, place and sign-up list to bindActivityInfo and bindSignUpList. Each visibility change is
 * paired with a VdsAgent call that reports the same visibility. Getters expose the picture-count
 * label, banner image and rich-text web view so callers can keep working with them after binding.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.MapActivity;
import com.lanrifen.nioapp.adapter.SignUpListAdapter;
import com.lanrifen.nioapp.bean.CampaignDetailBean;
import com.lanrifen.nioapp.view.webview.MoreWebViewView;
import com.lanrifen.nioapp.view.webview.RichTextWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dalviren.map.api.model.HLatLng;

import lib.common.widget.flow.adapter.TagFlowAdapter;

import java.util.List;

/**
 * 活动详情head
 */
public class HeaderCampaignDetailView extends FrameLayout {

    public TextView title;
    public TextView signNum;
    public View signUpView;
    public TagFlowLayout tagLayout;
    public TextView remark;
    public View remarkView;
    public View remarkLineView;
    public TextView openType;
    public TextView time;
    public TextView position;
    public MoreWebViewView loadMore;
    public TextView campaignShowPicCount;
    public GlideImageView ivHeader;
    public View showPicLineView;

    /**
     * Kept for inflating tag views and formatting strings; the position click handler later casts
     * it to Activity, so the view must be built with an Activity context.
     */
    public Context context;


    public HeaderCampaignDetailView(Context context) {
        super(context);
        this.context = context;
        // Attaches the layout to this view, so the lookups in initViews only find children after
        // this call.
        LayoutInflater.from(context).inflate(R.layout.campaign_detail_header, this);
        initViews();
    }

    public TextView getCampaignShowPicCount() {
        return campaignShowPicCount;
    }

    public GlideImageView getIvHeader() {
        return ivHeader;
    }

    public RichTextWebView getWebView() {
        return loadMore.getContentView();
    }

    /**
     * Shows or hides the picture-count label and its divider line together, so the two never
     * differ.
     */
    public void setVisibalShowPicCount(boolean visibal) {
        campaignShowPicCount.setVisibility(visibal ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(campaignShowPicCount, visibal ? View.VISIBLE : View.GONE);
        showPicLineView.setVisibility(visibal ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(showPicLineView, visibal ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs once from the constructor; bindData and the getters depend on these fields being set.
     */
    public final void initViews() {
        title = (TextView) findViewById(R.id.tvCampaignTitle);
        signNum = (TextView) findViewById(R.id.activitySignNum);
        signUpView = findViewById(R.id.signUpView);
        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        remark = (TextView) findViewById(R.id.tvRemark);
        remarkView = findViewById(R.id.remark_view);
        remarkLineView = findViewById(R.id.remark_line_view);
        openType = (TextView) findViewById(R.id.activityOpenType);
        time = (TextView) findViewById(R.id.activityTime);
        position = (TextView) findViewById(R.id.activityPosition);
        loadMore = findViewById(R.id.load_more);
        campaignShowPicCount = (TextView) findViewById(R.id.campaignShowPicCount);
        ivHeader = (GlideImageView) findViewById(R.id.iv_header);
        showPicLineView = findViewById(R.id.showpic_line_view);
    }

    public void bindData(CampaignDetailBean campaignDetailBean) {
        ivHeader.a(campaignDetailBean.getActivityBannerUrl(), R.drawable.ic_default_photo);
        title.setText(campaignDetailBean.getActivityTitle());
        LayoutInflater inflater = LayoutInflater.from(context);

        List<CampaignDetailBean.ActivityTagBean> labelList = campaignDetailBean.getActivityTag();
        // With a null tag list no adapter is set and the tag layout keeps whatever it had.
        if (labelList != null) {
            //最多取5个标签
            List<CampaignDetailBean.ActivityTagBean> list = labelList;
            if (labelList.size() > 5) {
                // subList returns a view of the first five entries, so seven tags show only
                // indices 0 to 4.
                list = labelList.subList(0, 5);
            }
            tagLayout.setAdapter(new TagFlowAdapter<CampaignDetailBean.ActivityTagBean>(list) {
                @Override
                public View createView(FlowLayout parent, int position, CampaignDetailBean.ActivityTagBean t) {
                    // Inflated with the flow layout as parent for layout params but not attached,
                    // because the flow layout adds the returned view itself.
                    TextView tv = (TextView) inflater.inflate(R.layout.tab_lable_tv, tagLayout, false);
                    tv.setText(t.getTagName());
                    return tv;
                }
            });
        }


        // The remark is rendered as HTML; the remark block and its divider are only made visible
        // when the rendered text is non-empty, otherwise they keep the layout's own visibility.
        Spanned spanned = Html.fromHtml(campaignDetailBean.getRemark());
        if (!TextUtils.isEmpty(spanned)) {
            remarkView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(remarkView, View.VISIBLE);
            remarkLineView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(remarkLineView, View.VISIBLE);
            remark.setText(spanned);
        }

        // Activity info and sign-up list are bound before the HTML body is handed to the web view.
        bindActivityInfo(context, campaignDetailBean);

        bindSignUpList(context, campaignDetailBean);

        loadMore.setHtml(campaignDetailBean.getActivityContent());
    }

    public final void bindSignUpList(Context context, CampaignDetailBean campaignDetailBean) {
        // A null bean, null list or empty list hides the whole sign-up section and skips the
        // adapter setup.
        if (campaignDetailBean == null || campaignDetailBean.getSignUpList() == null || campaignDetailBean.getSignUpList().size() <= 0) {
            signUpView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(signUpView, View.GONE);
            return;
        }
        signUpView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(signUpView, View.VISIBLE);
        // The shown count comes from getActivitySignNum, not from the number of list entries.
        signNum.setText(context.getString(R.string.numbers_sign, campaignDetailBean.getActivitySignNum()));
        RecyclerView signUpListRecyclerView = (RecyclerView) findViewById(R.id.signUpListRecyclerView);
        BaseQuickAdapter adapter = new SignUpListAdapter();
        // Avatars scroll horizontally in one row.
        signUpListRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.bindToRecyclerView(signUpListRecyclerView);
        signUpListRecyclerView.setAdapter(adapter);
        List<CampaignDetailBean.SignUpListBean> datas = campaignDetailBean.getSignUpList();
        //超过4人时追加一个占位项
        if (campaignDetailBean.getActivitySignNum() > 4) {
            CampaignDetailBean.SignUpListBean lastOneBean = new CampaignDetailBean.SignUpListBean();
            lastOneBean.setAvatar("res:///2131231572");
            datas.add(lastOneBean);
        }
        // Data is added after the adapter is attached, so it includes the extra item when one was
        // appended above.
        adapter.addData(datas);
    }

    public final void bindActivityInfo(Context context, CampaignDetailBean campaignDetailBean) {
        // Open type 0, 1 and 2 each map to a label; any other value hides the label instead.
        int openTypeInt = campaignDetailBean.getActivityOpenType();
        if (openTypeInt == 0)
            openType.setText(R.string.open_to_all);
        else if (openTypeInt == 1)
            openType.setText(R.string.open_to_car_owner);
        else if (openTypeInt == 2)
            openType.setText(R.string.open_to_has_car_owner);
        else {
            openType.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(openType, View.GONE);
        }
        time.setText(campaignDetailBean.getStartTime());
        position.setText(campaignDetailBean.getActivityPosition());
        // The bean is captured here, and its latitude and longitude strings are parsed only when
        // the position row is tapped, then passed to the map screen.
        findViewById(R.id.activityPositionView).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MapActivity.startMap((Activity) context, new HLatLng(Double.parseDouble(campaignDetailBean.getBgLat()),
                        Double.parseDouble(campaignDetailBean.getBgLon())));
            }
        });
    }
}
