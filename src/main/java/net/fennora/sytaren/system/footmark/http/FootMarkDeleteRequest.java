package net.fennora.sytaren.system.footmark.http;

import net.fennora.sytaren.common.httpapi.request.BaseRequest;

/**
 * Body of the "footmark-del" API: the navigation code of the footmark to delete.
 */
public class FootMarkDeleteRequest extends BaseRequest {
    private String navi_code;

    public void setNavi_code(String navi_code) {
        this.navi_code = navi_code;
    }
}
