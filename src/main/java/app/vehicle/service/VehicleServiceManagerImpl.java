/*
 * Fetches main-page content over the network through a single shared manager and delivers the
 * results to the caller's callback. Each public method starts one asynchronous request through
 * ContentListApi and converts the response inside that request's callback. An error is passed on
 * with a null result; otherwise the payload is unwrapped. The dynamic-data method also sorts
 * carousel items by msgType into four typed lists and wraps them in one MainPageDynamicData.
 */
package app.vehicle.service;

import app.account.api.ContentListApi;
import app.network.rx.ApiCallback2;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicleservice.VehicleServiceManager;
import com.pribenia.megasdk.api.vehicleservice.entity.ContentItem;
import com.pribenia.megasdk.api.vehicleservice.entity.ContentItemList;
import com.pribenia.megasdk.api.vehicleservice.entity.MainPageDynamicData;
import com.pribenia.megasdk.api.vehicleservice.entity.content.BannerItem;
import com.pribenia.megasdk.api.vehicleservice.entity.content.CanCloseBannerItem;
import com.pribenia.megasdk.api.vehicleservice.entity.content.PopUpItem;
import com.pribenia.megasdk.api.vehicleservice.entity.content.ServiceItem;
import com.pribenia.megasdk.entity.http.response.service.CommonContentItem;
import com.pribenia.megasdk.entity.http.response.service.CommonContentItemList;
import com.pribenia.megasdk.entity.http.response.service.CommonContentItemListResponse;
import com.pribenia.megasdk.entity.http.response.service.ContentItemListResponse;

import java.util.ArrayList;
import java.util.List;

public class VehicleServiceManagerImpl implements VehicleServiceManager {

    /**
     * INSTANCE is built when the JVM initializes this holder class on first access, such as a
     * getInstance call, and class initialization runs once even across threads.
     */
    public static class InstanceHolder {
        private static VehicleServiceManagerImpl INSTANCE = new VehicleServiceManagerImpl();

        private InstanceHolder() {}

        public static VehicleServiceManagerImpl getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Returns the shared instance typed as the interface, so callers depend only on
     * VehicleServiceManager.
     */
    public static VehicleServiceManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void listAllActivities(MegaResponseCallback<List<ContentItem>> callback) {
        // The method returns at once; the result arrives later through done, never as a return
        // value.
        ContentListApi.getContentList(new ApiCallback2<ContentItemListResponse>() {
            @Override
            public void done(ContentItemListResponse response, MegaException e) {
                // On error the caller gets (null, e), and response is not read on this path.
                if (e != null) {
                    callback.done(null, e);
                    return;
                }
                // A missing data envelope yields (null, null), the same shape as an empty success,
                // so callers must treat null items as no content rather than as failure.
                List<ContentItem> items = response.data != null ? response.data.items : null;
                callback.done(items, null);
            }
        });
    }

    @Override
    public void listAllDynamicData(MegaResponseCallback<MainPageDynamicData> callback) {
        ContentListApi.getCarouselContentList(new ApiCallback2<CommonContentItemListResponse>() {
            @Override
            public void done(CommonContentItemListResponse response, MegaException e) {
                if (e != null) {
                    callback.done(null, e);
                    return;
                }

                // Both a missing data block and a null or empty item list end with (null, null),
                // so the caller gets no MainPageDynamicData instead of one holding four empty
                // lists.
                if (response.data == null) {
                    callback.done(null, null);
                    return;
                }

                List<CommonContentItem> contentList = response.data.items;
                if (contentList == null || contentList.isEmpty()) {
                    callback.done(null, null);
                    return;
                }

                // All four lists are created even if some stay empty, so a non-empty response
                // always yields four non-null lists, even when every msgType is unknown.
                List<ServiceItem> serviceItemList = new ArrayList<>();
                List<BannerItem> bannerItemList = new ArrayList<>();
                List<CanCloseBannerItem> canCloseBannerItemList = new ArrayList<>();
                List<PopUpItem> popupItemList = new ArrayList<>();

                for (CommonContentItem commonContentItem : contentList) {
                    // Matching is exact and case-sensitive. Unknown types are dropped silently,
                    // and items with a null msgType are skipped.
                    if (commonContentItem.msgType == null) {
                        continue;
                    }
                    // The null check above is required because switching on a null String throws
                    // NullPointerException. For example, msgTypes "ServerIcon", "SitePopUp",
                    // "ServerIcon" give two ServiceItems and one PopUpItem in server order, and
                    // the two banner lists stay empty.
                    switch (commonContentItem.msgType) {
                        case "ServerIcon":
                            serviceItemList.add(new ServiceItem(commonContentItem));
                            break;
                        case "CarouselsBanner":
                            bannerItemList.add(new BannerItem(commonContentItem));
                            break;
                        case "CanCloseBanner":
                            canCloseBannerItemList.add(new CanCloseBannerItem(commonContentItem));
                            break;
                        case "SitePopUp":
                            popupItemList.add(new PopUpItem(commonContentItem));
                            break;
                    }
                }

                // The argument order decides which list fills which slot of MainPageDynamicData.
                MainPageDynamicData dynamicData = new MainPageDynamicData(serviceItemList, bannerItemList, canCloseBannerItemList, popupItemList);

                // On success with content the error argument is always null.
                callback.done(dynamicData,null);
            }
        });
    }


}
