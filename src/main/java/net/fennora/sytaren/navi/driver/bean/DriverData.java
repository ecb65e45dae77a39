/*
 * Holds the state for each driver-mode screen (search results, preview, route request, nearby,
 * navigation, common destinations) plus the talk-back data, an order id, the class that driver
 * mode was entered from and a foot-mark model. Each of these is set and read independently through
 * plain accessors, and any of them may be null until its setter runs. The one structured piece is
 * a stack of integer "from" values: setFrom pushes, getFromNoPop peeks and popFrom pops. Both
 * reads return -1 on an empty stack instead of throwing.
 */
package net.fennora.sytaren.navi.driver.bean;

import androidx.annotation.NonNull;

import java.util.Stack;

import net.fennora.sytaren.amap3d.database.model.FootMarkModel;

public class DriverData {

    //搜索结果界面
    private SearchResultDriverData searchResultDriverData;

    //搜索结果点击预览界面
    private ClickSelectDriverData clickSelectDriverData;

    //当前正在计算的路径的请求参数
    private RouteSelectDriverData routeSelectDriverData;

    private NearbyDriverData nearbyDriverData;

    //全程以及锁屏所需要的导航过程中的数据
    private NavigationDriverData navigationDriverData;

    private TalkBackData talkBackData;

    /**
     * Starts at -1, and getOrderId returns -1 until setOrderId is called.
     */
    private int orderId = -1;

    @NonNull
    private Stack<Integer> fromStack = new Stack<>();

    //进入driver模式之前的数据类型
    private String classFrom;

    private FootMarkModel footMarkModel;

    private CommonDestinationDriverData commonDestinationDriverData;

    public int getOrderId() {
        return orderId;
    }

    public TalkBackData getTalkBackData() {
        return talkBackData;
    }

    public void setTalkBackData(TalkBackData talkBackData) {
        this.talkBackData = talkBackData;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getFromNoPop() {
        // Reads the top element, the same one peek would return, without removing it. If 3 and
        // then 5 were pushed this returns 5 and leaves both on the stack. An empty stack yields
        // -1, so a pushed -1 cannot be told apart from an empty stack.
        return fromStack.empty() ? -1 : fromStack.get(fromStack.size() - 1);
    }

    public int popFrom() {
        // Removes and returns the top element. After pushes of 3 and 5, successive calls return 5,
        // then 3, then -1 once the stack is empty, because the empty check prevents an
        // EmptyStackException.
        return fromStack.empty() ? -1 : fromStack.pop();
    }


    public void setFrom(int from) {
        // Pushes rather than replaces, so each call adds one level that stays until popFrom
        // removes it.
        fromStack.push(from);
    }

    public RouteSelectDriverData getRouteSelectDriverData() {
        return routeSelectDriverData;
    }

    public void setRouteSelectDriverData(RouteSelectDriverData routeSelectDriverData) {
        this.routeSelectDriverData = routeSelectDriverData;
    }


    public void setSearchResultDriverData(SearchResultDriverData searchResultDriverData) {
        this.searchResultDriverData = searchResultDriverData;
    }

    public SearchResultDriverData getSearchResultDriverData() {
        return searchResultDriverData;
    }

    public void setClickSelectDriverData(ClickSelectDriverData clickSelectDriverData) {
        this.clickSelectDriverData = clickSelectDriverData;
    }

    public ClickSelectDriverData getClickSelectDriverData() {
        return clickSelectDriverData;
    }

    public void setNearbyDriverData(NearbyDriverData nearbyDriverData) {
        this.nearbyDriverData = nearbyDriverData;
    }

    public NearbyDriverData getNearbyDriverData() {
        return nearbyDriverData;
    }

    public void setNavigationDriverData(NavigationDriverData navigationDriverData) {
        this.navigationDriverData = navigationDriverData;
    }

    public NavigationDriverData getNavigationDriverData() {
        return navigationDriverData;
    }

    public void setClassFrom(String classFrom) {
        this.classFrom = classFrom;
    }

    public String getClassFrom() {
        return classFrom;
    }

    public void setFootMarkModel(FootMarkModel footMarkModel) {
        this.footMarkModel = footMarkModel;
    }

    public FootMarkModel getFootMarkModel() {
        return footMarkModel;
    }

    public void setCommonDestinationDriverData(CommonDestinationDriverData commonDestinationDriverData) {
        this.commonDestinationDriverData = commonDestinationDriverData;
    }

    public CommonDestinationDriverData getCommonDestinationDriverData() {
        return commonDestinationDriverData;
    }
}
