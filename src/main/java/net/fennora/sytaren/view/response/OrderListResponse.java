package net.fennora.sytaren.view.response;

import java.util.List;
import net.fennora.sytaren.common.httpapi.model.OrederListModel;

/**
 * Data of the SDK server's API (OrderListResponse).
 */
public class OrderListResponse {
    private List<OrederListModel> oredeListModel;

    public void setOredeListModel(List<OrederListModel> oredeListModel) {
        this.oredeListModel = oredeListModel;
    }
}
