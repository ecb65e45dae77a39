package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (FootMarkRequest).
 */
public class FootMarkRequest extends BaseRequest {
    private String actions;
    private String navi_code;
    private String last_navi_code;

    public void setActions(String actions) {
        this.actions = actions;
    }

    public void setNavi_code(String navi_code) {
        this.navi_code = navi_code;
    }

    public void setLast_navi_code(String last_navi_code) {
        this.last_navi_code = last_navi_code;
    }
}
