package com.ds.partner.plugin;

import java.io.Serializable;
import java.util.Map;

/** A web page to share, read from the map WebSettingHelper.getShareWebInfo makes (url, title, thumb, desc, extra). */
public class ShareWebInfo implements Serializable {
    private String url;
    private String title;
    private String thumb;
    private String description;
    private ShareExtra extra;

    @SuppressWarnings("unchecked")
    public ShareWebInfo(Map<String, Object> info) {
        if (info == null) return;
        url = str(info.get("url"));
        title = str(info.get("title"));
        thumb = str(info.get("thumb"));
        description = str(info.get("desc"));
        Object e = info.get("extra");
        if (e instanceof Map) extra = new ShareExtra((Map<String, Object>) e);
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }

    public ShareExtra getExtra() {
        return extra;
    }
}
