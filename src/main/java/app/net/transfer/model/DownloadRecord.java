package app.net.transfer.model;

import java.io.File;

import okhttp3.Call;

/** One running download: where it saves to, its call, and whether it was canceled. */
public class DownloadRecord {
    public final String fileName;
    public final String url;
    public final String destFileDir;
    public final String filePath;
    public final Call call;
    public volatile boolean canceled;

    public DownloadRecord(String fileName, String url, String destFileDir, Call call) {
        this.fileName = fileName;
        this.url = url;
        this.destFileDir = destFileDir;
        this.filePath = new File(destFileDir, fileName).getPath();
        this.call = call;
    }
}
