package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

import net.fennora.sytaren.common.httpapi.model.OrederListModel;

/**
 * The device's orders as the server answers.
 */
public class OrderListResponse {
    public List<OrederListModel> oredeListModel;
}
