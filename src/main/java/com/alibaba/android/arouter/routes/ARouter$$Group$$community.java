/*
 * Fills the route table of the "community" group. Each entry maps the path that callers navigate
 * to onto a RouteMeta, which holds the route type, the destination class, a stored path string,
 * the group name, a parameter-type map, a priority and an extra int. ARouter calls loadInto when
 * the group is first needed and copies the entries into its shared route index. Every later
 * navigation to one of these paths is then resolved by a map lookup on the key. All entries but
 * one point at activities, which are started. The remaining entry is a provider service, which is
 * handed back as an object. Entries are independent of each other, so their order has no meaning.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalviren.community.CommunityProviderServiceImpl;
import com.dalviren.community.activity.AgentWebViewActivity;
import com.dalviren.community.activity.AlbumActivity;
import com.dalviren.community.activity.AlbumGalleryActivity;
import com.dalviren.community.activity.AtFriendUserListActivity;
import com.dalviren.community.activity.CampaignDetailActivity;
import com.dalviren.community.activity.CampaignOrderActivity;
import com.dalviren.community.activity.CarModelImageAlbumActivity;
import com.dalviren.community.activity.CarModelVideoActivity;
import com.dalviren.community.activity.ClassRoomGuideVideoActivity;
import com.dalviren.community.activity.CloudRoomAlbumActivity;
import com.dalviren.community.activity.CloudRoomGuideVideoActivityV2;
import com.dalviren.community.activity.CloudRoomInterestShortVideoActivity;
import com.dalviren.community.activity.CloudShowRoomActivity;
import com.dalviren.community.activity.CommentReleaseActivity;
import com.dalviren.community.activity.CommonH5Activity;
import com.dalviren.community.activity.CommonVideoActivity;
import com.dalviren.community.activity.ExperienceActivity;
import com.dalviren.community.activity.HomeMessageActivity;
import com.dalviren.community.activity.LogisticDetailActivity;
import com.dalviren.community.activity.MissionCenterActivity;
import com.dalviren.community.activity.MyInviteDalvirenStarRulesActivity;
import com.dalviren.community.activity.MyInviteRecordActivity;
import com.dalviren.community.activity.MyOrderCommentActivity;
import com.dalviren.community.activity.NewWriteArticleActivity;
import com.dalviren.community.activity.NewYearRPActivity;
import com.dalviren.community.activity.OnlyLandscapeVideoActivity;
import com.dalviren.community.activity.OrderDetailActivity;
import com.dalviren.community.activity.PointDetailActivity;
import com.dalviren.community.activity.PointExchangeActivity;
import com.dalviren.community.activity.PostDetailActivity;
import com.dalviren.community.activity.PostReleaseActivity;
import com.dalviren.community.activity.ProductDetailActivity;
import com.dalviren.community.activity.QrScanActivity;
import com.dalviren.community.activity.QuestionMainActivity;
import com.dalviren.community.activity.RafflePreOrderActivity;
import com.dalviren.community.activity.SearchMainActivity;
import com.dalviren.community.activity.ShopCarListActivity;
import com.dalviren.community.activity.ShortVideoActivity;
import com.dalviren.community.activity.SignInActivity;
import com.dalviren.community.activity.SpecialHotActivity;
import com.dalviren.community.activity.SurpriseActivity;
import com.dalviren.community.activity.SysMsgListActivity;
import com.dalviren.community.activity.TestDriveInviteActivity;
import com.dalviren.community.activity.TopicDetailActivity;
import com.dalviren.community.activity.TopicListActivity;
import com.dalviren.community.activity.UserStatusActivity;
import com.dalviren.community.activity.VideoUgcDetailActivity;
import com.dalviren.community.activity.WebViewActivity;

import com.dalviren.community.activity.ServiceOrderActivity;
import java.util.Map;

/**
 * The group is taken from the first path segment, so every key here must begin with "/community/"
 * and every RouteMeta must name "community" as its group. A route whose key starts with another
 * segment would be looked up in a different group table and would not be found through this one.
 */
public class ARouter$$Group$$community implements IRouteGroup {
  /**
   * Keeps no state and only writes into the caller's map. Calling it a second time puts the same
   * keys again, and Map.put replaces each entry with a freshly built RouteMeta, so the key set
   * stays the same.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes these arguments in order. RouteType.ACTIVITY means navigation starts
    // the class as an activity. Next come the destination class, the stored path string and the
    // group. The null parameter-type map means no parameter types are recorded for the route.
    // Priority is -1, and the extra int is Integer.MIN_VALUE. Every ACTIVITY line below follows
    // the same pattern, and no route in this table sets a different priority or extra value.
    atlas.put("/community/AgentWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, AgentWebViewActivity.class, "/community/agentwebviewactivity", "community", null, -1, Integer.MIN_VALUE));
    // Nothing checks a key against its class name. A misspelt key still compiles and is only
    // noticed when a caller navigates to the intended path and the lookup finds no route.
    atlas.put("/community/AlbumActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumActivity.class, "/community/albumactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/AlbumGalleryActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumGalleryActivity.class, "/community/albumgalleryactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/AtFriendUserListActivity", RouteMeta.build(RouteType.ACTIVITY, AtFriendUserListActivity.class, "/community/atfrienduserlistactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CampaignDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CampaignDetailActivity.class, "/community/campaigndetailactivity", "community", null, -1, Integer.MIN_VALUE));
    // The key and the class name differ here: callers use "/community/CampaignOrderDetailActivity"
    // and land on CampaignOrderActivity. Changing the key breaks every caller that navigates with
    // it. The destination class can be replaced by editing only this line.
    atlas.put("/community/CampaignOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CampaignOrderActivity.class, "/community/campaignorderdetailactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CarModelImageAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, CarModelImageAlbumActivity.class, "/community/carmodelimagealbumactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CarModelVideoActivity", RouteMeta.build(RouteType.ACTIVITY, CarModelVideoActivity.class, "/community/carmodelvideoactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/ClassRoomGuideVideoActivity", RouteMeta.build(RouteType.ACTIVITY, ClassRoomGuideVideoActivity.class, "/community/classroomguidevideoactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CloudRoomAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, CloudRoomAlbumActivity.class, "/community/cloudroomalbumactivity", "community", null, -1, Integer.MIN_VALUE));
    // Another key whose class differs from it. "/community/CloudRoomGuideVideoActivity" resolves
    // to CloudRoomGuideVideoActivityV2, so callers keep the shorter path while the V2 class serves
    // it.
    atlas.put("/community/CloudRoomGuideVideoActivity", RouteMeta.build(RouteType.ACTIVITY, CloudRoomGuideVideoActivityV2.class, "/community/cloudroomguidevideoactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CloudRoomInterestShortVideoActivity", RouteMeta.build(RouteType.ACTIVITY, CloudRoomInterestShortVideoActivity.class, "/community/cloudroominterestshortvideoactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CloudShowRoomActivity", RouteMeta.build(RouteType.ACTIVITY, CloudShowRoomActivity.class, "/community/cloudshowroomactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommentReleaseActivity", RouteMeta.build(RouteType.ACTIVITY, CommentReleaseActivity.class, "/community/commentreleaseactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommonH5Activity", RouteMeta.build(RouteType.ACTIVITY, CommonH5Activity.class, "/community/commonh5activity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/CommonVideoActivity", RouteMeta.build(RouteType.ACTIVITY, CommonVideoActivity.class, "/community/commonvideoactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/ExperienceActivity", RouteMeta.build(RouteType.ACTIVITY, ExperienceActivity.class, "/community/experienceactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/HomeMessageActivity", RouteMeta.build(RouteType.ACTIVITY, HomeMessageActivity.class, "/community/homemessageactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/LogisticDetailActivity", RouteMeta.build(RouteType.ACTIVITY, LogisticDetailActivity.class, "/community/logisticdetailactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/MissionCenterActivity", RouteMeta.build(RouteType.ACTIVITY, MissionCenterActivity.class, "/community/missioncenteractivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/MyInviteDalvirenStarRulesActivity", RouteMeta.build(RouteType.ACTIVITY, MyInviteDalvirenStarRulesActivity.class, "/community/myinvitehycanstarrulesactivity", "community", null, -1, Integer.MIN_VALUE));
    // The key "/community/MyInviteListActivity" opens TestDriveInviteActivity. When tracing where
    // a screen is launched, search callers by this key rather than by the class name.
    atlas.put("/community/MyInviteListActivity", RouteMeta.build(RouteType.ACTIVITY, TestDriveInviteActivity.class, "/community/myinvitelistactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/MyInviteRecordActivity", RouteMeta.build(RouteType.ACTIVITY, MyInviteRecordActivity.class, "/community/myinviterecordactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/MyOrderCommentActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderCommentActivity.class, "/community/myordercommentactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/NewWriteArticleActivity", RouteMeta.build(RouteType.ACTIVITY, NewWriteArticleActivity.class, "/community/newwritearticleactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/NewYearRPActivity", RouteMeta.build(RouteType.ACTIVITY, NewYearRPActivity.class, "/community/newyearrpactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/OnlyLandscapeVideoActivity", RouteMeta.build(RouteType.ACTIVITY, OnlyLandscapeVideoActivity.class, "/community/onlylandscapevideoactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/community/orderdetailactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/PointDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PointDetailActivity.class, "/community/pointdetailactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/PointExchangeActivity", RouteMeta.build(RouteType.ACTIVITY, PointExchangeActivity.class, "/community/pointexchangeactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/PostDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PostDetailActivity.class, "/community/postdetailactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/PostReleaseActivity", RouteMeta.build(RouteType.ACTIVITY, PostReleaseActivity.class, "/community/postreleaseactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/ProductDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ProductDetailActivity.class, "/community/productdetailactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/QrScanActivity", RouteMeta.build(RouteType.ACTIVITY, QrScanActivity.class, "/community/qrscanactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/QuestionMainActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionMainActivity.class, "/community/questionmainactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/RafflePreOrderActivity", RouteMeta.build(RouteType.ACTIVITY, RafflePreOrderActivity.class, "/community/rafflepreorderactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/SearchMainActivity", RouteMeta.build(RouteType.ACTIVITY, SearchMainActivity.class, "/community/searchmainactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/ShopCarListActivity", RouteMeta.build(RouteType.ACTIVITY, ShopCarListActivity.class, "/community/shopcarlistactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/ShortVideoActivity", RouteMeta.build(RouteType.ACTIVITY, ShortVideoActivity.class, "/community/shortvideoactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/SignInActivity", RouteMeta.build(RouteType.ACTIVITY, SignInActivity.class, "/community/signinactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/SpecialHotActivity", RouteMeta.build(RouteType.ACTIVITY, SpecialHotActivity.class, "/community/specialhotactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/SurpriseActivity", RouteMeta.build(RouteType.ACTIVITY, SurpriseActivity.class, "/community/surpriseactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/SysMsgListActivity", RouteMeta.build(RouteType.ACTIVITY, SysMsgListActivity.class, "/community/sysmsglistactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/TopicDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/community/topicdetailactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/TopicListActivity", RouteMeta.build(RouteType.ACTIVITY, TopicListActivity.class, "/community/topiclistactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/UserStatusActivity", RouteMeta.build(RouteType.ACTIVITY, UserStatusActivity.class, "/community/userstatusactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/VideoUgcDetailActivity", RouteMeta.build(RouteType.ACTIVITY, VideoUgcDetailActivity.class, "/community/videougcdetailactivity", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/community/webviewactivity", "community", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER entry in the group. Navigating to "/community/community_service"
    // yields a CommunityProviderServiceImpl object instead of starting an activity. ARouter
    // creates that object on first request, initialises it and reuses it for later requests. Its
    // stored path matches the key exactly.
    atlas.put("/community/community_service", RouteMeta.build(RouteType.PROVIDER, CommunityProviderServiceImpl.class, "/community/community_service", "community", null, -1, Integer.MIN_VALUE));
    // Comes after the provider entry, but position inside loadInto has no effect because lookups
    // go through the map by key. A new route can be added anywhere in this method, as long as its
    // key is not already used: Map.put would silently replace the earlier entry.
    atlas.put("/community/ServiceOrderActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceOrderActivity.class, "/community/serviceorderactivity", "community", null, -1, Integer.MIN_VALUE));
  }
}
