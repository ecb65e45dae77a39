// Stand-in for FileDownloader (org.wlf:FileDownloader): resumable HTTP downloads with status callbacks.
package org.wlf.filedownloader;

/** Settings of one download. */
public class DownloadConfiguration {
    final Integer retryTimes;

    private DownloadConfiguration(Builder b) {
        retryTimes = b.retryTimes;
    }

    public static class Builder {
        private Integer retryTimes;

        public Builder configRetryDownloadTimes(int times) {
            retryTimes = Math.max(0, times);
            return this;
        }

        public DownloadConfiguration build() {
            return new DownloadConfiguration(this);
        }
    }
}
