package com.pribenia.megasdk.api.vehicleservice.entity;

import com.pribenia.megasdk.api.vehicleservice.entity.content.BannerItem;
import com.pribenia.megasdk.api.vehicleservice.entity.content.CanCloseBannerItem;
import com.pribenia.megasdk.api.vehicleservice.entity.content.PopUpItem;
import com.pribenia.megasdk.api.vehicleservice.entity.content.ServiceItem;

import java.util.List;

/** The main page's cloud-driven parts, sorted by kind. */
public class MainPageDynamicData {
    public final List<ServiceItem> serviceItems;
    public final List<BannerItem> bannerItems;
    public final List<CanCloseBannerItem> canCloseBannerItems;
    public final List<PopUpItem> popUpItems;

    public MainPageDynamicData(List<ServiceItem> serviceItems, List<BannerItem> bannerItems,
                               List<CanCloseBannerItem> canCloseBannerItems, List<PopUpItem> popUpItems) {
        this.serviceItems = serviceItems;
        this.bannerItems = bannerItems;
        this.canCloseBannerItems = canCloseBannerItems;
        this.popUpItems = popUpItems;
    }
}
