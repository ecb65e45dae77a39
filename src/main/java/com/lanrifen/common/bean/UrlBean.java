package com.lanrifen.common.bean;

import java.io.Serializable;

/**
 * A generated link: the URL (poster, QR code or page), the share scene and the hsd code that
 * share links carry.
 */
public class UrlBean implements Serializable {
    public String url;
    public String hsd;
    public String scene;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHsd() {
        return hsd;
    }

    public void setHsd(String hsd) {
        this.hsd = hsd;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
