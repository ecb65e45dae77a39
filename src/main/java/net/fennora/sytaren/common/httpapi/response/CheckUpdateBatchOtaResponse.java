package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

import net.fennora.sytaren.common.httpapi.model.CheckUpdateOtaUpdateData;

/**
 * Answer of the batch OTA update check: the components that have an update.
 */
public class CheckUpdateBatchOtaResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CheckUpdateOtaUpdateData> hasUpdateItems;

        public List<CheckUpdateOtaUpdateData> getHasUpdateItems() {
            return hasUpdateItems;
        }
    }
}
