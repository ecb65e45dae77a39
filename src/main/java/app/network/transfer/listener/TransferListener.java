package app.network.transfer.listener;

import app.net.transfer.listener.DownloadListener2;

/** A transfer listener of the HTTP client; the same contract as {@link DownloadListener2}. */
public abstract class TransferListener<T> extends DownloadListener2<T> {
}
