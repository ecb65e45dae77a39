/*
 * Builds the header shown above a campaign's detail page and fills it from a CampaignDetailBean.
 * The constructor inflates the header layout into this frame and caches its child views, and
 * initData then writes the banner, title, tags, remark, time and place card, sign-up preview and
 * HTML body into them. The getters and the picture-count toggle expose a few of those cached views
 * to the hosting screen. initData depends on the constructor having run initView first, because
 * every step writes into the cached fields.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagAdapter;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.lanrifen.commonui.webview.RichTextWebView;
import com.dalviren.community.R;
import com.dalviren.community.activity.MapActivity;
import com.dalviren.community.adapter.SignUpListAdapter;
import com.dalviren.community.bean.CampaignDetailBean;
import com.dalviren.community.view.webview.MoreWebViewView;
import com.dalviren.map.api.model.HLatLng;

import java.util.ArrayList;
import java.util.List;

public class HeaderCampaignDetailView extends FrameLayout {

    public View singUpView;
    public TextView tvCampaignTitle;
    public TextView activitySignNum;
    public TextView activitySignTime;
    public TagFlowLayout tagFlowLayout;
    public TextView tvRemark;
    /**
     * Upper bound on tag chips; with eight tags only the first five are shown.
     */
    private static final int MAX_COUNT = 5;
    public View remarkView;
    public View lineView;

    public TextView activityOpenType;
    public TextView activityTime;
    public TextView activityPosition;
    public MoreWebViewView moreWebViewView;
    public TextView campaignShowPicCount;
    public GlideImageView ivHeader;
    public View showPicCountLineView;
    /**
     * Kept so initData can build its inflater and the map click can open MapActivity, which casts
     * it to Activity, so the header must be built with an Activity context.
     */
    public Context context;

    public HeaderCampaignDetailView(Context context) {
        super(context);
        this.context = context;
        // Inflation must come before initView, since findViewById only searches children already
        // attached to this frame.
        LayoutInflater.from(context).inflate(R.layout.campaign_detail_header, this);
        initView();
    }

    public final void initView() {
        tvCampaignTitle = findViewById(R.id.tvCampaignTitle);
        activitySignNum = findViewById(R.id.activitySignNum);
        activitySignTime = findViewById(R.id.activitySignTime);
        singUpView = findViewById(R.id.signUpView);
        tagFlowLayout = findViewById(R.id.id_flowlayout);
        tvRemark = findViewById(R.id.tvRemark);
        remarkView = findViewById(R.id.remark_view);
        lineView = findViewById(R.id.remark_line_view);

        activityOpenType = findViewById(R.id.activityOpenType);
        activityTime = findViewById(R.id.activityTime);
        activityPosition = findViewById(R.id.activityPosition);
        moreWebViewView = findViewById(R.id.load_more);

        campaignShowPicCount = findViewById(R.id.campaignShowPicCount);
        ivHeader = findViewById(R.id.iv_header);
        showPicCountLineView = findViewById(R.id.showpic_line_view);
    }

    /**
     * Uses rData without a null check, so callers must pass a loaded bean.
     */
    public void initData(CampaignDetailBean rData) {
        ivHeader.load(rData.getNewActivityBannerUrl(), R.drawable.ic_default_photo);
        tvCampaignTitle.setText(rData.getActivityTitle());
        final LayoutInflater mInflater = LayoutInflater.from(context);
        List<CampaignDetailBean.ActivityTagBean> activityTag = rData.getActivityTag();
        if (activityTag != null) {
            if (activityTag.size() > MAX_COUNT) {
                // subList is a view over the bean's own list, so the adapter reads the first
                // MAX_COUNT entries of that list.
                activityTag = activityTag.subList(0, MAX_COUNT);
            }
            tagFlowLayout.setAdapter(new TagAdapter<CampaignDetailBean.ActivityTagBean>(activityTag) {
                @Override
                public View getView(FlowLayout parent, int position, CampaignDetailBean.ActivityTagBean o) {
                    // Inflated with attachToRoot false because TagFlowLayout adds the returned
                    // view itself.
                    TextView tv = (TextView) mInflater.inflate(R.layout.tab_lable_tv, tagFlowLayout, false);
                    tv.setText(o.getTagName());
                    return tv;
                }
            });
        }

        // The remark is stored as HTML; when the parsed text is empty, the remark block and its
        // divider keep whatever visibility the layout gives them.
        Spanned spanned = Html.fromHtml(rData.getRemark());
        if (!TextUtils.isEmpty(spanned)) {
            remarkView.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            tvRemark.setText(spanned);
        }

        updateCardView(context, rData);
        updateSignUpNum(context, rData);

        //web
        moreWebViewView.loadData(rData.getActivityContent());


    }

    /**
     * Falls back to a fixed default label when the bean has no open-type name.
     */
    public final void updateCardView(Context context, CampaignDetailBean rData) {
        String activityOpenTypesName;
        if (!TextUtils.isEmpty(rData.getActivityOpenTypesName())) {
            activityOpenTypesName = rData.getActivityOpenTypesName();
        } else {
            activityOpenTypesName = "全员开放";
        }

        activityOpenType.setText(activityOpenTypesName);
        activityTime.setText(rData.getStartTime() + " - " + rData.getEndTime());
        activityPosition.setText(rData.getActivityPosition());

        findViewById(R.id.activityPositionView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates come as strings; if either is empty, a short toast is shown instead
                // of opening the map, and when present both must parse as doubles.
                if (TextUtils.isEmpty(rData.getActivityLat()) || TextUtils.isEmpty(rData.getActivityLon())) {
                    Toast.makeText(v.getContext(), "请稍后再试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                MapActivity.start((Activity) context, new HLatLng(Double.parseDouble(rData.getActivityLat()),
                        Double.parseDouble(rData.getActivityLon())));
            }
        });
    }

    public final void updateSignUpNum(Context context, CampaignDetailBean rData) {
        // The whole sign-up block is hidden when there are no sign-ups, so the count and deadline
        // lines are only filled when there is something to show.
        if (rData == null || rData.getSignUpList() == null || rData.getSignUpList().size() <= 0) {
            singUpView.setVisibility(GONE);
            return;
        }
        singUpView.setVisibility(VISIBLE);
        activitySignNum.setText(context.getString(R.string.numbers_sign, rData.getActivitySignNum()));
        activitySignTime.setText("* " + rData.getSignTime() + " 截止报名");


        RecyclerView recyclerView = findViewById(R.id.signUpListRecyclerView);
        // A fresh adapter and layout manager are set on each call, so calling this again replaces
        // the previous preview rather than adding to it.
        BaseQuickAdapter adapter = new SignUpListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        List<CampaignDetailBean.SignUpListBean> signUpList = rData.getSignUpList();
        List<CampaignDetailBean.SignUpListBean> strings = new ArrayList<>();
        // The horizontal preview holds at most four sign-ups: ten entries show indices 0 to 3,
        // while three entries are all shown.
        if (signUpList.size() > 3) {
            strings.add(signUpList.get(0));
            strings.add(signUpList.get(1));
            strings.add(signUpList.get(2));
            strings.add(signUpList.get(3));
        } else {
            strings.addAll(signUpList);
        }
        adapter.addData(strings);
    }

    public GlideImageView getIvHeader() {
        return ivHeader;
    }

    public TextView getCampaignShowPicCount() {
        return campaignShowPicCount;
    }

    /**
     * The count text and its divider line are switched together so the divider never shows alone.
     */
    public void setVisibalShowPicCount(boolean spotsVisibility) {
        campaignShowPicCount.setVisibility(spotsVisibility ? VISIBLE : GONE);
        showPicCountLineView.setVisibility(spotsVisibility ? VISIBLE : GONE);
    }

    /**
     * Returns the rich-text view held inside the load-more wrapper that received the activity
     * content in initData.
     */
    public RichTextWebView getWebView() {
        return moreWebViewView.getContentView();
    }
}
