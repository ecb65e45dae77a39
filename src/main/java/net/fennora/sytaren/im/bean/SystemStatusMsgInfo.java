package net.fennora.sytaren.im.bean;

import androidx.annotation.NonNull;

/** A phone notification shown as a notice on the car's home screen: from which app, its title and text. */
public class SystemStatusMsgInfo {
    private final String packageName;
    private final String title;
    private final String content;

    public SystemStatusMsgInfo(String packageName, String title, String content) {
        this.packageName = packageName;
        this.title = title;
        this.content = content;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @NonNull
    @Override
    public String toString() {
        return "SystemStatusMsgInfo{" + packageName + ", " + title + "}";
    }
}
