package com.pribenia.megasdk.api.vehicleservice;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicleservice.entity.ContentItem;
import com.pribenia.megasdk.api.vehicleservice.entity.MainPageDynamicData;

import java.util.List;

/** The app's service content from the cloud: activities and the dynamic parts of the main page. */
public interface VehicleServiceManager {
    void listAllActivities(MegaResponseCallback<List<ContentItem>> callback);

    void listAllDynamicData(MegaResponseCallback<MainPageDynamicData> callback);
}
